/*
 * Connects BookYearDialog's title and wheel fields, and its cancel and submit taps, to views under
 * a root view, and undoes all of it in unbind. The one-argument constructor uses the dialog
 * window's decor view as that root, so the dialog's content view must already be set.
 */
package com.talvanor.easycartting.books.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.wheelview.WheelView;

public class BookYearDialog_ViewBinding implements Unbinder {
  private BookYearDialog target;

  /**
   * The cancel and submit views are kept only so that unbind can detach their listeners.
   */
  private View cancelView;

  private View submitView;

  public BookYearDialog_ViewBinding(BookYearDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookYearDialog_ViewBinding(final BookYearDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.wheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'wheel'", WheelView.class);
    View view;
    // Both buttons call the same OnClick, which tells them apart by view id. Each listener ignores
    // repeated taps that come in quick succession.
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
    BookYearDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.wheel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
