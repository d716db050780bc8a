/*
 * Reuses the likes dialog's layout and edit field but overrides its click handling. Submit passes
 * the trimmed text to allergyListener even when it is empty, and any other bound tap dismisses.
 */
package com.talvanor.easycartting.me.view;

import android.content.Context;
import android.view.View;

import com.talvanor.easycartting.R;

/**
 * The family's allergies and taboos: the likes dialog, answering allergy(content).
 */
public class PreferencesAllergyDialog extends PreferencesLikeDialog {
    OnClickListener allergyListener;

    public PreferencesAllergyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Stores into allergyListener, the only listener this class's OnClick calls.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        allergyListener = onClickListener;
    }

    @Override
    void OnClick(View view) {
        if (view.getId() == R.id.tv_submit) {
            allergyListener.allergy(edittext.getText().toString().trim());
        } else {
            dismiss();
        }
    }

    public interface OnClickListener {
        void allergy(String content);
    }
}
