/*
 * Shows a dialog with the nickname and avatar read from App.app.userData and hands a tap on the
 * unbind control to a caller-supplied listener. onCreate sets the layout, binds the annotated
 * views, then fills them, so the user data is read once each time the dialog is created. The
 * listener is a plain field set through setOnClickListener, and the dialog calls it only from the
 * tv_unbind click.
 */
package com.talvanor.easycartting.me.view;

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
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.view.CircleImageView;

public class WxDataDialog extends Dialog {


    @BindView(R.id.iv_photo)
    CircleImageView iv_photo;

    @BindView(R.id.tv_name)
    TextView tv_name;


    OnClickListener onClickListener;

    public WxDataDialog(@NonNull Context context) {
        super(context);
    }

    public WxDataDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weixin_data);//这行一定要写在前面
        // Binding looks up the annotated views in the layout installed on the previous line, so
        // swapping these two calls would leave the required views unfound.
        ButterKnife.bind(this);

        tv_name.setText(App.app.userData.getWxnickname());
        GlideUtil.loadCircleImage(App.app.userData.getWxavatar(),App.app.userData.getPosType(),iv_photo);
    }

    @OnClick({R.id.tv_unbind})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_unbind:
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

    public interface OnClickListener {
        /**
         * 解除绑定
         */
        void unBind();

    }
}
