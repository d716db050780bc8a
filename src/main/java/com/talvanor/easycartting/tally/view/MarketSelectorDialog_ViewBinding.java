/*
 * Wires MarketSelectorDialog: it finds recyclerview under the dialog window's decor view and
 * routes taps on tv_cancel, tv_next and iv_search to the dialog's OnClick. unbind clears the field
 * and the three listeners and may be called only once.
 */
package com.talvanor.easycartting.tally.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class MarketSelectorDialog_ViewBinding implements Unbinder {
  private MarketSelectorDialog target;

  private View tvCancelView;

  private View tvNextView;

  private View ivSearchView;

  public MarketSelectorDialog_ViewBinding(MarketSelectorDialog target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MarketSelectorDialog_ViewBinding(final MarketSelectorDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing or the view is
    // not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    tvCancelView = view;
    // All three buttons share one debounced path into OnClick, which switches on the view id;
    // repeat taps that come before the previous one has been handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'OnClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'OnClick'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MarketSelectorDialog target = this.target;
    // Calling this a second time throws, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;

    // Removing the listeners stops them from holding references to the dialog.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
