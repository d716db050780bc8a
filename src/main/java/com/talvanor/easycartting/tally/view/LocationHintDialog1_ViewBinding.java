/*
 * Connects tv_close, found under the dialog window's decor view, to LocationHintDialog1.OnClick.
 * unbind removes the listener and can run only once.
 */
package com.talvanor.easycartting.tally.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class LocationHintDialog1_ViewBinding implements Unbinder {
  private LocationHintDialog1 target;

  private View tvCloseView;

  public LocationHintDialog1_ViewBinding(LocationHintDialog1 target) {
    // The decor view is taken as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LocationHintDialog1_ViewBinding(final LocationHintDialog1 target, View source) {
    this.target = target;

    View view;
    // This fails with an error naming the method if tv_close is not in the layout.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'OnClick'");
    tvCloseView = view;
    // Repeat taps that come before the previous one has been handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
