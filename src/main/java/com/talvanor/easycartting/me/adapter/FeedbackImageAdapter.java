/*
 * Shows feedback attachments, where an empty string item stands for the add-image slot. Real items
 * load their image and show a delete icon that reports the item to the host. Tapping a real image
 * opens PhotoViewActivity with the item as the photoUrl extra. The add slot hides the image and
 * the delete icon and sends taps to OnClickListener.addImage.
 */
package com.talvanor.easycartting.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tobuy.activity.PhotoViewActivity;

import java.util.List;

public class FeedbackImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    OnClickListener onClickListener;

    public FeedbackImageAdapter.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(FeedbackImageAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public FeedbackImageAdapter(Context context, List<String> list) {
        super(R.layout.item_feedback_image, list);
    }

    public interface OnClickListener {
        void delete(String s);

        void addImage();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        LinearLayout ll_hint = helper.getView(R.id.ll_hint);
        RoundRectImageView image =  helper.getView(R.id.image);
        image.setRadius(8);
        ImageView iv_delete = helper.getView(R.id.iv_delete);

        // An empty string marks the add slot. Calling equals on a null item throws, so the list
        // must hold "" rather than null for that slot.
        if (item.equals("")) {
            image.setVisibility(View.GONE);
            ll_hint.setVisibility(View.VISIBLE);

            ll_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.addImage();
                }
            });
            // INVISIBLE keeps the icon's layout space, unlike the GONE used for the image above.
            iv_delete.setVisibility(View.INVISIBLE);
        } else {
            GlideUtil.loadCircularImage(item, image);
            image.setVisibility(View.VISIBLE);
            ll_hint.setVisibility(View.GONE);
            iv_delete.setVisibility(View.VISIBLE);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.delete(item);
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item string itself goes out as photoUrl, so the viewer receives the same
                    // value that GlideUtil loaded.
                    getContext().startActivity(new Intent(getContext(), PhotoViewActivity.class).putExtra("photoUrl", item));
                }
            });

        }


    }
}
