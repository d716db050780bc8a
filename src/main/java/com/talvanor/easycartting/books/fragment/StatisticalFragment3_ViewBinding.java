/*
 * Binds the statistics fragment's chart, its three week-goods lists and its total text to views
 * under a given root view, and sends taps on the compile view to the fragment's OnClick. The
 * constructor does all the lookups at once. unbind reverses them: it clears the fragment's view
 * fields and detaches the click listener, so the view no longer refers to the fragment.
 */
package com.talvanor.easycartting.books.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.view.EchartView;

public class StatisticalFragment3_ViewBinding implements Unbinder {
  private StatisticalFragment3 target;

  /**
   * Kept only so that unbind can remove the click listener installed on it.
   */
  private View tvCompileView;

  public StatisticalFragment3_ViewBinding(final StatisticalFragment3 target, View source) {
    this.target = target;

    target.rv_echarts = Utils.findRequiredViewAsType(source, R.id.rv_echarts, "field 'rv_echarts'", RecyclerView.class);
    target.echartview = Utils.findRequiredViewAsType(source, R.id.echartview, "field 'echartview'", EchartView.class);
    target.rv_weekgoods1 = Utils.findRequiredViewAsType(source, R.id.rv_weekgoods1, "field 'rv_weekgoods1'", RecyclerView.class);
    target.rv_weekgoods2 = Utils.findRequiredViewAsType(source, R.id.rv_weekgoods2, "field 'rv_weekgoods2'", RecyclerView.class);
    target.rv_weekgoods3 = Utils.findRequiredViewAsType(source, R.id.rv_weekgoods3, "field 'rv_weekgoods3'", RecyclerView.class);
    target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
    View view;
    // The compile view is looked up only for its click and is not stored on the fragment. The
    // debouncing listener drops repeated taps that come in quick succession.
    view = Utils.findRequiredView(source, R.id.tv_compile, "method 'OnClick'");
    tvCompileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticalFragment3 target = this.target;
    // A second unbind fails here rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_echarts = null;
    target.echartview = null;
    target.rv_weekgoods1 = null;
    target.rv_weekgoods2 = null;
    target.rv_weekgoods3 = null;
    target.tv_sum = null;

    tvCompileView.setOnClickListener(null);
    tvCompileView = null;
  }
}
