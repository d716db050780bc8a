/*
 * Shows a year's spending statistics as a twelve-row month list and a market list, for either the
 * current year or the year before. On creation, init builds both adapters over two field lists and
 * records the current year. Two requests then fetch month and market data for that year. Each
 * response is parsed on OkHttp's callback thread and applied on the UI thread by changing the
 * shared lists in place and notifying the adapters. The two year tabs work as a toggle that
 * refetches both lists only when the selection actually changes.
 */
package com.talvanor.easycartting.books.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.adapter.StatisicalMonthAdapter;
import com.talvanor.easycartting.books.adapter.StatisicalYearMarketAdapter;
import com.talvanor.easycartting.books.entity.StatisicaYearMarketEntity;
import com.talvanor.easycartting.books.entity.StatisicaYearMarketInfo;
import com.talvanor.easycartting.books.entity.StatisticsMonthEntity;
import com.talvanor.easycartting.books.entity.StatisticsMonthInfo;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseFragment;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class StatisticalFragment2 extends BaseFragment {

    /**
     * Its visibility follows the market data only: it is shown when the market response carries at
     * least one entry and hidden otherwise.
     */
    @BindView(R.id.ll_month_data)
    LinearLayout ll_month_data;

    /**
     * Holds App.app.currency followed by the summed payout of whichever year was loaded last.
     */
    @BindView(R.id.tv_year_total)
    TextView tv_year_total;

    @BindView(R.id.tv_this_year)
    TextView tv_this_year;

    @BindView(R.id.tv_last_year)
    TextView tv_last_year;

    /**
     * Both adapters are created in init and hold the two lists below, so the callbacks refresh
     * them by changing those lists rather than replacing them.
     */
    StatisicalMonthAdapter statisicalMonthAdapter;
    StatisicalYearMarketAdapter statisicalYearMarketAdapter;

    /**
     * Always twelve entries ordered from month 12 down to month 1, so a month's row sits at index
     * 12 - month; responses only overwrite payouts and never add or remove rows.
     */
    List<StatisticsMonthInfo> monthNumbers = new ArrayList<>();
    /**
     * Emptied and refilled on each successful market response.
     */
    List<StatisicaYearMarketInfo> statisicaYearMarketInfos = new ArrayList<>();

    @BindView(R.id.rv_year)
    RecyclerView rv_year;

    @BindView(R.id.rv_year_market)
    RecyclerView rv_year_market;

    /**
     * Set once in init to the calendar year at creation. The last-year tab asks for year - 1
     * without changing this field, so both tabs stay relative to the year the fragment was created
     * in.
     */
    int year;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistical2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before the requests: it creates the adapters that the response callbacks
        // notify, and it sets year, which is still 0 until then.
        init();
        getStatisticsMonth(year);
        getStatisticsYearMarket(year);
    }

    private void init() {
        // The current-year tab starts selected and bold to match the first requests. OnClick reads
        // isSelected to decide whether to refetch.
        tv_this_year.setSelected(true);
        tv_this_year.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        year = Calendar.getInstance().get(Calendar.YEAR);

        monthNumbers.clear();
        // Each month starts as a zero-payout placeholder in descending order, for example month 3
        // at index 9, so every row exists before any data arrives.
        monthNumbers.add(new StatisticsMonthInfo(12,0));
        monthNumbers.add(new StatisticsMonthInfo(11,0));
        monthNumbers.add(new StatisticsMonthInfo(10,0));
        monthNumbers.add(new StatisticsMonthInfo(9,0));
        monthNumbers.add(new StatisticsMonthInfo(8,0));
        monthNumbers.add(new StatisticsMonthInfo(7,0));
        monthNumbers.add(new StatisticsMonthInfo(6,0));
        monthNumbers.add(new StatisticsMonthInfo(5,0));
        monthNumbers.add(new StatisticsMonthInfo(4,0));
        monthNumbers.add(new StatisticsMonthInfo(3,0));
        monthNumbers.add(new StatisticsMonthInfo(2,0));
        monthNumbers.add(new StatisticsMonthInfo(1,0));

        // The adapter receives monthNumbers itself, so the payout writes in getStatisticsMonth
        // show up after notifyDataSetChanged.
        statisicalMonthAdapter = new StatisicalMonthAdapter(getContext(),monthNumbers);
        rv_year.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_year.setAdapter(statisicalMonthAdapter);

        statisicalYearMarketAdapter = new StatisicalYearMarketAdapter(getContext(),statisicaYearMarketInfos);
        rv_year_market.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_year_market.setAdapter(statisicalYearMarketAdapter);
    }



    /**
     * Fetches the market breakdown for the given year and rebuilds the market list. A network
     * failure, a non-2xx status or JSON that does not parse all end in the same failure toast,
     * while a parsed reply with isOK false shows the server's message.
     */
    private void getStatisticsYearMarket(int year) {
        Connector.getStatisticsYearMarket(year, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs off the UI thread. If the fragment is no longer attached,
                // getActivity is null and the failure is dropped.
                if (getActivity() == null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取数据失败");
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                // The body is read whatever the status, but only a successful status is parsed. A
                // JsonParseException leaves parsed null, so it is handled like a failed request.
                String str = response.body().string();
                StatisicaYearMarketEntity parsed = null;
                try {
                    if (response.isSuccessful()) {
                        parsed = gson.fromJson(str, StatisicaYearMarketEntity.class);
                    }
                } catch (JsonParseException e) {
                    parsed = null;
                }
                // Copied into a final local so the Runnable below can capture it.
                final StatisicaYearMarketEntity statisicaYearMarketEntity = parsed;
                if (getActivity() == null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (statisicaYearMarketEntity == null) {
                            showToast("获取数据失败");
                            return;
                        }
                        if (statisicaYearMarketEntity.isOK()) {
                            // Cleared before refilling so entries from the previously shown year
                            // do not linger. Null or empty data leaves the list empty.
                            statisicaYearMarketInfos.clear();
                            if (statisicaYearMarketEntity.getData()!=null && statisicaYearMarketEntity.getData().size() > 0) {
                               statisicaYearMarketInfos.addAll(statisicaYearMarketEntity.getData());

                            }

                            // When the list is empty the whole container is hidden and the adapter
                            // is not notified.
                            if (statisicaYearMarketInfos.size() > 0) {
                                ll_month_data.setVisibility(View.VISIBLE);
                                statisicalYearMarketAdapter.notifyDataSetChanged();
                            } else {
                                ll_month_data.setVisibility(View.GONE);
                            }

                        } else {
                            showToast(statisicaYearMarketEntity.getMessage());
                        }
                    }
                });
            }
        });

    }

    /**
     * Fetches per-month payouts for the given year, writes them into the twelve placeholder rows
     * and shows their sum in tv_year_total. Failure handling mirrors getStatisticsYearMarket, but
     * with its own toast text.
     */
    private void getStatisticsMonth(int year) {
        Connector.getStatisticsMonth(year, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取统计月数据失败");
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                String str = response.body().string();
                StatisticsMonthEntity parsed = null;
                try {
                    if (response.isSuccessful()) {
                        parsed = gson.fromJson(str, StatisticsMonthEntity.class);
                    }
                } catch (JsonParseException e) {
                    parsed = null;
                }
                final StatisticsMonthEntity statisticsMonthEntity = parsed;
                if (getActivity() == null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (statisticsMonthEntity == null) {
                            showToast("获取统计月数据失败");
                            return;
                        }
                        if (statisticsMonthEntity.isOK()){

                            List<StatisticsMonthInfo> data = statisticsMonthEntity.getData();
                            double total = 0;

                            if (data!=null && statisticsMonthEntity.getData().size()>0){
                                // Payouts are zeroed first so that months missing from this
                                // response do not keep values from the previously shown year.
                                for (StatisticsMonthInfo statisicaMonthInfo:monthNumbers){
                                    statisicaMonthInfo.setPayout(0);
                                 }

                                // Each returned payout is added to total and written to row 12 -
                                // month, which relies on month being 1 to 12: month 12 goes to
                                // index 0 and month 1 to index 11. If a month appears twice, its
                                // row keeps the later payout, but both payouts count toward total.
                                for (StatisticsMonthInfo statisicaMonthInfo:statisticsMonthEntity.getData()) {
                                    total+=statisicaMonthInfo.getPayout();
                                    monthNumbers.get(12-statisicaMonthInfo.getMonth()).setPayout(statisicaMonthInfo.getPayout());
                                }
                                DecimalFormat decimalFormat=new DecimalFormat("#.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
                                // For example, a total of 1234.5 is shown as the currency followed
                                // by 1234.50.
                                tv_year_total.setText(App.app.currency + decimalFormat.format(total));
                                // getMax is called after the payouts are rewritten and before the
                                // refresh, in the same order as in the empty branch.
                                statisicalMonthAdapter.getMax();
                                statisicalMonthAdapter.notifyDataSetChanged();
                            } else {
                                // With null or empty data every month is zeroed, and the total
                                // shows the currency followed by " 0" instead of the two-decimal
                                // format.
                                for (StatisticsMonthInfo statisicaMonthInfo:monthNumbers){
                                    statisicaMonthInfo.setPayout(0);
                                }

                                tv_year_total.setText(App.app.currency+" 0");
                                statisicalMonthAdapter.getMax();
                                statisicalMonthAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(statisticsMonthEntity.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Clicking the tab that is already selected does nothing, so it sends no duplicate requests.
     * Otherwise the bold and selected states swap and both lists are refetched.
     */
    @OnClick({R.id.tv_this_year,R.id.tv_last_year})
    void  OnClick(View view){

        switch (view.getId()){
            case R.id.tv_this_year:
                if (!tv_this_year.isSelected()){
                    tv_this_year.setSelected(true);
                    tv_this_year.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_last_year.setSelected(false);
                    tv_last_year.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    // Reloads both lists for the year stored at creation.
                    getStatisticsMonth(year);
                    getStatisticsYearMarket(year);
                }
                break;
            case R.id.tv_last_year:
                if (!tv_last_year.isSelected()){
                    tv_this_year.setSelected(false);
                    tv_this_year.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_last_year.setSelected(true);
                    tv_last_year.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // year - 1 is the year before the one recorded in init.
                    getStatisticsMonth(year-1);
                    getStatisticsYearMarket(year-1);
                }
                break;

        }
    }

}
