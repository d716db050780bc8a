/*
 * Connects AddToBuyDialog's et_name field and routes clicks on iv_close and tv_submit to its
 * OnClick method. Both clickable views are kept so unbind can detach their listeners.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class AddToBuyDialog_ViewBinding implements Unbinder {
  private AddToBuyDialog target;

  private View ivCloseView;

  private View tvSubmitView;

  public AddToBuyDialog_ViewBinding(AddToBuyDialog target) {
    // The search root defaults to the dialog window's decor view, so binding has to follow
    // setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public AddToBuyDialog_ViewBinding(final AddToBuyDialog target, View source) {
    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    ivCloseView = view;
    // The debouncing wrapper drops rapid repeat taps, then forwards the view to OnClick, whose id
    // switch tells the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddToBuyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;

    // Detaches the click listeners so the views stop calling into the dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
