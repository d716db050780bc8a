/*
 * Wires GoodsShowDialog: it looks up viewpager, recyclerview and ll_bottom in a root view and
 * stores them in the dialog's fields, and it routes taps on tv_photo and tv_close to the dialog's
 * OnClick. unbind clears those fields and listeners and may be called only once.
 */
package com.talvanor.easycartting.tally.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class GoodsShowDialog_ViewBinding implements Unbinder {
  private GoodsShowDialog target;

  private View tvPhotoView;

  private View tvCloseView;

  public GoodsShowDialog_ViewBinding(GoodsShowDialog target) {
    // Uses the dialog window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsShowDialog_ViewBinding(final GoodsShowDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing or the view
    // has a different type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'OnClick'");
    tvPhotoView = view;
    // This wrapper ignores a repeat tap that comes before the previous one has been handled, so
    // OnClick does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'OnClick'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsShowDialog target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.recyclerview = null;
    target.ll_bottom = null;

    // Removing the listeners drops their references to the dialog.
    tvPhotoView.setOnClickListener(null);
    tvPhotoView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
