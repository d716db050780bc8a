/*
 * Binds TimeOutHintDialog's tv_cancel as both a field and a click source, and routes taps on
 * tv_cancel and tv_set to the dialog's OnClick. unbind, allowed only once, clears the field and
 * removes both listeners.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class TimeOutHintDialog_ViewBinding implements Unbinder {
  private TimeOutHintDialog target;

  private View view7f0801da;

  private View view7f08021b;

  @UiThread
  public TimeOutHintDialog_ViewBinding(TimeOutHintDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeOutHintDialog_ViewBinding(final TimeOutHintDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both uses: the view is found once, then castView checks that it is a
    // TextView before assigning the field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view7f0801da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'OnClick'");
    view7f08021b = view;
    // Debouncing ignores taps until the main thread handles the posted re-enable, so a quick
    // double tap does not call setSet twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TimeOutHintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;

    view7f0801da.setOnClickListener(null);
    view7f0801da = null;
    view7f08021b.setOnClickListener(null);
    view7f08021b = null;
  }
}
