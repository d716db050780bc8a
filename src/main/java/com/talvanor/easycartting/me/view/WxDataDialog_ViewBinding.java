/*
 * Wires WxDataDialog's annotated fields and click handler to views in its window, and tears that
 * wiring down again. The one-argument constructor roots the lookup at the dialog window's decor
 * view. The two-argument one finds the photo, name and unbind views, failing if any is absent, and
 * routes unbind clicks to the dialog's OnClick. unbind clears target first, so it can run only
 * once, and it also clears the dialog's fields and the click listener.
 */
package com.talvanor.easycartting.me.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.view.CircleImageView;

public class WxDataDialog_ViewBinding implements Unbinder {
  private WxDataDialog target;

  private View tvUnbind;

  @UiThread
  public WxDataDialog_ViewBinding(WxDataDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxDataDialog_ViewBinding(final WxDataDialog target, View source) {
    this.target = target;

    View view;
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'OnClick'");
    tvUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WxDataDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_photo = null;
    target.tv_name = null;

    tvUnbind.setOnClickListener(null);
    tvUnbind = null;
  }
}
