/*
 * Attaches debounced click listeners to DeleteBuyedDialog's delete and close views, each
 * forwarding to the dialog's OnClick, and removes them in unbind. No dialog fields are written, so
 * this class holds the two views only so it can detach their listeners later.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class DeleteBuyedDialog_ViewBinding implements Unbinder {
  private DeleteBuyedDialog target;

  private View deleteView;
  private View closeView;

  public DeleteBuyedDialog_ViewBinding(DeleteBuyedDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws if either id is missing from the view tree under source.
   */
  public DeleteBuyedDialog_ViewBinding(final DeleteBuyedDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'OnClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'OnClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeleteBuyedDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
