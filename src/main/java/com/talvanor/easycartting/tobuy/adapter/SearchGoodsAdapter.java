/*
 * Lists search-result goods in item_search_goods rows, each with a name and an add button that
 * passes that row's GoodsInfo to the listener's addGoods. The divider is hidden on the last row
 * only. searchGoodsInfos is the same list handed to the base adapter, so its size tracks the
 * adapter's data unless that list is replaced.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.GoodsInfo;

import java.util.List;

public class SearchGoodsAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {
    List<GoodsInfo> searchGoodsInfos;
    public interface OnClickListener{
        void addGoods(GoodsInfo searchGoodsInfo);
    }
    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public SearchGoodsAdapter(Context context, List<GoodsInfo> data){
        super(R.layout.item_search_goods, data);
        this.searchGoodsInfos = data;
    }
    @Override
    protected void convert(BaseViewHolder helper, final GoodsInfo searchGoodsInfo) {
        //添加商品
        helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.addGoods(searchGoodsInfo);
            }
        });
        helper.setText(R.id.tv_name,searchGoodsInfo.getName());
        // Example: with 5 items, the item at position 4 equals 5 - 1 and loses its divider, while
        // positions 0 to 3 keep it.
        if (getItemPosition(searchGoodsInfo) == searchGoodsInfos.size() - 1){
            helper.getView(R.id.view).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        }
    }
}
