/*
 * Connects a WxDataVerifyDialog's iv_photo and tv_name fields and its OnClick handler to views
 * under the dialog window, and undoes that in unbind. Lookups use the required-view helpers, which
 * throw when no view with the given id exists; the string argument names the field or method for
 * that message. Clicks on tv_verify pass through a debouncing listener to OnClick. unbind nulls
 * target first, so a second call throws IllegalStateException.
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

public class WxDataVerifyDialog_ViewBinding implements Unbinder {
  private WxDataVerifyDialog target;

  private View tvVerify;

  @UiThread
  public WxDataVerifyDialog_ViewBinding(WxDataVerifyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxDataVerifyDialog_ViewBinding(final WxDataVerifyDialog target, View source) {
    this.target = target;

    View view;
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_verify, "method 'OnClick'");
    tvVerify = view;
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
    WxDataVerifyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_photo = null;
    target.tv_name = null;

    tvVerify.setOnClickListener(null);
    tvVerify = null;
  }
}
