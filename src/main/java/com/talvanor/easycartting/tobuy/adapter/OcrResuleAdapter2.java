/*
 * Lists OCR results in item_ocr_result2 rows, each showing its words beside a selection indicator
 * whose selected state follows the item's isSelector flag.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tally.entity.OcrInfo;

import java.util.List;

public class OcrResuleAdapter2 extends BaseQuickAdapter<OcrInfo, BaseViewHolder> {
    public OcrResuleAdapter2(Context context, List<OcrInfo> data){
        super(R.layout.item_ocr_result2, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, OcrInfo item) {
        // The indicator is set on every bind so a recycled row never keeps the previous item's
        // selection. A change to isSelector only appears after the adapter is notified.
        helper.getView(R.id.iv_selector).setSelected(item.isSelector());
        helper.setText(R.id.tv_content,item.getWords());
    }
}
