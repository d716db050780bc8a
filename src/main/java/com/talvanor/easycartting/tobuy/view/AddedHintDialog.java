/*
 * Hint dialog with a toggle row and a close button; tapping the row flips its selected state and
 * stores it under the preference key noShowAddedHint, so the choice outlives the dialog.
 */
package com.talvanor.easycartting.tobuy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.SharePreference;

public class AddedHintDialog extends Dialog {
    @BindView(R.id.ll_selector)
    LinearLayout ll_selector;

    public AddedHintDialog(Context context) {
        super(context);
    }

    public AddedHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_added_hint);

        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_close, R.id.ll_selector})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_selector:
                ll_selector.setSelected(!ll_selector.isSelected());
                // Stores the state after the flip, so alternating taps alternate the stored value.
                SharePreference.putBoolean("noShowAddedHint", ll_selector.isSelected());
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }
}
