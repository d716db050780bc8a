/*
 * Connects StatisticalFragment2's annotated fields and its OnClick method to the views of the
 * inflated layout. The constructor, reached through ButterKnife.bind in the fragment, looks up
 * each view by id, casts it to the field's type and assigns it. It also gives both year tabs click
 * listeners that forward to the fragment's OnClick. unbind reverses this by clearing the fields
 * and listeners, and it can succeed only once.
 */
package com.talvanor.easycartting.books.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class StatisticalFragment2_ViewBinding implements Unbinder {
  private StatisticalFragment2 target;

  /**
   * Kept so unbind can remove the two click listeners after the fragment's own fields have been
   * cleared.
   */
  private View tvThisYearView;
  private View tvLastYearView;

  public StatisticalFragment2_ViewBinding(final StatisticalFragment2 target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. The description string names the field, and for the tabs the
    // method, in the error raised when the id is absent or the view has another type.
    target.ll_month_data = Utils.findRequiredViewAsType(source, R.id.ll_month_data, "field 'll_month_data'", LinearLayout.class);
    target.tv_year_total = Utils.findRequiredViewAsType(source, R.id.tv_year_total, "field 'tv_year_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_this_year, "field 'tv_this_year' and method 'OnClick'");
    target.tv_this_year = Utils.castView(view, R.id.tv_this_year, "field 'tv_this_year'", TextView.class);
    tvThisYearView = view;
    // Clicks go through ButterKnife's debouncing listener before reaching target.OnClick, which
    // tells the two tabs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_year, "field 'tv_last_year' and method 'OnClick'");
    target.tv_last_year = Utils.castView(view, R.id.tv_last_year, "field 'tv_last_year'", TextView.class);
    tvLastYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rv_year = Utils.findRequiredViewAsType(source, R.id.rv_year, "field 'rv_year'", RecyclerView.class);
    target.rv_year_market = Utils.findRequiredViewAsType(source, R.id.rv_year_market, "field 'rv_year_market'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StatisticalFragment2 target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of this layout.
    target.ll_month_data = null;
    target.tv_year_total = null;
    target.tv_this_year = null;
    target.tv_last_year = null;
    target.rv_year = null;
    target.rv_year_market = null;

    tvThisYearView.setOnClickListener(null);
    tvThisYearView = null;
    tvLastYearView.setOnClickListener(null);
    tvLastYearView = null;
  }
}
