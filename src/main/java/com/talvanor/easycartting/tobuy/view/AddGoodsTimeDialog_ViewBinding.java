/*
 * Sets AddGoodsTimeDialog's recyclerview field from the view with that id under the dialog
 * window's decor view, and clears it again on unbind.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class AddGoodsTimeDialog_ViewBinding implements Unbinder {
  private AddGoodsTimeDialog target;

  public AddGoodsTimeDialog_ViewBinding(AddGoodsTimeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGoodsTimeDialog_ViewBinding(AddGoodsTimeDialog target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddGoodsTimeDialog target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
