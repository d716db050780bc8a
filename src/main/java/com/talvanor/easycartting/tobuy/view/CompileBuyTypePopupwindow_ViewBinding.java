/*
 * Binds CompileBuyTypePopupwindow's three option views and routes clicks on them and on tv_submit
 * to its OnClick method. The source is the popup's inflated content view, passed by its
 * constructor. Each clickable view is kept so unbind can remove its listener.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class CompileBuyTypePopupwindow_ViewBinding implements Unbinder {
  private CompileBuyTypePopupwindow target;

  private View tv1ClickView;

  private View tv2ClickView;

  private View tv3ClickView;

  private View tvSubmitView;

  /**
   * Unlike the dialog bindings, there is no target-only constructor; the caller must supply the
   * root view.
   */
  public CompileBuyTypePopupwindow_ViewBinding(final CompileBuyTypePopupwindow target, View source) {
    this.target = target;

    View view;
    // Each option id is both field and click source: one required lookup, cast to TextView for the
    // field and kept for unbind; a missing id or wrong type throws naming the field.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv_1' and method 'OnClick'");
    target.tv_1 = Utils.castView(view, R.id.tv_1, "field 'tv_1'", TextView.class);
    tv1ClickView = view;
    // All four listeners forward to the same OnClick, which branches on the view id, after the
    // debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv_2' and method 'OnClick'");
    target.tv_2 = Utils.castView(view, R.id.tv_2, "field 'tv_2'", TextView.class);
    tv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv_3' and method 'OnClick'");
    target.tv_3 = Utils.castView(view, R.id.tv_3, "field 'tv_3'", TextView.class);
    tv3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompileBuyTypePopupwindow target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;

    // After the fields are cleared, each click listener is detached so no view calls back into the
    // popup.
    tv1ClickView.setOnClickListener(null);
    tv1ClickView = null;
    tv2ClickView.setOnClickListener(null);
    tv2ClickView = null;
    tv3ClickView.setOnClickListener(null);
    tv3ClickView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
