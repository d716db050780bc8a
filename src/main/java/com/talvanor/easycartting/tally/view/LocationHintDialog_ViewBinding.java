/*
 * Connects tv_cancel and tv_set, found under the dialog window's decor view, to
 * LocationHintDialog.OnClick. unbind removes both listeners and can run only once.
 */
package com.talvanor.easycartting.tally.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class LocationHintDialog_ViewBinding implements Unbinder {
  private LocationHintDialog target;

  private View tvCancelView;

  private View tvSetView;

  public LocationHintDialog_ViewBinding(LocationHintDialog target) {
    // The decor view is the search root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public LocationHintDialog_ViewBinding(final LocationHintDialog target, View source) {
    this.target = target;

    View view;
    // This fails with an error naming the method if the id is not found.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    tvCancelView = view;
    // Both buttons share one debounced path into OnClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'OnClick'");
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
  }
}
