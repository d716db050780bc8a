/*
 * Connects CuisineAddActivity to its layout. It finds the two tab TextViews and the RecyclerView
 * by id and assigns them to the activity's fields. It also gives each of the five clickable views
 * a debouncing listener that passes the view on to the activity's OnClick, which switches on its
 * id. The listener views are kept in fields so that unbind can detach them. unbind can succeed
 * only once and clears every reference it set.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class CuisineAddActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here means the bindings were already released.
     */
    private CuisineAddActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View view7f09032d;
    private View view7f09032f;
    private View view7f0900cb;
    private View view7f0900ff;
    private View view7f090310;

    public CuisineAddActivity_ViewBinding(CuisineAddActivity target) {
        // Uses the window's decor view as the root, so the activity must call setContentView
        // before binding, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    public CuisineAddActivity_ViewBinding(final CuisineAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the text names the
        // field and method for that error.
        view = Utils.findRequiredView(source, R.id.tv_today, "field 'tv_today' and method 'OnClick'");
        target.tv_today = Utils.castView(view, R.id.tv_today, "field 'tv_today'", TextView.class);
        view7f09032d = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding, so a quick double
        // tap on a view reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tomorrow, "field 'tv_tomorrow' and method 'OnClick'");
        target.tv_tomorrow = Utils.castView(view, R.id.tv_tomorrow, "field 'tv_tomorrow'", TextView.class);
        view7f09032f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The RecyclerView gets no click handler, so it has no listener field to clear later.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        view7f0900cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add, "method 'OnClick'");
        view7f0900ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
        view7f090310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CuisineAddActivity target = this.target;
        // A second call throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_today = null;
        target.tv_tomorrow = null;
        target.recyclerview = null;

        view7f09032d.setOnClickListener(null);
        view7f09032d = null;
        view7f09032f.setOnClickListener(null);
        view7f09032f = null;
        view7f0900cb.setOnClickListener(null);
        view7f0900cb = null;
        view7f0900ff.setOnClickListener(null);
        view7f0900ff = null;
        view7f090310.setOnClickListener(null);
        view7f090310 = null;
    }
}
