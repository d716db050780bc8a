/*
 * Fills FlexboxLabelView2's tv_content by looking up its id under a root view, and nulls the field
 * again in unbind. The lookup throws if the id is missing or the view is not a TextView, and a
 * second unbind throws.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class FlexboxLabelView2_ViewBinding implements Unbinder {
  private FlexboxLabelView2 target;

  public FlexboxLabelView2_ViewBinding(FlexboxLabelView2 target) {
    // The label view serves as its own search root.
    this(target, target);
  }

  public FlexboxLabelView2_ViewBinding(FlexboxLabelView2 target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    FlexboxLabelView2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
