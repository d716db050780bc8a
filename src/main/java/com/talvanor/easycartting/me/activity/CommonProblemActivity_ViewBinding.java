/*
 * Connects CommonProblemActivity to its layout by finding the RecyclerView and the back and copy
 * views under a root view. Clicks on both views go to the activity's OnClick through debouncing
 * listeners. The clicked views are kept in fields so unbind can remove their listeners and clear
 * every reference.
 */
package com.talvanor.easycartting.me.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class CommonProblemActivity_ViewBinding implements Unbinder {
  private CommonProblemActivity target;

  private View view7f0900cb;

  private View view7f0900d6;

  public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
    // With no root given, the search starts from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommonProblemActivity_ViewBinding(final CommonProblemActivity target, View source) {
    this.target = target;

    View view;
    target.rv_problem = Utils.findRequiredViewAsType(source, R.id.rv_problem, "field 'rv_problem'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0900cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'OnClick'");
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonProblemActivity target = this.target;
    // The target being null marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_problem = null;

    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
  }
}
