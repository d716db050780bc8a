package com.talvanor.easycartting.tobuy.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

/**
 * Beside an item: leave the note "家里还有" (we still have some at home), or clear the note it has.
 */
public class LeaveWordsPopupwindow extends PopupWindow {
    View tv_cancel;
    OnClickListener onclickListener;

    public LeaveWordsPopupwindow(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_leave_words, null);
        // onclickListener must be set before the first tap, because the lambdas read it at click
        // time. Neither button dismisses the popup itself.
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> onclickListener.submit());
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> onclickListener.cancel());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets Back close the popup.
        setFocusable(true);
        // A transparent background lets the focusable popup close on an outside touch.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /** Opens below the anchor; clearing is offered only when the item has a note. */
    public void showDown(View anchor, ToBuyInfo toBuyInfo) {
        // Clearing shows only when the item has a non-null message.
        tv_cancel.setVisibility(toBuyInfo.getMessage() == null ? View.GONE : View.VISIBLE);
        // Opens at the anchor's end edge, with no offset.
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public void setOnclickListener(OnClickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public interface OnClickListener {
        void submit();

        void cancel();
    }
}
