/*
 * Role-change dialog that needs an address before it confirms. Each time it is shown, it reads the
 * address from App.app.userData and shows either a selector prompt (no address) or a location row
 * holding the address. Tapping the prompt or the address asks the caller to pick a location
 * through OnClickListener.selectorLocation. Confirm calls OnClickListener.confirm only when an
 * address is present. The dialog stays open after selectorLocation and confirm, so the caller
 * decides when to dismiss it and can call showData to refresh the view.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;

public class ChangeRoleDialog1 extends Dialog {

    OnClickListener onClickListener;

    public ChangeRoleDialog1.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(ChangeRoleDialog1.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ChangeRoleDialog1(Context context) {
        super(context);
    }

    public ChangeRoleDialog1(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_role1);
        ButterKnife.bind(this);
    }

    @BindView(R.id.tv_selector_location)
    TextView tv_selector_location;
    @BindView(R.id.ll_location)
    LinearLayout ll_location;
    @BindView(R.id.tv_location)
    TextView tv_location;

    public void showData() {
        // Null and the empty string both count as no address. For example, "" shows
        // tv_selector_location and hides ll_location, while "Road 5" hides the prompt and puts
        // that text in tv_location.
        if (App.app.userData.getAddress() == null || App.app.userData.getAddress().equals("")) {
            tv_selector_location.setVisibility(View.VISIBLE);
            ll_location.setVisibility(View.GONE);
        } else {
            tv_selector_location.setVisibility(View.GONE);
            ll_location.setVisibility(View.VISIBLE);
            tv_location.setText(App.app.userData.getAddress());
        }
    }


    @Override
    public void show() {
        // super.show() comes first because the first show runs onCreate, which binds the views
        // that showData writes to.
        super.show();
        showData();
    }

    @OnClick({R.id.iv_close,
            R.id.tv_selector_location,
            R.id.tv_location,
            R.id.tv_cancel,
            R.id.tv_confirm})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_selector_location:
            // The empty-address prompt and the shown address both lead to the same location
            // picker.
            case R.id.tv_location:
                onClickListener.selectorLocation();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Same empty check as showData. Without an address, a long toast asks the user to
                // choose an address first, and the listener is not called.
                if (App.app.userData.getAddress() == null || App.app.userData.getAddress().equals("")) {
                    Toast.makeText(getContext(), "请先选择地址", Toast.LENGTH_LONG).show();
                } else {
                    // Unlike close and cancel, confirm does not dismiss; that is left to the
                    // listener.
                    onClickListener.confirm();
                }

                break;
        }
    }

    public interface OnClickListener {
        void selectorLocation();

        void confirm();
    }
}
