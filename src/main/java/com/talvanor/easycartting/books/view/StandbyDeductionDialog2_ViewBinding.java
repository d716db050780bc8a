package com.talvanor.easycartting.books.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.recyclerview.widget.RecyclerView;
import com.talvanor.easycartting.R;

/**
 * Binds the housekeeper's deduction dialog with its voucher grid.
 */
public class StandbyDeductionDialog2_ViewBinding implements Unbinder {
  private StandbyDeductionDialog2 target;

  private View view7f0903d5;
  private View view7f090379;
  private View view7f090378;
  private View view7f090404;
  private View view7f0903b4;
  private View view7f090406;
  private View view7f0903a6;
  private View view7f0903ac;
  private View view7f090407;

  @UiThread
  public StandbyDeductionDialog2_ViewBinding(StandbyDeductionDialog2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StandbyDeductionDialog2_ViewBinding(final StandbyDeductionDialog2 target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    target.et_refuse = Utils.findRequiredViewAsType(source, R.id.et_refuse, "field 'et_refuse'", EditText.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_confirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'll_confirm'", LinearLayout.class);
    target.ll_refuse = Utils.findRequiredViewAsType(source, R.id.ll_refuse, "field 'll_refuse'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view7f0903d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
    view7f090379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view7f090378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_refuse, "method 'OnClick'");
    view7f090404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'OnClick'");
    view7f0903b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'tv_type1' and method 'OnClick'");
    target.tv_type1 = Utils.castView(view, R.id.tv_type1, "field 'tv_type1'", TextView.class);
    view7f090406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type2, "field 'tv_type2' and method 'OnClick'");
    target.tv_type2 = Utils.castView(view, R.id.tv_type2, "field 'tv_type2'", TextView.class);
    view7f0903a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type3, "field 'tv_type3' and method 'OnClick'");
    target.tv_type3 = Utils.castView(view, R.id.tv_type3, "field 'tv_type3'", TextView.class);
    view7f0903ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type4, "field 'tv_type4' and method 'OnClick'");
    target.tv_type4 = Utils.castView(view, R.id.tv_type4, "field 'tv_type4'", TextView.class);
    view7f090407 = view;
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
    StandbyDeductionDialog2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_money = null;
    target.recyclerview = null;
    target.tv_remarks = null;
    target.et_refuse = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_confirm = null;
    target.ll_refuse = null;
    target.tv_type1 = null;
    target.tv_type2 = null;
    target.tv_type3 = null;
    target.tv_type4 = null;

    view7f0903d5.setOnClickListener(null);
    view7f0903d5 = null;
    view7f090379.setOnClickListener(null);
    view7f090379 = null;
    view7f090378.setOnClickListener(null);
    view7f090378 = null;
    view7f090404.setOnClickListener(null);
    view7f090404 = null;
    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;
    view7f090406.setOnClickListener(null);
    view7f090406 = null;
    view7f0903a6.setOnClickListener(null);
    view7f0903a6 = null;
    view7f0903ac.setOnClickListener(null);
    view7f0903ac = null;
    view7f090407.setOnClickListener(null);
    view7f090407 = null;
  }
}
