/*
 * Connects a ChangeRoleDialog to its layout by routing taps on the close, cancel and confirm views
 * to the dialog's OnClick, which picks the action by view id. The dialog has no bound fields, so
 * this class keeps only the three click views, which unbind uses to detach their listeners.
 * Construction needs the dialog's content already set, and a second unbind throws.
 */
package com.talvanor.easycartting.me.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class ChangeRoleDialog_ViewBinding implements Unbinder {
  private ChangeRoleDialog target;

  private View ivCloseView;
  private View tvCancelView;
  private View tvConfirmView;

  public ChangeRoleDialog_ViewBinding(ChangeRoleDialog target) {
    // The decor view is the search root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeRoleDialog_ViewBinding(final ChangeRoleDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws, with a message naming the OnClick method.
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
    ChangeRoleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // There are no target fields to clear here, so only the listeners and the stored views are
    // released.
    this.target = null;


    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
