/*
 * Looks up the activity's views by id inside a source view, stores them in the activity's fields,
 * and routes clicks on tv_getcode and iv_back to its OnClick through debouncing listeners. unbind
 * reverses this by clearing those fields and listeners, and it can be called only once.
 */
package com.talvanor.easycartting.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.login.view.VerifyCodeView;

public class VerifyCodeActivity_ViewBinding implements Unbinder {
  private VerifyCodeActivity target;

  private View tvGetcodeView;

  private View ivBackView;

  public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target) {
    // The one-argument form searches the whole window by using its decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    target.verifycode_view = Utils.findRequiredViewAsType(source, R.id.verifycode_view, "field 'verifycode_view'", VerifyCodeView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // The getcode view is looked up once and used both as the field value and as a click target,
    // so it is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'OnClick'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    tvGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyCodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifycode_view = null;
    target.tv_hint = null;
    target.tv_getcode = null;

    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
