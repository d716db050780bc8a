/*
 * Wires the cancel, photograph and photo album views of a SelectorPhotoDialog to its OnClick
 * through debouncing listeners. No view is written into the dialog. Each view is kept only in this
 * binder so that unbind can detach its listener, and unbind runs just once.
 */
package com.talvanor.easycartting.me.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class SelectorPhotoDialog_ViewBinding implements Unbinder {
  private SelectorPhotoDialog target;

  private View view2131689948;

  private View view2131689731;

  private View view2131689730;

  /**
   * Searches from the window's decor view, so the dialog's layout has to be set before binding.
   */
  public SelectorPhotoDialog_ViewBinding(SelectorPhotoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectorPhotoDialog_ViewBinding(final SelectorPhotoDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent. All three views call the same OnClick, which has to tell them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    view2131689948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photograph, "method 'OnClick'");
    view2131689731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photoalbum, "method 'OnClick'");
    view2131689730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Here the check and the clear act on this binder's own target field, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners is the only cleanup, as no dialog fields were set.
    view2131689948.setOnClickListener(null);
    view2131689948 = null;
    view2131689731.setOnClickListener(null);
    view2131689731 = null;
    view2131689730.setOnClickListener(null);
    view2131689730 = null;
  }
}
