/*
 * Looks up tv_content in a view and stores it in the label's field, and clears that field on
 * unbind. The one-argument constructor searches inside the label itself.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

/**
 * Binds the label's text.
 */
public class FlexboxLabelView_ViewBinding implements Unbinder {
  private FlexboxLabelView target;

  public FlexboxLabelView_ViewBinding(FlexboxLabelView target) {
    this(target, target);
  }

  public FlexboxLabelView_ViewBinding(FlexboxLabelView target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    FlexboxLabelView target = this.target;
    // target doubles as the cleared flag, so unbinding twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
