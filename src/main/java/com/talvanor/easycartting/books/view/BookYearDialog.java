/*
 * Shows a list of year strings on a wheel and hands the chosen string to a listener when the user
 * submits. The strings come from the three-argument constructor and feed the wheel adapter in
 * onCreate. OnClick reads the wheel's current index back into that same array, so the array must
 * stay the same between the two. show makes the window as wide as its parent.
 */
package com.talvanor.easycartting.books.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.wheelview.ArrayWheelAdapter;
import com.talvanor.easycartting.common.util.wheelview.WheelView;

public class BookYearDialog extends Dialog {
    @BindView(R.id.wheel)
    WheelView wheel;
    @BindView(R.id.tv_title)
    TextView tv_title;

    public TextView getTv_title() {
        return tv_title;
    }

    public void setTv_title(TextView tv_title) {
        this.tv_title = tv_title;
    }

    /**
     * Stays empty unless the three-argument constructor supplies years.
     */
    String[] years = new String[]{};

    public BookYearDialog(Context context) {
        super(context);
    }

    public BookYearDialog(Context context, int themeResId, String[] years) {
        super(context, themeResId);
        this.years = years;
    }

    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_year);
        ButterKnife.bind(this);
        // Three rows are visible and the wheel does not wrap around, so the first and last strings
        // are the ends of the wheel.
        wheel.setVisibleItems(3);
        wheel.setCyclic(false);
        wheel.setAdapter(new ArrayWheelAdapter<>(years));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                // The wheel index picks from the same array the adapter shows, so index 2 of
                // {"A","B","C"} passes "C". The listener is called before the dialog closes.
                onClickListener.selector(years[wheel.getCurrentItem()]);
                dismiss();
                break;
        }

    }

    public interface OnClickListener {
        void selector(String data);
    }

    /**
     * 在参数修改后，调用对话框刷新参数的方法
     */
    @Override
    public void show() {
        super.show();

        // This runs after super.show(), which on the first show has already built the content
        // through onCreate. The width then matches the parent and the height wraps the content.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();

        //设置dialog的宽和高
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        this.getWindow().setAttributes(params);
    }

}
