/*
 * Binds UnitDialog to its layout: tv_title and wheel are looked up and assigned, and taps on
 * tv_cancel and tv_submit both go to the dialog's OnClick, which tells them apart by id. unbind
 * nulls the fields and detaches both listeners, and may be called only once.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.wheelview.WheelView;

public class UnitDialog_ViewBinding implements Unbinder {
  private UnitDialog target;

  private View view7f0801da;

  private View view7f080220;

  @UiThread
  public UnitDialog_ViewBinding(UnitDialog target) {
    // Takes the dialog window's decor view as the root, so the content view must already be set
    // for the ids to resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitDialog_ViewBinding(final UnitDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The type check throws if the view with id wheel is not a WheelView.
    target.wheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'wheel'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    view7f0801da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    view7f080220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UnitDialog target = this.target;
    // Throws on a repeated unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.wheel = null;

    view7f0801da.setOnClickListener(null);
    view7f0801da = null;
    view7f080220.setOnClickListener(null);
    view7f080220 = null;
  }
}
