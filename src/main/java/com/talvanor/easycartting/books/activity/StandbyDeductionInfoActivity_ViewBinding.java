/*
 * Binds StandbyDeductionInfoActivity to its layout. The constructor finds nineteen views by id and
 * assigns them to the activity's fields. It also attaches a debounced click listener to six views,
 * all forwarding to the activity's single OnClick method. Click views are also stored in private
 * fields of this binder because unbind needs them to detach listeners; iv_back, tv_refuse and
 * tv_confirm have no activity field at all. unbind nulls the activity fields and listeners, and it
 * throws if called a second time.
 */
package com.talvanor.easycartting.books.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.view.RoundRectImageView;

public class StandbyDeductionInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind treats null as a repeated call and rejects
     * it.
     */
    private StandbyDeductionInfoActivity target;
    /**
     * Held only for unbind, which calls setOnClickListener(null) on each of these six views before
     * dropping them.
     */
    private View viewRivPhoto;
    private View viewTvCancel;
    private View viewTvSubmitAgain;
    private View viewIvBack;
    private View viewTvRefuse;
    private View viewTvConfirm;

    /**
     * The decor view is the lookup root, so setContentView must have run first; a missing id makes
     * findRequiredView throw IllegalStateException naming the field.
     */
    public StandbyDeductionInfoActivity_ViewBinding(StandbyDeductionInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StandbyDeductionInfoActivity_ViewBinding(final StandbyDeductionInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType combines the lookup and the cast, so a view of the wrong class
        // fails here with the quoted description, not later when the activity first uses the
        // field.
        target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
        target.tv_time1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tv_time1'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
        target.tv_type2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
        target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
        target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
        target.tv_pay2 = Utils.findRequiredViewAsType(source, R.id.tv_pay2, "field 'tv_pay2'", TextView.class);
        // For a view that is both a field and a click target, the untyped lookup comes first. The
        // same View can then be cast for the activity field and also stored for listener removal.
        view = Utils.findRequiredView(source, R.id.riv_photo, "field 'riv_photo' and method 'OnClick'");
        target.riv_photo = Utils.castView(view, R.id.riv_photo, "field 'riv_photo'", RoundRectImageView.class);
        viewRivPhoto = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its re-enable
        // step has run on the main thread, so rapid repeat taps inside that window never reach
        // OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
        target.tv_type3 = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'tv_type3'", TextView.class);
        target.tv_name3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tv_name3'", TextView.class);
        target.tv_time3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tv_time3'", TextView.class);
        target.tv_reject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tv_reject'", TextView.class);
        target.ll_housekeeping_operate = Utils.findRequiredViewAsType(source, R.id.ll_housekeeping_operate, "field 'll_housekeeping_operate'", LinearLayout.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClick'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit_again, "field 'tv_submit_again' and method 'OnClick'");
        target.tv_submit_again = Utils.castView(view, R.id.tv_submit_again, "field 'tv_submit_again'", TextView.class);
        viewTvSubmitAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // iv_back, tv_refuse and tv_confirm are looked up only to attach listeners. The
        // description therefore mentions only the method, and each View survives only in this
        // binder's private field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'OnClick'");
        viewTvRefuse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local and nulling this.target first makes any later unbind throw
        // IllegalStateException at the check.
        StandbyDeductionInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field keeps the activity from holding the layout's views once it is
        // unbound; code in the activity that reads these fields afterwards sees null.
        target.tv_name1 = null;
        target.tv_time1 = null;
        target.tv_money = null;
        target.tv_remark = null;
        target.ll_2 = null;
        target.tv_type2 = null;
        target.tv_name2 = null;
        target.tv_time2 = null;
        target.tv_pay2 = null;
        target.riv_photo = null;
        target.ll_3 = null;
        target.tv_type3 = null;
        target.tv_name3 = null;
        target.tv_time3 = null;
        target.tv_reject = null;
        target.ll_housekeeping_operate = null;
        target.tv_hint = null;
        target.tv_cancel = null;
        target.tv_submit_again = null;

        // Every listener captured target, so clearing it on all six views breaks the reference
        // from the views back to the activity. That happens before this binder drops its own view
        // references.
        viewRivPhoto.setOnClickListener(null);
        viewRivPhoto = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvSubmitAgain.setOnClickListener(null);
        viewTvSubmitAgain = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvRefuse.setOnClickListener(null);
        viewTvRefuse = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
