/*
 * Binds each notice message to an item_message1 row, filling in the title, an optional nickname,
 * HTML content, an unread dot, the avatar, a confirmation-status label, a view-details button and
 * the formatted creation time. The status label's text comes from combining the message's confirm,
 * type and flag values with the current user's posType, which is read from the global App
 * instance. Taps on the details button are passed to the listener registered through
 * setOnClickListener.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tobuy.entity.NoticeMessageInfo;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<NoticeMessageInfo, BaseViewHolder> {

    Handler handler = new Handler();
    public OnClickListener getOnClickListener() {
        return onClickListener;
    }


    OnClickListener onClickListener;

    public MessageAdapter(Context context, List<NoticeMessageInfo> messageInfos) {
        super(R.layout.item_message1, messageInfos);

    }

public interface OnClickListener {
    void showInfo(NoticeMessageInfo noticeMessageInfo);
}

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeMessageInfo noticeMessageInfo) {
        //标题
        holder.setText(R.id.tv_title, noticeMessageInfo.getTitle());
        //名字
        TextView tv_name = holder.getView(R.id.tv_name);
        // Only a null nickname hides the name, so an empty string leaves the view visible but
        // blank. Visibility is set in both branches because a recycled row keeps whatever state it
        // had for the item it showed before.
        if (noticeMessageInfo.getNickName() == null){
            tv_name.setVisibility(View.GONE);
        }else {
            tv_name.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_name, noticeMessageInfo.getNickName());
        }
        //消息内容
        holder.setText(R.id.tv_content, Html.fromHtml(noticeMessageInfo.getContent()));

        //读未读
        holder.getView(R.id.view_read).setVisibility(noticeMessageInfo.getStatus() == 0 ?  View.VISIBLE : View.GONE);
        //头像
        final RoundRectImageView imageView = holder.getView(R.id.imageview);
        imageView.setRadius(6);
        GlideUtil.loadCircularImage(noticeMessageInfo.getAvatar(), imageView);
        //确认状态
        final TextView tv_type = holder.getView(R.id.tv_type);

        // The label appears only for msgType 3 with a nonzero owner id. Selected marks the pending
        // states, "awaiting my confirmation" and "awaiting the other side's confirmation". Settled
        // states clear it.
        if (noticeMessageInfo.getMsgType() == 3 && noticeMessageInfo.getOwnerId() != 0) {
            tv_type.setVisibility(View.VISIBLE);
            // Example: confirm 0, flag 0 and posType 1 give "awaiting the other side". A nonzero
            // flag swaps the two texts. A confirm value outside 0 to 3 leaves the text and
            // selected state from the view's previous binding.
            switch (noticeMessageInfo.getConfirm()) {
                case 0:
                    tv_type.setSelected(true);
                    if (noticeMessageInfo.getFlag() == 0) {
                        if (App.app.userData.getPosType() == 1) {
                            //如果自己是司机，对方为货主，待对方确认
                            tv_type.setText("待对方确认");
                        } else {
                            //如果自己是货主，对方为司机，待我确认
                            tv_type.setText("待我确认");
                        }
                    } else {
                        if (App.app.userData.getPosType() == 1) {
                            tv_type.setText("待我确认");
                        } else {
                            tv_type.setText("待对方确认");
                        }
                    }
                    break;
                // With type 0, confirm 1 always reads as confirmed. Otherwise flag 0 still reads
                // as pending, using the same posType mapping as case 0 with a nonzero flag, and a
                // nonzero flag reads as confirmed.
                case 1:
                    if (noticeMessageInfo.getType() == 0) {
                        tv_type.setSelected(false);
                        tv_type.setText("已确认");
                    } else {
                        if (noticeMessageInfo.getFlag() == 0) {
                            tv_type.setSelected(true);
                            if (App.app.userData.getPosType() == 1) {
                                tv_type.setText("待我确认");
                            } else {
                                tv_type.setText("待对方确认");
                            }
                        } else {
                            tv_type.setSelected(false);
                            tv_type.setText("已确认");
                        }
                    }

                    break;
                case 2:
                    tv_type.setSelected(false);
                    tv_type.setText("已拒绝");
                    break;
                case 3:
                    tv_type.setSelected(false);
                    tv_type.setText("已撤销");
                    break;
            }

        } else {
            tv_type.setVisibility(View.GONE);
        }
        //查看单
        final TextView tv_showinfo = holder.getView(R.id.tv_showinfo);

        // The button shows for msgType 3 or 4 with a nonzero owner id. Its selected state depends
        // only on status being other than 2, whether or not it is visible.
        tv_showinfo.setVisibility((noticeMessageInfo.getMsgType() == 3 || noticeMessageInfo.getMsgType() == 4) && noticeMessageInfo.getOwnerId() != 0 ? View.VISIBLE : View.GONE);
        tv_showinfo.setSelected(noticeMessageInfo.getStatus() != 2);
        // A new listener is attached on every bind and captures this row's item, so a recycled row
        // reports the item it currently shows.
        tv_showinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.showInfo(noticeMessageInfo);
            }
        });
        //时间
        holder.setText(R.id.tv_time, TimeUtils.getTimeStr(noticeMessageInfo.getCreateTime()/1000));
    }

}
