/*
 * Loads each promotion's cover into the row's image view as a circular image through GlideUtil;
 * the row shows nothing else.
 */
package com.talvanor.easycartting.me.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.me.entity.PromoteInfo;

import java.util.List;

public class PromoteAdapter extends BaseQuickAdapter<PromoteInfo, BaseViewHolder> {
    public PromoteAdapter(Context context, List<PromoteInfo> list) {
        super(R.layout.item_promote, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromoteInfo item) {

        GlideUtil.loadCircularImage(item.getCover(), (ImageView) helper.getView(R.id.imageview));

    }

}
