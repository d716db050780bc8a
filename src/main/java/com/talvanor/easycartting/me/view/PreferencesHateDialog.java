/*
 * Reuses the likes dialog's layout and edit field with its own click handling. Submit passes the
 * trimmed text, empty or not, to hateListener, and any other bound tap dismisses.
 */
package com.talvanor.easycartting.me.view;

import android.content.Context;
import android.view.View;

import com.talvanor.easycartting.R;

/**
 * The family's dislikes: the likes dialog, answering hate(content).
 */
public class PreferencesHateDialog extends PreferencesLikeDialog {
    OnClickListener hateListener;

    public PreferencesHateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        hateListener = onClickListener;
    }

    @Override
    void OnClick(View view) {
        if (view.getId() == R.id.tv_submit) {
            hateListener.hate(edittext.getText().toString().trim());
        } else {
            dismiss();
        }
    }

    public interface OnClickListener {
        void hate(String content);
    }
}
