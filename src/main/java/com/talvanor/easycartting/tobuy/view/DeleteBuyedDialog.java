/*
 * Confirmation dialog for one ToBuyInfo item. The caller stores the item with setToBuyInfo; the
 * delete button passes it to the listener's delete callback and then closes the dialog, while the
 * close button only closes it. ButterKnife wires the clicks in onCreate, after the layout is set.
 */
package com.talvanor.easycartting.tobuy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

public class DeleteBuyedDialog extends Dialog {

    /**
     * The item passed to delete; whatever was last set, including null, is passed on unchanged.
     */
    ToBuyInfo toBuyInfo;

    public ToBuyInfo getToBuyInfo() {
        return toBuyInfo;
    }

    public void setToBuyInfo(ToBuyInfo toBuyInfo) {
        this.toBuyInfo = toBuyInfo;
    }

    public DeleteBuyedDialog(Context context) {
        super(context);
    }

    public DeleteBuyedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_delete_buyed);

        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_delete, R.id.tv_close})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // The listener runs before dismiss, so it sees the dialog still showing, and it
                // must be set before this button is tapped.
                onClickListener.delete(toBuyInfo);
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void delete(ToBuyInfo toBuyInfo);
    }
}
