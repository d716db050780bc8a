/*
 * Binds OcrResultDialog's views from a root view: the recyclerview field is looked up and
 * assigned, and taps on tv_reset are forwarded to the dialog's OnClick. unbind reverses both steps
 * and may be called only once.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class OcrResultDialog_ViewBinding implements Unbinder {
  private OcrResultDialog target;

  private View view7f0801d6;

  @UiThread
  public OcrResultDialog_ViewBinding(OcrResultDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content view must already
    // be set for the ids to resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OcrResultDialog_ViewBinding(final OcrResultDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'OnClick'");
    view7f0801d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OcrResultDialog target = this.target;
    // A second unbind throws, since target was cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;

    view7f0801d6.setOnClickListener(null);
    view7f0801d6 = null;
  }
}
