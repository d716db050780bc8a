/*
 * Binds a ChangeRoleDialog1 to its layout. The selector prompt, location row and location text go
 * into the dialog's fields, and taps on the prompt, location text, close, cancel and confirm views
 * all go to the dialog's OnClick. tv_selector_location and tv_location are each both a field and a
 * click target, so each is found once and then cast. Every click view is also kept here so that
 * unbind can remove its listener; call unbind at most once.
 */
package com.talvanor.easycartting.me.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class ChangeRoleDialog1_ViewBinding implements Unbinder {
  private ChangeRoleDialog1 target;

  private View tvSelectorLocationView;
  private View tvLocationView;
  private View ivCloseView;
  private View tvCancelView;
  private View tvConfirmView;

  public ChangeRoleDialog1_ViewBinding(ChangeRoleDialog1 target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeRoleDialog1_ViewBinding(final ChangeRoleDialog1 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_selector_location, "field 'tv_selector_location' and method 'OnClick'");
    // Casts the view found above instead of looking it up again; a view of another type throws.
    target.tv_selector_location = Utils.castView(view, R.id.tv_selector_location, "field 'tv_selector_location'", TextView.class);
    tvSelectorLocationView = view;
    // DebouncingOnClickListener drops further clicks until its reset runs on the main thread, so a
    // fast double tap produces a single OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Only a field: showData shows and hides this row, but it takes no clicks.
    target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'll_location'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'OnClick'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeRoleDialog1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call fail at the check above instead of touching views
    // that are already cleared.
    this.target = null;

    target.tv_selector_location = null;
    target.ll_location = null;
    target.tv_location = null;

    // Removing each listener drops the anonymous class that captures the dialog.
    tvSelectorLocationView.setOnClickListener(null);
    tvSelectorLocationView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
