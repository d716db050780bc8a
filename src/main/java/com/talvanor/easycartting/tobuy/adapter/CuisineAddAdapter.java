/*
 * Backs an editable list in which each row edits one CuisineInfo in place: its name, menu link,
 * ingredient text and image. TextWatchers write every change straight into the bound item, so the
 * list itself holds the form state and nothing reads the views back later. Deleting a row and
 * picking an image are handed to the nested OnClickListener, while clearing an image is done here
 * and rebinds the list.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tobuy.entity.CuisineInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CuisineAddAdapter extends BaseQuickAdapter<CuisineInfo, BaseViewHolder> {

    OnClickListener onClickListener;
    String regex = "https?://(?:[-\\w.]|(?:%[\\da-fA-F]{2}))+[^\\u4e00-\\u9fa5]+[\\w-_/?&=#%:]{0}";

    public CuisineAddAdapter(Context context, List<CuisineInfo> inputList) {
        super(R.layout.item_cuisine_add, inputList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CuisineInfo item) {
        // Keeps this holder, with the watchers attached below, from being handed to another row; a
        // reused EditText would otherwise carry watchers that write into a different item.
        helper.setIsRecyclable(false);
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        EditText et_item = helper.getView(R.id.et_item);
        EditText et_link = helper.getView(R.id.et_link);
        RelativeLayout rl_image = helper.getView(R.id.rl_image);
        RoundRectImageView imageview = helper.getView(R.id.imageview);
        ImageView iv_clearimage = helper.getView(R.id.iv_clearimage);
        imageview.setRadius(6);
        LinearLayout ll_image = helper.getView(R.id.ll_image);
        EditText et_ingredient = helper.getView(R.id.et_ingredient);

        // The watchers are attached before the setText calls further down, so binding fires them
        // once and writes the trimmed view text back into the item.
        et_item.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setName(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_link.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setShowMenuUrl(s.toString().trim());
            }

            // menuUrl is reset to null on every change and then set to each match in turn, so with
            // no link it stays null and with several links the last one wins. showMenuUrl keeps
            // the full typed text for redisplay.
            @Override
            public void afterTextChanged(Editable s) {
                item.setMenuUrl(null);
                String url = null;
                Pattern patt = Pattern.compile(regex);
                Matcher matcher = patt.matcher(s);
                while (matcher.find()) {
                    url = matcher.group(); // url即为截取出来的url
                    item.setMenuUrl(url);
                }
            }
        });

        et_ingredient.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setExtJson(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_delete.setVisibility(item.isSelector() ? View.VISIBLE : View.GONE);
        et_item.setText(item.getName());
        // getName() must be non-null here; an empty name marks a fresh row, which takes focus so
        // typing can start at once.
        if (item.getName().equals("")) {
            et_item.setFocusable(true);
            et_item.setFocusableInTouchMode(true);
            et_item.requestFocus();
            et_item.requestFocusFromTouch();
        }
        et_link.setText(item.getShowMenuUrl());
        et_ingredient.setText(item.getExtJson());
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.delete(item);
            }
        });
        //没有服务器路径，选择图片添加
        if (item.getImage() == null) {
            ll_image.setVisibility(View.VISIBLE);
            rl_image.setVisibility(View.GONE);

        } else {
            //有服务器路径的图片，用服务器的图片显示
            ll_image.setVisibility(View.GONE);
            rl_image.setVisibility(View.VISIBLE);
            // Clearing only nulls the image and calls notifyDataSetChanged, which rebinds every
            // row and brings back the add-image placeholder for this one.
            iv_clearimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setImage(null);
                    notifyDataSetChanged();
                }
            });
            GlideUtil.loadCircularImage(item.getImage(), imageview);
        }
        //添加图片
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder and the preview both ask for the same selectorImageView
                // callback, whether the row is adding a first image or replacing one.
                onClickListener.selectorImageView(item);
            }
        });
        //显示或修改本地图片
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.selectorImageView(item);
            }
        });
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Carries the two actions that need the host screen: removing a row and choosing its image.
     */
    public interface OnClickListener {
        void delete(CuisineInfo cuisineInfo);

        void selectorImageView(CuisineInfo cuisineInfo);

    }
}
