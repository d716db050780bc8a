/*
 * Looks up the views of StandbyChangeActivity's layout by resource id and stores them in the
 * activity's fields. It also routes clicks on six of them to the activity's OnClick method through
 * ButterKnife's DebouncingOnClickListener. The constructor does every lookup and listener setup at
 * once, and unbind reverses both. Each click view is also kept in a private field of this binder
 * so unbind can detach its listener. That includes iv_back and ll_info, which have no field on the
 * activity.
 */
package com.talvanor.easycartting.books.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvanor.easycartting.R;

public class StandbyChangeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind detects a
     * second call.
     */
    private StandbyChangeActivity target;
    /**
     * One reference per clickable view, held only so unbind can remove the listener attached in
     * the constructor.
     */
    private View viewTvWarn;
    private View viewTvRecord;
    private View viewLlNotice;
    private View viewTvYear;
    private View viewIvBack;
    private View viewLlInfo;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set; otherwise findRequiredView fails on the first id.
     */
    public StandbyChangeActivity_ViewBinding(StandbyChangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StandbyChangeActivity_ViewBinding(final StandbyChangeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is absent from source, and the
        // quoted description names the field and method in that message. castView then checks the
        // class, so a tv_warn that is not a TextView fails here rather than at first use.
        view = Utils.findRequiredView(source, R.id.tv_warn, "field 'tv_warn' and method 'OnClick'");
        target.tv_warn = Utils.castView(view, R.id.tv_warn, "field 'tv_warn'", TextView.class);
        viewTvWarn = view;
        // Each listener captures target through the final parameter, which is why unbind must
        // clear them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.ll_standby = Utils.findRequiredViewAsType(source, R.id.ll_standby, "field 'll_standby'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_record, "field 'tv_record' and method 'OnClick'");
        target.tv_record = Utils.castView(view, R.id.tv_record, "field 'tv_record'", TextView.class);
        viewTvRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tv_standby = Utils.findRequiredViewAsType(source, R.id.tv_standby, "field 'tv_standby'", TextView.class);
        target.ll_hint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'll_hint'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_notice, "field 'll_notice' and method 'OnClick'");
        target.ll_notice = Utils.castView(view, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
        viewLlNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_year, "field 'tv_year' and method 'OnClick'");
        target.tv_year = Utils.castView(view, R.id.tv_year, "field 'tv_year'", TextView.class);
        viewTvYear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tv_issue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tv_issue'", TextView.class);
        target.tv_deduction = Utils.findRequiredViewAsType(source, R.id.tv_deduction, "field 'tv_deduction'", TextView.class);
        target.iv_eye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
        target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // iv_back and ll_info are looked up only for their click listeners. The activity has no
        // field for them, so the View is saved only in viewIvBack and viewLlInfo.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_info, "method 'OnClick'");
        viewLlInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field to a local before nulling it, so the rest of the method can still clear
        // the activity's fields. A second call finds null and throws instead of repeating the
        // work.
        StandbyChangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding the layout's views after it is
        // unbound; reads of these fields afterwards see null.
        target.tv_warn = null;
        target.ll_standby = null;
        target.tv_record = null;
        target.tv_standby = null;
        target.ll_hint = null;
        target.ll_notice = null;
        target.tv_notice = null;
        target.tv_year = null;
        target.tv_issue = null;
        target.tv_deduction = null;
        target.iv_eye = null;
        target.tv_nodata = null;
        target.refreshLayout = null;
        target.recyclerview = null;

        // Detaching listeners removes the path from each view back to the activity through the
        // anonymous listener classes. Nulling the fields then releases the views from this binder.
        viewTvWarn.setOnClickListener(null);
        viewTvWarn = null;
        viewTvRecord.setOnClickListener(null);
        viewTvRecord = null;
        viewLlNotice.setOnClickListener(null);
        viewLlNotice = null;
        viewTvYear.setOnClickListener(null);
        viewTvYear = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlInfo.setOnClickListener(null);
        viewLlInfo = null;
    }
}
