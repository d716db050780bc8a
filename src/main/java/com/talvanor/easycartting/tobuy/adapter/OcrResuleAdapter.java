/*
 * Shows each OCR result's recognized words as one line of text in an item_ocr_result row. No other
 * OcrInfo field is shown.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tally.entity.OcrInfo;

import java.util.List;

public class OcrResuleAdapter extends BaseQuickAdapter<OcrInfo, BaseViewHolder> {
    public OcrResuleAdapter(Context context, List<OcrInfo> data){
        super(R.layout.item_ocr_result, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, OcrInfo item) {
        helper.setText(R.id.tv_content,item.getWords());
    }
}
