/*
 * Looks up ll_1, ll_2 and tv_reject by id under the source view and stores them in the SlideView's
 * fields. unbind nulls those fields and can run only once before it throws IllegalStateException.
 */
package com.talvanor.easycartting.books.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class SlideView_ViewBinding implements Unbinder {
  private SlideView target;

  public SlideView_ViewBinding(SlideView target) {
    // The view is its own search root, so the ids must belong to children already inflated into
    // this SlideView.
    this(target, target);
  }

  public SlideView_ViewBinding(SlideView target, View source) {
    this.target = target;

    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.tv_reject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tv_reject'", TextView.class);
  }

  @Override
  public void unbind() {
    SlideView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_1 = null;
    target.ll_2 = null;
    target.tv_reject = null;
  }
}
