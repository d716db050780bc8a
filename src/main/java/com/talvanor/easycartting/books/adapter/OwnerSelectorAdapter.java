/*
 * Binds each UserData to a row with a circular avatar, a display name and a time range. An empty
 * or null boss name falls back to "匿名". The range is built as start plus "-" plus end. A null bind
 * time shows "开始时间" as the start, and a null unbind time shows "至今" as the end.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.common.view.CircleImageView;
import com.talvanor.easycartting.login.entity.UserData;

import java.util.List;

/**
 * 股东选择adapter
 *
 */
public class OwnerSelectorAdapter extends BaseQuickAdapter<UserData, BaseViewHolder> {

    public OwnerSelectorAdapter(Context context, List<UserData> data) {
        super(R.layout.item_owner_selector, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserData info) {

        CircleImageView cv_photo = (CircleImageView) helper.getView(R.id.cv_photo);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        GlideUtil.loadCircleImage(info.getAvatar(),1,cv_photo);
        if(info.getBossName()==null||info.getBossName().equals("")){
            tv_name.setText("匿名");
        }else{
            tv_name.setText(info.getBossName());
        }
        StringBuilder builder1 = new StringBuilder();
        // Bind and unbind times are numeric strings in milliseconds. Dividing by 1000 gives the
        // seconds that TimeUtils.getTimeStr takes, so "1500000" becomes 1500. A non-numeric string
        // makes Long.parseLong throw NumberFormatException.
        if(info.getBindTime()==null){
            builder1.append("开始时间-");
        }else{
            builder1.append(TimeUtils.getTimeStr(Long.parseLong(info.getBindTime())/1000)+"-");
        }
        if(info.getUnbindTime()==null){
            builder1.append("至今");
        }else{
            builder1.append(TimeUtils.getTimeStr(Long.parseLong(info.getUnbindTime())/1000));
        }
        tv_time.setText(builder1.toString());
    }
}
