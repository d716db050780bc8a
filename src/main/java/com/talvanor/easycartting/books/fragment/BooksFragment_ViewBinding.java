package com.talvanor.easycartting.books.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvanor.easycartting.R;

/**
 * Binds the books tab.
 */
public class BooksFragment_ViewBinding implements Unbinder {
  private BooksFragment target;

  private View view7f09040f;
  private View view7f09039c;
  private View view7f090415;
  private View view7f090410;
  private View view7f090412;

  @UiThread
  public BooksFragment_ViewBinding(final BooksFragment target, View source) {
    this.target = target;

    View view;
    target.tv_standby = Utils.findRequiredViewAsType(source, R.id.tv_standby, "field 'tv_standby'", TextView.class);
    target.ll_no_standby = Utils.findRequiredViewAsType(source, R.id.ll_no_standby, "field 'll_no_standby'", LinearLayout.class);
    target.ll_standby1 = Utils.findRequiredViewAsType(source, R.id.ll_standby1, "field 'll_standby1'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.tv_nodata_hint = Utils.findRequiredViewAsType(source, R.id.tv_nodata_hint, "field 'tv_nodata_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_statistics, "field 'll_statistics' and method 'OnClick'");
    target.ll_statistics = Utils.castView(view, R.id.ll_statistics, "field 'll_statistics'", LinearLayout.class);
    view7f09040f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_standby, "method 'OnClick'");
    view7f09039c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'OnClick'");
    view7f090415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'll_time' and method 'OnClick'");
    target.ll_time = Utils.castView(view, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    view7f090410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_top, "field 'll_top' and method 'OnClick'");
    target.ll_top = Utils.castView(view, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    view7f090412 = view;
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
    BooksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_standby = null;
    target.ll_no_standby = null;
    target.ll_standby1 = null;
    target.ll_statistics = null;
    target.refreshLayout = null;
    target.tv_time = null;
    target.ll_time = null;
    target.scrollview = null;
    target.ll_top = null;
    target.recyclerview = null;
    target.ll_nodata = null;
    target.tv_nodata_hint = null;

    view7f09040f.setOnClickListener(null);
    view7f09040f = null;
    view7f09039c.setOnClickListener(null);
    view7f09039c = null;
    view7f090415.setOnClickListener(null);
    view7f090415 = null;
    view7f090410.setOnClickListener(null);
    view7f090410 = null;
    view7f090412.setOnClickListener(null);
    view7f090412 = null;
  }
}
