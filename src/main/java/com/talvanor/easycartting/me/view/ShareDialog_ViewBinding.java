/*
 * Wires the close, copy, WeChat and QQ views of a ShareDialog to its OnClick through debouncing
 * listeners. No view is stored in the dialog itself. Each view is kept here only so that unbind
 * can detach its listener, and a second unbind throws.
 */
package com.talvanor.easycartting.me.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * Each of the four view fields holds one clickable view for unbind to clear. In order they are
   * close, copy, WeChat and QQ.
   */
  private View view2131689843;

  private View view2131689855;

  private View view2131690161;

  private View view2131690160;

  /**
   * Binds against the window's decor view, which requires setContentView to have run first, as
   * onCreate does.
   */
  public ShareDialog_ViewBinding(ShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws if iv_close is missing. The three steps after it repeat the same find-and-wire
    // pattern for ll_copy, ll_wx and ll_qq.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view2131689843 = view;
    // A tap that follows the last one too closely is dropped. The rest reach OnClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy, "method 'OnClick'");
    view2131689855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'OnClick'");
    view2131690161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'OnClick'");
    view2131690160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled here, so a repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching every listener stops any late tap from reaching the dialog after unbind.
    view2131689843.setOnClickListener(null);
    view2131689843 = null;
    view2131689855.setOnClickListener(null);
    view2131689855 = null;
    view2131690161.setOnClickListener(null);
    view2131690161 = null;
    view2131690160.setOnClickListener(null);
    view2131690160 = null;
  }
}
