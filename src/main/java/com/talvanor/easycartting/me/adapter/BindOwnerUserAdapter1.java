/*
 * Renders each UserData as a member row with an avatar, a name, a role label, a mobile number, and
 * either a position marker or an optional delete icon. Note values are preferred over account
 * values for both the avatar and the name. The showDelete flag is read inside convert, so changing
 * it only affects rows bound after the change. Delete taps go to the OnCliclListener that the host
 * sets through setOnCliclListener.
 */
package com.talvanor.easycartting.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.login.entity.UserData;

import java.util.List;

public class BindOwnerUserAdapter1 extends BaseQuickAdapter<UserData, BaseViewHolder> {
    /**
     * Defaults to false, so delete icons stay hidden until the host enables them.
     */
    boolean showDelete;

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public BindOwnerUserAdapter1(Context context, List<UserData> list) {
        super(R.layout.item_bindowner_user1, list);
    }

    public interface OnCliclListener {
        void delete(UserData userData);
    }

    OnCliclListener onCliclListener;

    @Override
    protected void convert(BaseViewHolder helper, UserData item) {
        // Only a null noteAvatar falls back to getAvatar; an empty noteAvatar is still passed to
        // GlideUtil as is, together with posType.
        if (item.getNoteAvatar() != null) {
            GlideUtil.loadCircleImage(item.getNoteAvatar(), item.getPosType(), (ImageView) helper.getView(R.id.cv_photo));
        } else {
            GlideUtil.loadCircleImage(item.getAvatar(), item.getPosType(), (ImageView) helper.getView(R.id.cv_photo));
        }

        // The same null-only fallback applies to the name: an empty noteName is shown rather than
        // replaced by nickName.
        if (item.getNoteName() != null) {
            helper.setText(R.id.tv_name, item.getNoteName());
        } else {
            helper.setText(R.id.tv_name, item.getNickName());
        }
        // posType 1 shows 雇主, and every other value shows 家政, not only 2.
        helper.setText(R.id.tv_role, item.getPosType() == 1 ? "雇主" : "家政");
        helper.setText(R.id.tv_phone, item.getMobile());

        ImageView iv_delete = helper.getView(R.id.iv_delete);

        // position 1 gets the tv_position marker and never a delete icon, whatever showDelete
        // says. Other positions show the delete icon only when showDelete is true.
        if (item.getPosition() == 1) {
            helper.getView(R.id.tv_position).setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_position).setVisibility(View.GONE);
            if (showDelete) {
                iv_delete.setVisibility(View.VISIBLE);
                // The listener captures this row's item, and the onCliclListener field itself is
                // read at tap time.
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCliclListener.delete(item);
                    }
                });
            } else {
                iv_delete.setVisibility(View.GONE);

            }
        }


    }

    public BindOwnerUserAdapter1.OnCliclListener getOnCliclListener() {
        return onCliclListener;
    }

    public void setOnCliclListener(BindOwnerUserAdapter1.OnCliclListener onCliclListener) {
        this.onCliclListener = onCliclListener;
    }
}
