/*
 * Binds one row per month of petty-cash records, each with its own nested list of entries. The
 * month's balance, previous balance, grant and reduction totals are read from the first entry in
 * that month's list. Each row builds a fresh StandbyRecordAdapter1 for the nested RecyclerView and
 * routes taps on entries to this adapter's OnClickListener when they match an actionable case. The
 * showHint flag controls a hint area shown on every row.
 */
package com.talvanor.easycartting.books.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StandbyRecordData;
import com.talvanor.easycartting.books.entity.StandbyRecordInfo;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.TextUtils;

import java.util.List;

/**
 * 备用金明细
 *
 */
public class StandbyRecordAdapter extends BaseQuickAdapter<StandbyRecordData, BaseViewHolder> {

    public boolean isShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    /**
     * Passed on to each nested adapter, which uses it to start detail screens for a result.
     */
    Activity activity;

    /**
     * Read during each bind, so changing it through setShowHint only affects rows drawn or rebound
     * afterwards.
     */
    boolean showHint;

    public StandbyRecordAdapter(Activity activity, List<StandbyRecordData> data) {
        super(R.layout.item_standby_record, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, StandbyRecordData standbyRecordData) {
        helper.setText(R.id.tv_month, standbyRecordData.getMonth() + "月");
        // Reads get(0), so every StandbyRecordData must carry at least one entry. An empty list
        // throws IndexOutOfBoundsException here.
        helper.setText(R.id.tv_monthBalance, App.app.currency + TextUtils.getShowString(standbyRecordData.getStandbyRecordInfos().get(0).getMonthBalance()));
        helper.setText(R.id.tv_lastMonthBalance, App.app.currency + TextUtils.getShowString(standbyRecordData.getStandbyRecordInfos().get(0).getLastMonthBalance()));

        helper.setText(R.id.tv_issue, App.app.currency + TextUtils.getShowString(standbyRecordData.getStandbyRecordInfos().get(0).getGrant()));
        helper.setText(R.id.tv_deduction, App.app.currency + TextUtils.getShowString(standbyRecordData.getStandbyRecordInfos().get(0).getReduce()));
        helper.getView(R.id.ll_hint).setVisibility(showHint?View.VISIBLE:View.GONE);
        // A new nested adapter and layout manager are created on every bind, so the nested list
        // always reflects the current month's entries.
        StandbyRecordAdapter1 adapter1 = new StandbyRecordAdapter1(activity, standbyRecordData.getStandbyRecordInfos());
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap is forwarded in three cases. The first is unconfirmed (0) with flag 0 for
                // a user whose posType is not 1. The second is unconfirmed with a non-zero flag
                // for posType 1. The third is confirm 1 with flag 0 for posType 1. For example,
                // confirm 0 and flag 2 for posType 1 passes, while confirm 2 never does.
                if ((standbyRecordData.getStandbyRecordInfos().get(position).getConfirm() == 0 && standbyRecordData.getStandbyRecordInfos().get(position).getFlag() == 0 && App.app.userData.getPosType() != 1) || (standbyRecordData.getStandbyRecordInfos().get(position).getConfirm() == 0 && standbyRecordData.getStandbyRecordInfos().get(position).getFlag() != 0 && App.app.userData.getPosType() == 1) || (standbyRecordData.getStandbyRecordInfos().get(position).getConfirm() == 1 && standbyRecordData.getStandbyRecordInfos().get(position).getFlag() == 0 && App.app.userData.getPosType() == 1)) {
                    // Calls the listener without a null check, so setOnClickListener must be
                    // called before entries can be tapped.
                    onClickListener.selector();//跳转到操作界面
                }
            }
        });
        RecyclerView recyclerview = (RecyclerView) helper.getView(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter1);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnClickListener onClickListener;

    public interface OnClickListener {
        void selector();
    }
}
