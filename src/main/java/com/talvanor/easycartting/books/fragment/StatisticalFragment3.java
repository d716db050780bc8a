/*
 * Shows spending by category as a chart in echartview, a three-column selectable grid, three
 * lists, and a sentence naming large changes against last month. getTypeData loads a chart page
 * and, once the page has loaded, requests the category data. The reply is filtered against a
 * selection stored under the preference key "StatisticalCompile", and that one list instance is
 * then handed to the chart and all four adapters. Grid taps and chart clicks keep each other in
 * step through the items' selector flags. Returning from StatisticalCompileActivity with RESULT_OK
 * runs getTypeData again, which rereads the stored selection.
 */
package com.talvanor.easycartting.books.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.StatisticalCompileActivity;
import com.talvanor.easycartting.books.adapter.StatisicalTypeAdapter1;
import com.talvanor.easycartting.books.adapter.StatisicalTypeAdapter2;
import com.talvanor.easycartting.books.adapter.StatisicalTypeAdapter3;
import com.talvanor.easycartting.books.adapter.StatisticalTypeAdapter;
import com.talvanor.easycartting.books.entity.StatisticalTypeCompileInfo;
import com.talvanor.easycartting.books.entity.StatisticalTypeEntity;
import com.talvanor.easycartting.books.entity.StatisticalTypeInfo;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseFragment;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.common.view.EchartView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class StatisticalFragment3 extends BaseFragment {


    /**
     * Loads the chart page and receives the category list through setData3. It also reports chart
     * clicks back through its own OnClickListener.
     */
    @BindView(R.id.echartview)
    EchartView echartview;

    @BindView(R.id.rv_echarts)
    RecyclerView rv_echarts;


    @BindView(R.id.rv_weekgoods1)
    RecyclerView rv_weekgoods1;


    @BindView(R.id.rv_weekgoods2)
    RecyclerView rv_weekgoods2;


    @BindView(R.id.rv_weekgoods3)
    RecyclerView rv_weekgoods3;


    /**
     * Hidden unless at least one category's rate is beyond plus or minus 0.2.
     */
    @BindView(R.id.tv_sum)
    TextView tv_sum;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistical3, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init is empty, so getTypeData does all of the setup.
        init();
        getTypeData();

    }

    private void init() {



    }

    /**
     * Each call installs a new WebViewClient and reloads the page, so the request and the rebuild
     * of every adapter happen again after each load; nothing from an earlier load is reused.
     */
    private void getTypeData() {
        echartview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


                // The request starts inside onPageFinished, so the data reaches echartview only
                // after its page has finished loading.
                Connector.getStatisticType(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Called off the UI thread; a detached fragment has no activity, and the
                        // failure is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("获取支出类型数据失败");
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Gson gson = new Gson();
                        String str = response.body().string();
                        // The reply is parsed on the callback thread, and all view work is then
                        // posted to the UI thread.
                        final StatisticalTypeEntity statisticalTypeEntity = gson.fromJson(str, StatisticalTypeEntity.class);
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A reply with isOK false shows the server's message. Null data
                                // with isOK true changes no view.
                                if (statisticalTypeEntity.isOK()) {
                                    if (statisticalTypeEntity.getData() != null ) {
                                        //去掉查询里边没有 勾选的 列表
                                        String str =SharePreference.getString("StatisticalCompile");
                                        // When nothing is stored every category is kept. Otherwise
                                        // the string is read as a JSON list of
                                        // StatisticalTypeCompileInfo.
                                        if (str!=null ){
                                           Type listType = new TypeToken<List<StatisticalTypeCompileInfo>>() {}.getType();
                                           Gson gson = new Gson();
                                           List<StatisticalTypeCompileInfo> statisticalTypeCompileList = gson.fromJson(str, listType);
                                           // The loop walks backwards so that removing index i
                                           // does not shift items it has not visited yet. A
                                           // category is removed when a stored entry has the same
                                           // name and isSelector false; a name with no stored
                                           // entry stays. For example, data [A, B, C] with B
                                           // stored unselected becomes [A, C]. break stops the
                                           // inner loop once index i is removed.
                                           for (int i =statisticalTypeEntity.getData().size()-1;i>=0;i--){
                                                for (StatisticalTypeCompileInfo statisticalTypeCompileInfo:statisticalTypeCompileList) {
                                                    if (statisticalTypeEntity.getData().get(i).getName().equals(statisticalTypeCompileInfo.getName()) && !statisticalTypeCompileInfo.isSelector()){
                                                        statisticalTypeEntity.getData().remove(i);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Filtering is finished by this point, and the grid, the
                                        // chart and the three lists all share this one filtered
                                        // list, so selector flags set later are seen by all of
                                        // them.
                                        final StatisticalTypeAdapter statisticalTypeAdapter = new StatisticalTypeAdapter(getContext(),statisticalTypeEntity.getData());
                                        statisticalTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                                // A grid tap tells the chart which position to mark,
                                                // then clears every flag and sets only the tapped
                                                // one, so at most one item is selected.
                                                echartview.setSelector(position);

                                                for (StatisticalTypeInfo statisticalTypeInfo: statisticalTypeEntity.getData()) {
                                                    statisticalTypeInfo.setSelector(false);
                                                }
                                                statisticalTypeEntity.getData().get(position).setSelector(true);
                                                statisticalTypeAdapter.notifyDataSetChanged();
                                            }
                                        });

                                        // The category grid has three columns.
                                        rv_echarts.setLayoutManager(new GridLayoutManager(getContext(),3));
                                        rv_echarts.setAdapter(statisticalTypeAdapter);

                                        // jsSetposition carries a position from the chart. Its
                                        // work is wrapped in runOnUiThread before it touches the
                                        // list and adapter, and it updates only the grid's flags
                                        // without calling echartview.setSelector.
                                        echartview.setOnClickListener(new EchartView.OnClickListener() {
                                            @Override
                                            public void jsSetposition(int position) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        for (StatisticalTypeInfo statisticalTypeInfo: statisticalTypeEntity.getData()) {
                                                            statisticalTypeInfo.setSelector(false);
                                                        }
                                                        statisticalTypeEntity.getData().get(position).setSelector(true);
                                                        statisticalTypeAdapter.notifyDataSetChanged();
                                                    }
                                                });

                                            }

                                        });

                                        // The chart receives the filtered list after both
                                        // selection listeners are installed.
                                        echartview.setData3(statisticalTypeEntity.getData());
                                        StatisicalTypeAdapter1 statisicalTypeAdapter1 = new StatisicalTypeAdapter1(getContext(),statisticalTypeEntity.getData());
                                        rv_weekgoods1.setLayoutManager(new LinearLayoutManager(getContext()));
                                        rv_weekgoods1.setAdapter(statisicalTypeAdapter1);
                                        StatisicalTypeAdapter2 statisicalTypeAdapter2 = new StatisicalTypeAdapter2(getContext(),statisticalTypeEntity.getData());
                                        rv_weekgoods2.setLayoutManager(new LinearLayoutManager(getContext()));
                                        rv_weekgoods2.setAdapter(statisicalTypeAdapter2);
                                        StatisicalTypeAdapter3 statisticalTypeAdapter3 = new StatisicalTypeAdapter3(getContext(),statisticalTypeEntity.getData());
                                        rv_weekgoods3.setLayoutManager(new LinearLayoutManager(getContext()));
                                        rv_weekgoods3.setAdapter(statisticalTypeAdapter3);



                                        // Summarise categories whose spending changed by more than 20% against last month
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (StatisticalTypeInfo statisticalTypeInfo : statisticalTypeEntity.getData()) {
                                                // Rate is a fraction: only values strictly above 0.2
                                                // count as a rise and strictly below -0.2 as a drop,
                                                // so exactly plus or minus 0.2 is left out.
                                                if (statisticalTypeInfo.getRate()>0.2){

                                                   // The prefix is added before the first match only,
                                                   // and a separator goes before each later match.
                                                   if (stringBuilder.length()==0){
                                                       stringBuilder.append("对比上月相差较大的：");
                                                   }else {
                                                       stringBuilder.append("、");
                                                   }
                                                   // Building the BigDecimal from the double's string
                                                   // form keeps its short decimal, and the product's
                                                   // scale is the sum of both scales. So 0.35 times 100
                                                   // gives 35.00, and the text reads 35.00%.
                                                   BigDecimal bigDecimal=new BigDecimal(String.valueOf(statisticalTypeInfo.getRate()));
                                                   stringBuilder.append(statisticalTypeInfo.getName()+"支出上涨了"+bigDecimal.multiply(new BigDecimal(100))+"%");
                                                }else if (statisticalTypeInfo.getRate()<-0.2) {
                                                    if (stringBuilder.length()==0){
                                                        stringBuilder.append("对比上月相差较大的：");
                                                    }else {
                                                        stringBuilder.append("、");
                                                    }
                                                    BigDecimal bigDecimal=new BigDecimal(String.valueOf(statisticalTypeInfo.getRate()));
                                                    // Multiplying by -100 shows a drop as a positive
                                                    // figure: a rate of -0.25 becomes 25.00.
                                                    stringBuilder.append(statisticalTypeInfo.getName()+"支出下降了"+bigDecimal.multiply(new BigDecimal(-100))+"%");
                                               }
                                        }

                                        // Any appended text makes the summary visible again, even
                                        // if an earlier load had hidden it.
                                        if (stringBuilder.toString().length()>0){
                                            tv_sum.setText(stringBuilder.toString());
                                            tv_sum.setVisibility(View.VISIBLE);
                                        }else {
                                            // With no large changes the summary view is hidden; it
                                            // is made visible again when a later reload has text.
                                            tv_sum.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    showToast(statisticalTypeEntity.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        });

        // The WebViewClient above has to be set before this load, because its onPageFinished is
        // what starts the data request.
        echartview.loadUrl("file:android_asset/chart3.html");

    }


    /**
     * Opens StatisticalCompileActivity with request code 998, which onActivityResult matches.
     */
    @OnClick({R.id.tv_compile})
    void  OnClick(View view){
        switch (view.getId()){
            case R.id.tv_compile:
                startActivityForResult(new Intent(getContext(),StatisticalCompileActivity.class),998);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 998 reloads. getTypeData then reloads the page and
        // applies the stored selection again, and any other result leaves the current view as it
        // is.
        if (getActivity().RESULT_OK == resultCode && 998 == requestCode){
            getTypeData();
        }
    }
}
