/*
 * Family-group invitation prompt. The caller passes an InvitesGroupInfo, from which a message
 * naming the creator and the group is built. The two buttons report the invitation id back through
 * OnClickListener: cancel as refuse and submit as agree. The dialog does not close itself on
 * either choice. setInvitesGroupInfo writes into a view bound in onCreate, so call it after the
 * dialog is created and before any button tap, since the click handler reads the stored info.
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
import com.talvanor.easycartting.me.entity.InvitesGroupInfo;

public class GroupInvitedDialog extends Dialog {


    InvitesGroupInfo invitesGroupInfo;

    public InvitesGroupInfo getInvitesGroupInfo() {
        return invitesGroupInfo;
    }

    public void setInvitesGroupInfo(InvitesGroupInfo invitesGroupInfo) {
        this.invitesGroupInfo = invitesGroupInfo;
        // Optional parts are added only when non-null. With creator A and group B, the text is
        // 您的亲友(A)邀请您加入家庭群组(“B”); with both null, it is just 您的亲友邀请您加入家庭群组. An empty name still
        // adds empty brackets.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("您的亲友");
        if (invitesGroupInfo.getCreatorName() != null) {
            stringBuilder.append("(" + invitesGroupInfo.getCreatorName() + ")");
        }
        stringBuilder.append("邀请您加入家庭群组");
        if (invitesGroupInfo.getGroupName() != null) {
            stringBuilder.append("(“" + invitesGroupInfo.getGroupName() + "”)");
        }
        textview.setText(stringBuilder.toString());

    }

    public GroupInvitedDialog(Context context) {
        super(context);
    }

    public GroupInvitedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    OnClickListener onClickListener;

    public interface OnClickListener {
        public void agree(long id);

        public void refuse(long id);
    }

    @BindView(R.id.textview)
    TextView textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invited_group);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Both choices pass the id of the info stored by setInvitesGroupInfo.
                onClickListener.refuse(invitesGroupInfo.getId());
                break;
            case R.id.tv_submit:
                onClickListener.agree(invitesGroupInfo.getId());
                break;
        }
    }

}
