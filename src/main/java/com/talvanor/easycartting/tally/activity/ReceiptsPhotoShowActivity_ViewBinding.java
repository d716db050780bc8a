/*
 * Binds ReceiptsPhotoShowActivity's iv_photo field and its back-button handler to views under the
 * activity window's decor view, and releases them in unbind.
 */
package com.talvanor.easycartting.tally.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talvanor.easycartting.R;

public class ReceiptsPhotoShowActivity_ViewBinding implements Unbinder {
  private ReceiptsPhotoShowActivity target;

  private View ivBack;

  @UiThread
  public ReceiptsPhotoShowActivity_ViewBinding(ReceiptsPhotoShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiptsPhotoShowActivity_ViewBinding(final ReceiptsPhotoShowActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", SubsamplingScaleImageView.class);
    // The back view is not stored on the activity; it is kept in ivBack only so unbind can detach
    // the listener. If no view has this id, findRequiredView throws, and the given text names the
    // handler in the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBack = view;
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
    ReceiptsPhotoShowActivity target = this.target;
    // Because target is cleared before the fields, a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_photo = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
