/*
 * Connects a RejectInfoDialog to its layout. It looks up the two text views by id, stores them in
 * the dialog's fields, and routes clicks on the close and change views to the dialog's OnClick
 * through debouncing listeners. unbind reverses this and can run only once; a second call throws
 * IllegalStateException.
 */
package com.talvanor.easycartting.books.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class RejectInfoDialog_ViewBinding implements Unbinder {
  private RejectInfoDialog target;

  private View ivCloseView;

  private View tvChangeView;

  public RejectInfoDialog_ViewBinding(RejectInfoDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RejectInfoDialog_ViewBinding(final RejectInfoDialog target, View source) {
    this.target = target;

    View view;
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'OnClick'");
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RejectInfoDialog target = this.target;
    // target doubles as the bound flag: it is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hint = null;
    target.tv_time = null;

    // Clearing the listeners stops later clicks from reaching a dialog whose view fields are now
    // null.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
