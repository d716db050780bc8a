/*
 * Popup for changing an item's buy type among three codes, "0", "1" and "2", shown by tv_1, tv_2
 * and tv_3. showDown places it beside an anchor, seeds buyType from the given ToBuyInfo and hides
 * the option for the current type. Taps make one remaining option the sole selection and update
 * buyType; submit passes buyType to the listener and dismisses. The layout is inflated and bound
 * once in the constructor.
 */
package com.talvanor.easycartting.tobuy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

public class CompileBuyTypePopupwindow extends PopupWindow {
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;

    Context context;

    OnClickListener onclickListener;
    /**
     * Code sent on submit; it starts as the item's current type, so submitting without a tap
     * returns that type unchanged.
     */
    String buyType;
    ToBuyInfo toBuyInfo;

    public CompileBuyTypePopupwindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_compile_buytype, null);
        ButterKnife.bind(this, view);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_submit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                // Re-tapping the selected option does nothing; otherwise the three views behave
                // like radio buttons.
                if (!tv_1.isSelected()) {
                    buyType = "0";
                    tv_1.setSelected(true);
                    tv_2.setSelected(false);
                    tv_3.setSelected(false);
                }
                break;
            case R.id.tv_2:
                if (!tv_2.isSelected()) {
                    buyType = "1";
                    tv_1.setSelected(false);
                    tv_2.setSelected(true);
                    tv_3.setSelected(false);
                }
                break;
            case R.id.tv_3:
                if (!tv_3.isSelected()) {
                    buyType = "2";
                    tv_1.setSelected(false);
                    tv_2.setSelected(false);
                    tv_3.setSelected(true);
                }
                break;
            case R.id.tv_submit:
                // The listener has no null check, so it must be set before submit; it is called
                // before dismiss.
                onclickListener.compileBuyType(buyType);
                dismiss();
                break;
        }

    }

    public void showDown(View view, ToBuyInfo toBuyInfo1) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen coordinates: left edge at the anchor's right edge, top aligned with the anchor;
        // an anchor at (40, 300) and 200 px wide puts the popup at (240, 300).
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth(), location[1]);

        buyType=toBuyInfo1.getBuyType();
        // Hides the current type's option so only the other two can be picked; any other code
        // hides none.
        switch (toBuyInfo1.getBuyType()){
            case "0":
                tv_1.setVisibility(View.GONE);
                break;
            case "1":
                tv_2.setVisibility(View.GONE);
                break;
            case "2":
                tv_3.setVisibility(View.GONE);
                break;
        }

    }

    public OnClickListener getOnclickListener() {
        return onclickListener;
    }

    public void setOnclickListener(OnClickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public interface OnClickListener {
        void compileBuyType(String buyType);
    }
}
