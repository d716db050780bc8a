/*
 * Dialog for picking one market from a list, then reporting the chosen index through
 * OnClickListener.next. setMarketInfos must run after onCreate, because it uses recyclerview.
 * Tapping a row marks only that row, and tv_next reports the first marked index and closes the
 * dialog.
 */
package com.talvanor.easycartting.tally.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tally.adapter.MarketDialogAdapter;
import com.talvanor.easycartting.tally.entity.MarketInfo;

import java.util.ArrayList;
import java.util.List;

public class MarketSelectorDialog extends Dialog {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Replaced by setMarketInfos; the adapter and the click handler both read this same list.
     */
    List<MarketInfo> marketInfos = new ArrayList<>();
    MarketDialogAdapter marketDialogAdapter;


    public MarketSelectorDialog(Context context) {
        super(context);
    }

    public MarketSelectorDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    public List<MarketInfo> getMarketInfos() {
        return marketInfos;
    }

    /**
     * The caller's list is kept as is, so selector flags are written onto the caller's MarketInfo
     * objects.
     */
    public void setMarketInfos(List<MarketInfo> marketInfos) {
        this.marketInfos = marketInfos;
        marketDialogAdapter = new MarketDialogAdapter(getContext(), marketInfos);
        marketDialogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears every flag and then sets the tapped row's, so at most one row stays
                // marked. Example: tapping row 2 of three gives the flags [false, false, true].
                for (MarketInfo marketInfo : marketInfos) {
                    marketInfo.setSelector(false);
                }
                marketInfos.get(position).setSelector(true);
                marketDialogAdapter.notifyDataSetChanged();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(marketDialogAdapter);
    }

    public interface OnClickListener {
        void next(int position);
    }

    /**
     * Must be set before tv_next is tapped while a row is marked; it is called without a null
     * check.
     */
    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_market_selector);
        // Binding fills recyclerview, which setMarketInfos needs.
        ButterKnife.bind(this);

    }


    @OnClick({R.id.tv_cancel, R.id.tv_next, R.id.iv_search})
    void OnClick(View view) {
        switch (view.getId()) {
            // iv_search and tv_cancel both only close the dialog.
            case R.id.iv_search:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_next:
                // Reports the first marked index, for example next(2) for flags [false, false,
                // true]; if no row is marked, nothing is reported and the dialog still closes.
                for (int i = 0; i < marketInfos.size(); i++) {
                    if (marketInfos.get(i).isSelector()) {
                        onClickListener.next(i);
                        break;
                    }
                }
                dismiss();
                break;
        }
    }
}
