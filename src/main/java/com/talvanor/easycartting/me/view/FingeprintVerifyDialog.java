/*
 * Dialog showing the user's Wxnickname and Wxavatar values, read from App.app.userData when the
 * dialog is created, with one action that asks the caller to unbind via OnClickListener.unBind.
 * Views are bound in onCreate. The avatar is loaded into the round image view through
 * GlideUtil.loadCircleImage. The dialog does not dismiss itself on unbind, leaving that to the
 * listener.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.view.CircleImageView;

public class FingeprintVerifyDialog extends Dialog {
    public FingeprintVerifyDialog(Context context) {
        super(context);
    }

    public FingeprintVerifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weixin_data);
        ButterKnife.bind(this);
        // Values are read once here, so later changes to userData appear only after the dialog is
        // created again.
        tv_name.setText(App.app.userData.getWxnickname());
        // The user's getPosType value is passed along with the avatar URL; GlideUtil decides how
        // it is used.
        GlideUtil.loadCircleImage(App.app.userData.getWxavatar(), App.app.userData.getPosType(), iv_photo);
    }

    @BindView(R.id.iv_photo)
    CircleImageView iv_photo;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @OnClick({R.id.tv_unbind})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_unbind:
                // Set the listener before the unbind view can be tapped, because it is called
                // directly.
                onClickListener.unBind();
                break;
        }
    }


    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnClickListener onClickListener;

    public interface OnClickListener {
        public void unBind();
    }
}
