/*
 * Binds a CodeShowDialog to its layout: the QR ImageView goes into the dialog's iv_code field, and
 * taps on the close view call the dialog's OnClick. The close view is held here only so that
 * unbind can remove its listener. unbind clears the field and may run only once.
 */
package com.talvanor.easycartting.me.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class CodeShowDialog_ViewBinding implements Unbinder {
  private CodeShowDialog target;

  private View tvCloseView;

  public CodeShowDialog_ViewBinding(CodeShowDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CodeShowDialog_ViewBinding(final CodeShowDialog target, View source) {
    this.target = target;

    View view;
    // Throws if iv_code is missing or is not an ImageView.
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'OnClick'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CodeShowDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes a second unbind throw at the check above.
    this.target = null;

    target.iv_code = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
