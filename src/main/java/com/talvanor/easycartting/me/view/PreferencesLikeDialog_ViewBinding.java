/*
 * Binds a PreferencesLikeDialog by filling its edittext and tv_number fields and routing taps on
 * cancel and submit to its OnClick through debouncing listeners. unbind clears those fields and
 * listeners, and a second call throws.
 */
package com.talvanor.easycartting.me.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class PreferencesLikeDialog_ViewBinding implements Unbinder {
  private PreferencesLikeDialog target;

  /**
   * Kept only so that unbind can detach the cancel view's listener. The next field does the same
   * for submit.
   */
  private View view2131689948;

  private View view2131690267;

  /**
   * Uses the window's decor view as the search root, which needs the dialog's content to be set
   * first, as onCreate does before binding.
   */
  public PreferencesLikeDialog_ViewBinding(PreferencesLikeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreferencesLikeDialog_ViewBinding(final PreferencesLikeDialog target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is absent from the layout or the view is not of
    // the expected class.
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    view2131689948 = view;
    // The debouncing wrapper ignores a tap that follows another too quickly, then calls the
    // dialog's OnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    view2131690267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PreferencesLikeDialog target = this.target;
    // Guards against a repeat unbind, since target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittext = null;
    target.tv_number = null;

    view2131689948.setOnClickListener(null);
    view2131689948 = null;
    view2131690267.setOnClickListener(null);
    view2131690267 = null;
  }
}
