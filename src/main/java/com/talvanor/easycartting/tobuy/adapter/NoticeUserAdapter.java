/*
 * Binds each bound user to an item_notice_user row, showing the avatar loaded according to the
 * user's posType, a nickname whose selected state follows isSelector, and a badge with the unread
 * message count. The badge's size follows the global App.app.textSizeType setting.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.ScaleUtils;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tobuy.entity.BindUserInfo;

import java.util.List;

public class NoticeUserAdapter extends BaseQuickAdapter<BindUserInfo, BaseViewHolder> {


    public NoticeUserAdapter(Context context, List<BindUserInfo> data) {
        super(R.layout.item_notice_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindUserInfo item) {
        RoundRectImageView riv_photo = helper.getView(R.id.riv_photo);
        riv_photo.setRadius(6);
        GlideUtil.loadCircularImage(item.getAvatar(), item.getPosType(), riv_photo);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        tv_nickname.setText(item.getNickname());
        tv_nickname.setSelected(item.isSelector());
        LinearLayout ll_number = helper.getView(R.id.ll_number);
        // The cast requires ll_number's parent in item_notice_user to be a RelativeLayout. Any
        // other parent would throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_number.getLayoutParams();
        // textSizeType 1 gives a 16dp badge and 2 gives 19dp. Making the minimum width equal to
        // the height keeps a single-digit badge at least square. Any other value leaves the size
        // unchanged.
        if (App.app.textSizeType == 1){
            layoutParams.height = ScaleUtils.dip2px(getContext(),16f);
            ll_number.setLayoutParams(layoutParams);
            ll_number.setMinimumWidth(ScaleUtils.dip2px(getContext(),16f));
        }else if (App.app.textSizeType == 2){
            layoutParams.height = ScaleUtils.dip2px(getContext(),19f);
            ll_number.setLayoutParams(layoutParams);
            ll_number.setMinimumWidth(ScaleUtils.dip2px(getContext(),19f));
        }
        TextView tv_number = helper.getView(R.id.tv_number);
        // INVISIBLE hides a zero count but keeps the badge's space in the layout, unlike GONE.
        if (item.getMessageNumber() == 0){
            ll_number.setVisibility(View.INVISIBLE);
        }else {
            ll_number.setVisibility(View.VISIBLE);
            // Appending "" turns the int into a string, so setText takes the CharSequence overload
            // instead of treating the number as a resource id.
            tv_number.setText(item.getMessageNumber()+"");
        }
    }
}
