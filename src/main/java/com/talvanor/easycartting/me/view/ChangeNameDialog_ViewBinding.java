/*
 * Wires a ChangeNameDialog to its layout: it looks up the nickname EditText into the dialog's
 * et_nickname field and routes taps on the cancel and submit views to the dialog's OnClick. All
 * views are found under one root view. The two click views are kept here so that unbind can detach
 * their listeners and release the references. Construct it only after the dialog's content view is
 * set, and call unbind at most once.
 */
package com.talvanor.easycartting.me.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class ChangeNameDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private ChangeNameDialog target;

  private View tvCancelView;
  private View tvSubmitView;

  public ChangeNameDialog_ViewBinding(ChangeNameDialog target) {
    // Searches the dialog window's decor view, so the layout must already be set on the dialog.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeNameDialog_ViewBinding(final ChangeNameDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an EditText; the quoted text names the field
    // in that error.
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeNameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_nickname = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
