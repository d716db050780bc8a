/*
 * Binds RejectDialog's two option views and its text field to views under a root view. Taps on the
 * options, on cancel and on submit all go to the dialog's single OnClick. Four listeners are
 * installed and four references kept, so unbind can detach each one after clearing the dialog's
 * fields. The one-argument constructor uses the dialog window's decor view as the root.
 */
package com.talvanor.easycartting.books.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class RejectDialog_ViewBinding implements Unbinder {
  private RejectDialog target;

  /**
   * The four views below are held only so that unbind can remove their click listeners.
   */
  private View tv1ClickView;

  private View tv2ClickView;

  private View cancelView;

  private View submitView;

  public RejectDialog_ViewBinding(RejectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RejectDialog_ViewBinding(final RejectDialog target, View source) {
    this.target = target;

    View view;
    // Each option view is looked up once and serves both as a typed TextView field and as a click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv_1' and method 'OnClick'");
    target.tv_1 = Utils.castView(view, R.id.tv_1, "field 'tv_1'", TextView.class);
    tv1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv_2' and method 'OnClick'");
    target.tv_2 = Utils.castView(view, R.id.tv_2, "field 'tv_2'", TextView.class);
    tv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The text field gets no listener; it is only set as a field on the dialog.
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RejectDialog target = this.target;
    // A second unbind throws rather than acting on state that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_1 = null;
    target.tv_2 = null;
    target.edittext = null;

    tv1ClickView.setOnClickListener(null);
    tv1ClickView = null;
    tv2ClickView.setOnClickListener(null);
    tv2ClickView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
