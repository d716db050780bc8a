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

import com.talvanor.easycartting.R;

/**
 * Binds the housekeeper's grant confirmation dialog.
 */
public class StandbyIncreaseDialog_ViewBinding implements Unbinder {
  private StandbyIncreaseDialog target;

  private View view7f090121;
  private View view7f0903b4;
  private View view7f090378;
  private View view7f090379;
  private View view7f090404;
  private View view7f0903d5;

  @UiThread
  public StandbyIncreaseDialog_ViewBinding(StandbyIncreaseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StandbyIncreaseDialog_ViewBinding(final StandbyIncreaseDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_refuse = Utils.findRequiredViewAsType(source, R.id.ll_refuse, "field 'll_refuse'", LinearLayout.class);
    target.et_refuse = Utils.findRequiredViewAsType(source, R.id.et_refuse, "field 'et_refuse'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_image, "method 'OnClick'");
    view7f090121 = view;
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
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view7f090378 = view;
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
    view = Utils.findRequiredView(source, R.id.tv_confirm_refuse, "method 'OnClick'");
    view7f090404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view7f0903d5 = view;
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
    StandbyIncreaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_money = null;
    target.tv_remarks = null;
    target.tv_type = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_refuse = null;
    target.et_refuse = null;

    view7f090121.setOnClickListener(null);
    view7f090121 = null;
    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;
    view7f090378.setOnClickListener(null);
    view7f090378 = null;
    view7f090379.setOnClickListener(null);
    view7f090379 = null;
    view7f090404.setOnClickListener(null);
    view7f090404 = null;
    view7f0903d5.setOnClickListener(null);
    view7f0903d5 = null;
  }
}
