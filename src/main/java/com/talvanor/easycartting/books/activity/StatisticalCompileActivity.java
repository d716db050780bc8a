/*
 * Lets the user choose which spending categories are selected, and saves that choice. On open, it
 * reads a JSON list of category entries (key, label, selected flag) from SharePreference under
 * "StatisticalCompile", or builds the nine defaults if nothing is stored. Tapping a row toggles
 * its flag, but the last selected row cannot be cleared. Submit writes the whole list back as JSON
 * and finishes with RESULT_OK. Back leaves without saving.
 */
package com.talvanor.easycartting.books.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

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
import com.talvanor.easycartting.books.adapter.StatisticalCompileAdapter;
import com.talvanor.easycartting.books.entity.StatisticalTypeCompileInfo;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.util.SharePreference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StatisticalCompileActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * The adapter's data and the saved payload are the same list object, so taps change exactly
     * what submit serializes. The loaded list replaces this one before the adapter is built, so
     * the adapter always gets the final list.
     */
    public List<StatisticalTypeCompileInfo> statisticalTypeCompileInfos = new ArrayList<>();
    public StatisticalCompileAdapter statisticalCompileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistical_compile);
        ButterKnife.bind(this);
        // A null result means nothing has been saved yet, so the defaults are built only on the
        // first visit.
        String s = SharePreference.getString("StatisticalCompile");
        if (s == null) {
            addType();
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // StatisticalTypeCompileInfo objects instead of plain maps.
            Type type = new TypeToken<List<StatisticalTypeCompileInfo>>() {
            }.getType();
            statisticalTypeCompileInfos = new Gson().fromJson(s, type);
        }
        statisticalCompileAdapter = new StatisticalCompileAdapter(this, statisticalTypeCompileInfos);
        statisticalCompileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // 至少保留一个选中的类型
                if (statisticalTypeCompileInfos.get(position).isSelector()) {
                    // The count includes the tapped row itself. With two rows selected, tapping
                    // one gives a count of 2, so it is cleared. With one row selected, the count
                    // is 1, so tapping it leaves it selected.
                    int count = 0;
                    for (StatisticalTypeCompileInfo statisticalTypeCompileInfo : statisticalTypeCompileInfos) {
                        if (statisticalTypeCompileInfo.isSelector())
                            count += 1;
                    }
                    if (count > 1)
                        statisticalTypeCompileInfos.get(position).setSelector(false);
                } else {
                    statisticalTypeCompileInfos.get(position).setSelector(true);
                }
                // The whole list is redrawn, even when a refused deselect changed nothing.
                statisticalCompileAdapter.notifyDataSetChanged();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(statisticalCompileAdapter);
    }

    /**
     * Default category list, all selected. The last key has a trailing space; keys are saved as
     * written.
     */
    private void addType() {
        statisticalTypeCompileInfos.add(new StatisticalTypeCompileInfo("meat", "畜牧肉类", true));
        statisticalTypeCompileInfos.add(new StatisticalTypeCompileInfo("fowl", "家禽蛋类", true));
        statisticalTypeCompileInfos.add(new StatisticalTypeCompileInfo("seafood", "水产品类", true));
        statisticalTypeCompileInfos.add(new StatisticalTypeCompileInfo("dairy", "奶制品类", true));
        statisticalTypeCompileInfos.add(new StatisticalTypeCompileInfo("snacks", "零食饮料", true));
        statisticalTypeCompileInfos.add(new StatisticalTypeCompileInfo("sauce", "粮油酱料", true));
        statisticalTypeCompileInfos.add(new StatisticalTypeCompileInfo("fruit", "水果类", true));
        statisticalTypeCompileInfos.add(new StatisticalTypeCompileInfo("vegetable", "蔬菜类", true));
        statisticalTypeCompileInfos.add(new StatisticalTypeCompileInfo("other ", "其它类", true));
    }


    @OnClick({R.id.iv_back, R.id.tv_submit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaves without persisting or setting a result, so any toggles made on this
                // screen are lost.
                onBackPressed();
                break;
            case R.id.tv_submit:
                // Submit is the only point where the selection is written, and it overwrites the
                // previous list completely.
                SharePreference.putString("StatisticalCompile", new Gson().toJson(statisticalTypeCompileInfos));
                // RESULT_OK tells the caller that a new selection was saved.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }
}
