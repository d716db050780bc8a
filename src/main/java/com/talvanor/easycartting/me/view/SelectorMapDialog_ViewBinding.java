/*
 * Binds a SelectorMapDialog. The three map option views are stored in the dialog's fields and
 * wired to its OnClick, while the cancel view is only wired. Each view is also kept here so that
 * unbind can remove its listener. unbind then clears the dialog's fields and works only once.
 */
package com.talvanor.easycartting.me.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class SelectorMapDialog_ViewBinding implements Unbinder {
  private SelectorMapDialog target;

  /**
   * Each of the four view fields holds one bound view, kept solely for unbind to detach its click
   * listener.
   */
  private View view2131690092;

  private View view2131689948;

  private View view2131690091;

  private View view2131690090;

  /**
   * Looks views up from the dialog window's decor view, so the content must be set before this
   * runs.
   */
  public SelectorMapDialog_ViewBinding(SelectorMapDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectorMapDialog_ViewBinding(final SelectorMapDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. castView then checks that the view is a
    // TextView, and the quoted text names the field in either error.
    view = Utils.findRequiredView(source, R.id.tv_tengxun, "field 'tv_tengxun' and method 'OnClick'");
    target.tv_tengxun = Utils.castView(view, R.id.tv_tengxun, "field 'tv_tengxun'", TextView.class);
    view2131690092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gaode, "field 'tv_gaode' and method 'OnClick'");
    target.tv_gaode = Utils.castView(view, R.id.tv_gaode, "field 'tv_gaode'", TextView.class);
    view2131690091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baidu, "field 'tv_baidu' and method 'OnClick'");
    target.tv_baidu = Utils.castView(view, R.id.tv_baidu, "field 'tv_baidu'", TextView.class);
    view2131690090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // Cancel has no field on the dialog, so it is only found and wired, not cast.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    view2131689948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SelectorMapDialog target = this.target;
    // Fails on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields and the listeners drops the references in both directions
    // between the dialog and its views.
    target.tv_tengxun = null;
    target.tv_gaode = null;
    target.tv_baidu = null;

    view2131690092.setOnClickListener(null);
    view2131690092 = null;
    view2131690091.setOnClickListener(null);
    view2131690091 = null;
    view2131690090.setOnClickListener(null);
    view2131690090 = null;
    view2131689948.setOnClickListener(null);
    view2131689948 = null;
  }
}
