/*
 * Shows a grid of ImageInfo thumbnails, each with an optional numbered select box. Two flags shape
 * the box: singleChoice hides it on every item, and fullChoice hides it only on items whose number
 * is 0. Taps on the box and on the image go to the nested OnClickListener, which decides selection
 * and numbering; this class only reflects each item's number and selector flag.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;

import java.util.List;

public class ImagesSelectorAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
    OnClickListener onClickListener;


    public boolean isFullChoice() {
        return fullChoice;
    }

    public void setFullChoice(boolean fullChoice) {
        this.fullChoice = fullChoice;
    }

    /**
     * 为true时隐藏未被选择图片的选择框
     */
    boolean fullChoice;

    public boolean isSingleChoice() {
        return singleChoice;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    /**
     * 是否单选模式,是的话隐藏选择按钮
     */
    boolean singleChoice;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ImagesSelectorAdapter(Context context, List<ImageInfo> inputList) {
        super(R.layout.item_selector_images, inputList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        ImageView image = helper.getView(R.id.image); //item图片
        LinearLayout ll_selector = helper.getView(R.id.ll_selector); //选择图框
        TextView tv_number = helper.getView(R.id.tv_number); //图片数字show

        GlideUtil.loadCircularImage(item.getPath(), image);

        // In multi-choice mode a number of 0 means unselected and shows a blank badge, while
        // number 3 shows "3". The box's selected state follows isSelector() on its own, apart from
        // the number.
        if (singleChoice)
            //单选模式
            ll_selector.setVisibility(View.GONE);
        else {
            //多选择模式
            //未被选状态，隐藏选择条框，
            if (fullChoice && item.getNumber() ==0)
                ll_selector.setVisibility(View.GONE);
            else ll_selector.setVisibility(View.VISIBLE);
            ll_selector.setSelected(item.isSelector());

            //图片选择监听
            ll_selector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.selector(item);
                }
            });
            //显示图片被选择的选项
            if (item.getNumber() == 0)
                tv_number.setText("");
            else tv_number.setText("" + item.getNumber());
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up from the data list at tap time instead of being
                // captured at bind time.
                onClickListener.showImage(getItemPosition(item));
            }
        });
    }

    public interface OnClickListener {
        void selector(ImageInfo imageInfo);

        void showImage(int position);


    }
}
