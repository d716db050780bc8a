/*
 * Binds a PreferencesHateDialog by finding its edittext and tv_number views and sending clicks on
 * the cancel and submit views to the dialog's OnClick. Construction does all of the binding at
 * once. unbind reverses it and may run only once.
 */
package com.talvanor.easycartting.me.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class PreferencesHateDialog_ViewBinding implements Unbinder {
  private PreferencesHateDialog target;

  /**
   * This field holds the cancel view only so that unbind can remove the listener set on it.
   * view2131690267 does the same for the submit view.
   */
  private View view2131689948;

  private View view2131690267;

  /**
   * With no root given, views are searched from the dialog window's decor view, so the dialog's
   * content view must already be set when this runs.
   */
  public PreferencesHateDialog_ViewBinding(PreferencesHateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreferencesHateDialog_ViewBinding(final PreferencesHateDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, and the quoted text names the field in that error.
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    view2131689948 = view;
    // ButterKnife's debouncing listener drops a click that comes too soon after another. The click
    // then reaches the dialog's single OnClick, which tells the views apart by id.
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
    PreferencesHateDialog target = this.target;
    // A second call fails here, because the first call set target to null.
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
