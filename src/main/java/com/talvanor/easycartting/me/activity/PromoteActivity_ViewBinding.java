/*
 * Connects a PromoteActivity's image view to its field and sends clicks on the back button to
 * OnClick. unbind clears both and works only once; a second call throws IllegalStateException,
 * because the cleared target marks the bindings as already removed.
 */
package com.talvanor.easycartting.me.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talvanor.easycartting.R;

public class PromoteActivity_ViewBinding implements Unbinder {
  private PromoteActivity target;

  private View ivBackView;

  public PromoteActivity_ViewBinding(PromoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromoteActivity_ViewBinding(final PromoteActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view is not a SubsamplingScaleImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SubsamplingScaleImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PromoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // Removing the listener drops its captured reference to the activity before the view reference
    // is released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
