/*
 * Shows a numbered list of CommonProblemInfo entries, where each row pairs a question with its
 * answer.
 */
package com.talvanor.easycartting.me.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.me.entity.CommonProblemInfo;

import java.util.List;

public class CommonProblemAdapter extends BaseQuickAdapter<CommonProblemInfo, BaseViewHolder> {
    public CommonProblemAdapter(Context context, List<CommonProblemInfo> list) {
        super(R.layout.item_common_problem, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonProblemInfo item) {
        // getItemPosition is zero-based, and Java adds the two ints before concatenating, so the
        // item at index 2 reads "3." followed by its problem.
        helper.setText(R.id.tv_problem, getItemPosition(item)+1+"."+item.getProblem());
        helper.setText(R.id.tv_answer, item.getAnswer());
    }
}
