/*
 * Looks up FlexboxLabelView4's container, image and name views by id under a root view, writes
 * them into its fields, and nulls them again in unbind. Each lookup throws if its id is missing or
 * the view has the wrong type, and unbind throws if called twice.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class FlexboxLabelView4_ViewBinding implements Unbinder {
  private FlexboxLabelView4 target;

  public FlexboxLabelView4_ViewBinding(FlexboxLabelView4 target) {
    // The label view serves as its own search root.
    this(target, target);
  }

  public FlexboxLabelView4_ViewBinding(FlexboxLabelView4 target, View source) {
    this.target = target;

    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    FlexboxLabelView4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_all = null;
    target.imageview = null;
    target.tv_name = null;
  }
}
