/*
 * Dialog that shows three text values from a PreferencesInfo in its bound TextViews and closes
 * when tv_close is tapped. The layout is set and the views bound in onCreate, so showData must
 * come after the dialog has been created, for example after show(); before that the TextViews are
 * still null.
 */
package com.talvanor.easycartting.tobuy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.me.entity.PreferencesInfo;

public class PreferencesDialog extends Dialog {

    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.tv_beast)
    TextView tv_beast;
    @BindView(R.id.tv_taboo)
    TextView tv_taboo;

    public PreferencesDialog(@NonNull Context context) {
        super(context);
    }

    public PreferencesDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_preferences);
        ButterKnife.bind(this);
    }

    public void showData(PreferencesInfo info){
        tv_like.setText(info.getElated());
        tv_beast.setText(info.getBeast());
        tv_taboo.setText(info.getTaboo());
    }

    @OnClick({R.id.tv_close})
    void OnClick(View view) {
        // Only tv_close is wired to this method, so the id check always passes for bound clicks.
        if(view.getId() == R.id.tv_close) {
            dismiss();
        }
    }
}
