/*
 * Wires SpeedyLoginHintDialog's tv_set and iv_close views to its single OnClick method, which
 * tells them apart by view id. Both views are kept so unbind can remove their listeners; no fields
 * of the dialog are assigned.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class SpeedyLoginHintDialog_ViewBinding implements Unbinder {
  private SpeedyLoginHintDialog target;

  private View view7f08021b;

  private View view7f08019a;

  @UiThread
  public SpeedyLoginHintDialog_ViewBinding(SpeedyLoginHintDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedyLoginHintDialog_ViewBinding(final SpeedyLoginHintDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so the layout must contain both tv_set
    // and iv_close.
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'OnClick'");
    view7f08021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view7f08019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SpeedyLoginHintDialog target = this.target;
    // Calling unbind a second time throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f08021b.setOnClickListener(null);
    view7f08021b = null;
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
  }
}
