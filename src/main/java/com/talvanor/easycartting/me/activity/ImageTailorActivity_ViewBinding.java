/*
 * Connects ImageTailorActivity's crop view field and its back and confirm click handler to the
 * inflated views. The constructor stores the crop view in the activity and keeps both buttons, so
 * unbind can detach their listeners. unbind also clears the field and refuses a second call.
 */
package com.talvanor.easycartting.me.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.view.ClipImageLayout;

public class ImageTailorActivity_ViewBinding implements Unbinder {
  private ImageTailorActivity target;

  private View view2131296870;

  private View view2131296899;

  public ImageTailorActivity_ViewBinding(ImageTailorActivity target) {
    // Without a given root, lookups start at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ImageTailorActivity_ViewBinding(final ImageTailorActivity target, View source) {
    this.target = target;

    View view;
    target.clipImageLayout = Utils.findRequiredViewAsType(source, R.id.clipImageLayout, "field 'clipImageLayout'", ClipImageLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'OnClick'");
    view2131296870 = view;
    // Both buttons share the activity's OnClick, which tells them apart by view id. The debouncing
    // listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageTailorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipImageLayout = null;

    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
  }
}
