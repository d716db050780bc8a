/*
 * Binds a FingeprintVerifyDialog to its layout: the round photo view and name text go into the
 * dialog's iv_photo and tv_name fields, and taps on the unbind view call the dialog's OnClick.
 * Lookups start at the dialog window's decor view, so the content must be set first. unbind clears
 * both fields, detaches the listener, and throws if run twice.
 */
package com.talvanor.easycartting.me.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.view.CircleImageView;

public class FingeprintVerifyDialog_ViewBinding implements Unbinder {
  private FingeprintVerifyDialog target;

  private View tvUnbindView;

  public FingeprintVerifyDialog_ViewBinding(FingeprintVerifyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FingeprintVerifyDialog_ViewBinding(final FingeprintVerifyDialog target, View source) {
    this.target = target;

    View view;
    // iv_photo must be a CircleImageView in the layout; any other type makes this throw.
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'OnClick'");
    tvUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FingeprintVerifyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind fail at the check above.
    this.target = null;

    target.iv_photo = null;
    target.tv_name = null;

    tvUnbindView.setOnClickListener(null);
    tvUnbindView = null;
  }
}
