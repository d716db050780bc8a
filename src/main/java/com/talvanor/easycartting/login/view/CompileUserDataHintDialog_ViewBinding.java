/*
 * Implements the ButterKnife binding for CompileUserDataHintDialog. It finds tv_content and the
 * two buttons under the given root and routes both button clicks to the dialog's OnClick through
 * debouncing listeners. unbind clears the field and the listeners, and it can run only once.
 */
package com.talvanor.easycartting.login.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class CompileUserDataHintDialog_ViewBinding implements Unbinder {
  private CompileUserDataHintDialog target;

  private View tvCancel;

  private View tvSubmit;

  public CompileUserDataHintDialog_ViewBinding(CompileUserDataHintDialog dialog) {
    // The window's decor view is the root that is searched for the dialog's views.
    this(dialog, dialog.getWindow().getDecorView());
  }

  public CompileUserDataHintDialog_ViewBinding(final CompileUserDataHintDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is missing from the layout, instead of
    // leaving a null field.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    tvCancel = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap reaches
    // OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    tvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompileUserDataHintDialog target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;

    // Removing the listeners stops the button views from keeping references to the dialog.
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;
  }
}
