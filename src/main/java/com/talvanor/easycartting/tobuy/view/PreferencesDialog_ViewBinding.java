/*
 * Connects PreferencesDialog to its layout: three TextView fields are looked up by id and
 * assigned, and a tap on tv_close is forwarded to the dialog's OnClick. unbind clears the fields
 * and detaches the listener, and may run only once.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class PreferencesDialog_ViewBinding implements Unbinder {
  private PreferencesDialog target;

  private View view7f080268;

  @UiThread
  public PreferencesDialog_ViewBinding(PreferencesDialog target) {
    // The decor view serves as the root, so this constructor needs the content view set first, as
    // the dialog's onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferencesDialog_ViewBinding(final PreferencesDialog target, View source) {
    this.target = target;

    View view;
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_beast = Utils.findRequiredViewAsType(source, R.id.tv_beast, "field 'tv_beast'", TextView.class);
    target.tv_taboo = Utils.findRequiredViewAsType(source, R.id.tv_taboo, "field 'tv_taboo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'OnClick'");
    view7f080268 = view;
    // The debouncing listener ignores further taps until the main thread handles its posted
    // re-enable, so close is not handled twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PreferencesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_like = null;
    target.tv_beast = null;
    target.tv_taboo = null;

    view7f080268.setOnClickListener(null);
    view7f080268 = null;
  }
}
