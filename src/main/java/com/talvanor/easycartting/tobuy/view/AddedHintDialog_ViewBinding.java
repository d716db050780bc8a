/*
 * Binds AddedHintDialog's ll_selector field and sends clicks on ll_selector and tv_close to its
 * OnClick method; unbind clears the field and removes both listeners.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class AddedHintDialog_ViewBinding implements Unbinder {
  private AddedHintDialog target;

  private View llSelectorClickView;

  private View tvCloseView;

  public AddedHintDialog_ViewBinding(AddedHintDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddedHintDialog_ViewBinding(final AddedHintDialog target, View source) {
    this.target = target;

    View view;
    // ll_selector is both a field and a click source, so one required lookup serves both and is
    // also kept in llSelectorClickView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_selector, "field 'll_selector' and method 'OnClick'");
    // Throws, naming the field, if the view is not a LinearLayout.
    target.ll_selector = Utils.castView(view, R.id.ll_selector, "field 'll_selector'", LinearLayout.class);
    llSelectorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'OnClick'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddedHintDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_selector = null;

    llSelectorClickView.setOnClickListener(null);
    llSelectorClickView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
