/*
 * Dialog offering three map options for one HousekeepingCompanyAddress. The caller sets the
 * address and an OnClickListener and then shows the dialog. Tapping an option hands the stored
 * address to the matching listener method and then dismisses the dialog. The address and listener
 * are read only at tap time, so both can be set any time before a tap. show stretches the window
 * to full width each time the dialog appears.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.me.entity.HousekeepingCompanyAddress;

public class SelectorMapDialog extends Dialog {

    /**
     * Read on each tap of a map option, so it must be set before the first such tap.
     */
    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public SelectorMapDialog(Context context) {
        super(context);
    }

    public SelectorMapDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @BindView(R.id.tv_tengxun)
    TextView tv_tengxun;
    @BindView(R.id.tv_gaode)
    TextView tv_gaode;
    @BindView(R.id.tv_baidu)
    TextView tv_baidu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_selector);
        // Must follow setContentView, because the option views are found in the layout just set.
        ButterKnife.bind(this);
    }

    /**
     * Cancel only dismisses. Each map option calls its listener first and dismisses afterwards, so
     * the listener runs while the dialog is still showing.
     */
    @OnClick({R.id.tv_cancel,R.id.tv_tengxun,R.id.tv_gaode,R.id.tv_baidu})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_tengxun:
                // Passes whatever address was set last, which is null if
                // setHousekeepingCompanyAddress was never called.
                onClickListener.openTengXunMap(housekeepingCompanyAddress);
                dismiss();
                break;
            case R.id.tv_gaode:
                onClickListener.openGaoDeMap(housekeepingCompanyAddress);
                dismiss();
                break;
            case R.id.tv_baidu:
                onClickListener.openBaiDuMap(housekeepingCompanyAddress);
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // The size is changed after super.show(): width matches the parent and height wraps the
        // content. This overrides the theme's size on every show.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = LinearLayout.LayoutParams.MATCH_PARENT;
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    /**
     * These getters expose the option views so a caller can change them. They stay null until the
     * dialog has been created, which a Dialog does on its first show.
     */
    public TextView getTv_tengxun() {
        return tv_tengxun;
    }

    public TextView getTv_gaode() {
        return tv_gaode;
    }

    public TextView getTv_baidu() {
        return tv_baidu;
    }

    /**
     * Handed to whichever map option is chosen, and kept between shows until it is replaced.
     */
    HousekeepingCompanyAddress housekeepingCompanyAddress;

    public HousekeepingCompanyAddress getHousekeepingCompanyAddress() {
        return housekeepingCompanyAddress;
    }

    public void setHousekeepingCompanyAddress(HousekeepingCompanyAddress housekeepingCompanyAddress) {
        this.housekeepingCompanyAddress = housekeepingCompanyAddress;
    }

    /**
     * One method per map option, and each receives the stored address.
     */
    public interface OnClickListener{
        void openTengXunMap(HousekeepingCompanyAddress housekeepingCompanyAddress);
        void openGaoDeMap(HousekeepingCompanyAddress housekeepingCompanyAddress);
        void openBaiDuMap(HousekeepingCompanyAddress housekeepingCompanyAddress);
    }
}
