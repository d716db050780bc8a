/*
 * Hosts two statistics fragments in one container and switches between them with two tabs by
 * showing one and hiding the other, so neither is recreated on a tab change. onCreate first
 * removes any fragments already in the container, as the fragment manager restores them after
 * recreation. It then adds fresh instances and selects the first tab.
 */
package com.talvanor.easycartting.books.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.fragment.StatisticalFragment2;
import com.talvanor.easycartting.books.fragment.StatisticalFragment3;
import com.talvanor.easycartting.common.base.BaseActivity;

/**
 * Statistics, in two tabs: the monthly and per-market totals, and the categories.
 */
public class StatisticalActivity extends BaseActivity {
    /**
     * Created with the activity, so every recreation brings new instances, which is why onCreate
     * clears the old ones.
     */
    final Fragment statisticalFragment2 = new StatisticalFragment2();
    final Fragment statisticalFragment3 = new StatisticalFragment3();
    View tv_tab1;
    View tv_tab2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistical);
        tv_tab1 = findViewById(R.id.tv_tab1);
        tv_tab2 = findViewById(R.id.tv_tab2);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_tab1.setOnClickListener(v -> show(true));
        tv_tab2.setOnClickListener(v -> show(false));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Without this removal, a recreated activity would keep the restored fragments stacked
        // beneath the new pair.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_container) {
                transaction.remove(fragment);
            }
        }
        transaction
                .add(R.id.fragment_container, statisticalFragment2)
                .add(R.id.fragment_container, statisticalFragment3)
                .commit();
        // Runs in its own transaction, committed after the add, so both fragments exist when show
        // and hide apply.
        show(true);
    }

    private void show(boolean first) {
        // Marks the chosen tab as selected, so it can appear active.
        tv_tab1.setSelected(first);
        tv_tab2.setSelected(!first);
        getSupportFragmentManager().beginTransaction()
                .show(first ? statisticalFragment2 : statisticalFragment3)
                .hide(first ? statisticalFragment3 : statisticalFragment2)
                .commit();
    }
}
