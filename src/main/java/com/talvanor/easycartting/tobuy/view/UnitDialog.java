/*
 * Unit picker: onCreate fills a WheelView with the ten entries of units and preselects one. show()
 * stretches the window to full width, and tv_submit hands the chosen unit string to the caller's
 * listener before closing. tv_cancel just closes.
 */
package com.talvanor.easycartting.tobuy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.wheelview.ArrayWheelAdapter;
import com.talvanor.easycartting.common.util.wheelview.WheelView;

/**
 * 数量单位选择
 */
public class UnitDialog extends Dialog {

    @BindView(R.id.wheel)
    WheelView wheel;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Order matters, because the wheel index read on submit indexes this array directly.
     */
    String[] units = {"盒", "个", "包", "斤", "两", "箱", "次", "瓶", "份", "桶"};
    OnClickListener onClickListener;

    public UnitDialog(@NonNull Context context) {
        super(context);
    }

    public UnitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public void setTv_title(TextView tv_title) {
        this.tv_title = tv_title;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unit);
        ButterKnife.bind(this);
        // Five rows are visible and there is no wrap-around, so the wheel stops at the first and
        // last unit.
        wheel.setVisibleItems(5);
        wheel.setCyclic(false);
        wheel.setAdapter(new ArrayWheelAdapter<>(units));
        // Index 2 is the third entry of units, preselected each time the dialog is created.
        wheel.setCurrentItem(2);
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show(), once the window is showing, and take
        // effect through setAttributes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                // setOnClickListener must be called before submit, as the listener is used without
                // a null check.
                onClickListener.selector(units[wheel.getCurrentItem()]);
                dismiss();
                break;
        }
    }

    public interface OnClickListener {
        void selector(String  content);
    }
}
