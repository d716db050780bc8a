/*
 * Connects CurrencyActivity to its layout by finding the currency label, the grid RecyclerView,
 * and the back and submit views under a root view. Clicks on the back and submit views go to the
 * activity's OnClick through debouncing listeners. Those two views are kept in fields so unbind
 * can remove their listeners. unbind also clears the activity's view fields and can succeed only
 * once.
 */
package com.talvanor.easycartting.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class CurrencyActivity_ViewBinding implements Unbinder {
  private CurrencyActivity target;

  private View view7f0900cb;

  private View view7f090310;

  public CurrencyActivity_ViewBinding(CurrencyActivity target) {
    // With no root given, the search starts from the window's decor view, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CurrencyActivity_ViewBinding(final CurrencyActivity target, View source) {
    this.target = target;

    View view;
    target.tv_currency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tv_currency'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0900cb = view;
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
    CurrencyActivity target = this.target;
    // After the first unbind the target is null, so any later call fails with
    // IllegalStateException instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_currency = null;
    target.recyclerview = null;

    // Removing the listeners keeps the views from calling back into an activity that has been
    // unbound.
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
    view7f090310.setOnClickListener(null);
    view7f090310 = null;
  }
}
