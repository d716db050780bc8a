/*
 * Connects the tv_set view of a SetMessageCloseDialog to its OnClick through a debouncing
 * listener. unbind removes that listener and may be called only once.
 */
package com.talvanor.easycartting.me.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class SetMessageCloseDialog_ViewBinding implements Unbinder {
  private SetMessageCloseDialog target;

  /**
   * Kept only so unbind can clear the listener on tv_set.
   */
  private View view2131690299;

  public SetMessageCloseDialog_ViewBinding(SetMessageCloseDialog target) {
    // The root is the window's decor view, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetMessageCloseDialog_ViewBinding(final SetMessageCloseDialog target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted text if tv_set is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'OnClick'");
    view2131690299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeat call throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131690299.setOnClickListener(null);
    view2131690299 = null;
  }
}
