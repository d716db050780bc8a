/*
 * Binds the views of the standby issue-and-deduct activity. Ten views are only looked up. Eight
 * are looked up and also get click listeners. Four more get click listeners without a field. All
 * twelve clicks go to the activity's single OnClick with the clicked view as its argument. Each
 * clickable view is also kept in a field of this class so that unbind can remove its listener.
 * unbind clears the eighteen activity fields and the twelve listeners once; a second call throws.
 */
package com.talvanor.easycartting.books.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.R;

/**
 * Binds the issue and deduct screen; its clicks name these ids by their pinned numbers.
 */
public class StandbyRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; its null state guards against a second
   * unbind.
   */
  private StandbyRecordActivity target;

  /**
   * One field per clicked view, held only so that unbind can detach each listener.
   */
  private View view7f0900cb;
  private View view7f090124;
  private View view7f090114;
  private View view7f090139;
  private View view7f090121;
  private View view7f0900d1;
  private View view7f090170;
  private View view7f090171;
  private View view7f090172;
  private View view7f090173;
  private View view7f090302;
  private View view7f090310;

  @UiThread
  public StandbyRecordActivity_ViewBinding(StandbyRecordActivity target) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StandbyRecordActivity_ViewBinding(final StandbyRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted string names
    // the field in that error.
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    // Bound as TextView although the name says edittext, so the layout view here need only be a
    // TextView.
    target.edittext_remarks = Utils.findRequiredViewAsType(source, R.id.edittext_remarks, "field 'edittext_remarks'", TextView.class);
    // RoundRectImageView is the app's own view; a plain ImageView at this id would fail the type
    // check.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", RoundRectImageView.class);
    target.tv_currency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tv_currency'", TextView.class);
    target.tv_standby = Utils.findRequiredViewAsType(source, R.id.tv_standby, "field 'tv_standby'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_deduction = Utils.findRequiredViewAsType(source, R.id.tv_deduction, "field 'tv_deduction'", TextView.class);
    target.tv_issue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tv_issue'", TextView.class);
    target.ll_issue1 = Utils.findRequiredViewAsType(source, R.id.ll_issue1, "field 'll_issue1'", LinearLayout.class);
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    // Back gets only a click, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0900cb = view;
    // Debounced, so rapid repeat taps reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Needs both a field and a click: the view is found once, then castView checks its type for
    // the field.
    view = Utils.findRequiredView(source, R.id.ll_issue, "field 'll_issue' and method 'OnClick'");
    target.ll_issue = Utils.castView(view, R.id.ll_issue, "field 'll_issue'", LinearLayout.class);
    view7f090124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Same pattern as the issue row, for the deduction row.
    view = Utils.findRequiredView(source, R.id.ll_deduction, "field 'll_deduction' and method 'OnClick'");
    target.ll_deduction = Utils.castView(view, R.id.ll_deduction, "field 'll_deduction'", LinearLayout.class);
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Same pattern: both a field and a click, for the payment-image row.
    view = Utils.findRequiredView(source, R.id.ll_pay_image, "field 'll_pay_image' and method 'OnClick'");
    target.ll_pay_image = Utils.castView(view, R.id.ll_pay_image, "field 'll_pay_image'", LinearLayout.class);
    view7f090139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Same pattern for the image row; ll_pay_image and ll_image are separate views with separate
    // fields.
    view = Utils.findRequiredView(source, R.id.ll_image, "field 'll_image' and method 'OnClick'");
    target.ll_image = Utils.castView(view, R.id.ll_image, "field 'll_image'", LinearLayout.class);
    view7f090121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The clear-image button gets only a click.
    view = Utils.findRequiredView(source, R.id.iv_clearimage, "method 'OnClick'");
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The four payment-way rows follow the same pattern and all reach the same OnClick.
    view = Utils.findRequiredView(source, R.id.ll_way1, "field 'll_way1' and method 'OnClick'");
    target.ll_way1 = Utils.castView(view, R.id.ll_way1, "field 'll_way1'", LinearLayout.class);
    view7f090170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_way2, "field 'll_way2' and method 'OnClick'");
    target.ll_way2 = Utils.castView(view, R.id.ll_way2, "field 'll_way2'", LinearLayout.class);
    view7f090171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_way3, "field 'll_way3' and method 'OnClick'");
    target.ll_way3 = Utils.castView(view, R.id.ll_way3, "field 'll_way3'", LinearLayout.class);
    view7f090172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_way4, "field 'll_way4' and method 'OnClick'");
    target.ll_way4 = Utils.castView(view, R.id.ll_way4, "field 'll_way4'", LinearLayout.class);
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Reset and submit get only clicks, with no fields.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'OnClick'");
    view7f090302 = view;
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
  @CallSuper
  public void unbind() {
    StandbyRecordActivity target = this.target;
    // target becomes null on the first unbind, so a repeat call fails here instead of reaching
    // listeners that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are set to null so it stops holding the bound views.
    target.edittext = null;
    target.edittext_remarks = null;
    target.imageview = null;
    target.tv_currency = null;
    target.tv_standby = null;
    target.tv_balance = null;
    // This order differs from the binding order, but each of the eighteen fields is cleared once.
    target.ll_deduction = null;
    target.tv_deduction = null;
    target.ll_issue = null;
    target.tv_issue = null;
    target.ll_issue1 = null;
    target.ll_pay_image = null;
    target.rl_image = null;
    target.ll_image = null;
    target.ll_way1 = null;
    target.ll_way2 = null;
    target.ll_way3 = null;
    target.ll_way4 = null;

    // Each listener's closure captures target, so removing them stops the views from referencing
    // the activity.
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
    view7f090124.setOnClickListener(null);
    view7f090124 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
    view7f090139.setOnClickListener(null);
    view7f090139 = null;
    view7f090121.setOnClickListener(null);
    view7f090121 = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
    view7f090310.setOnClickListener(null);
    view7f090310 = null;
  }
}
