/*
 * Binds CuisineHistoryActivity's views for ButterKnife: the constructor finds the four annotated
 * views under a root view, writes them into the activity's fields and routes back-button clicks to
 * OnClick. unbind nulls those fields and removes the listener, and may run only once.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvanor.easycartting.R;

public class CuisineHistoryActivity_ViewBinding implements Unbinder {
  private CuisineHistoryActivity target;

  private View ivBackView;

  public CuisineHistoryActivity_ViewBinding(CuisineHistoryActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CuisineHistoryActivity_ViewBinding(final CuisineHistoryActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.flexbox_label = Utils.findRequiredViewAsType(source, R.id.flexbox_label, "field 'flexbox_label'", FlexboxLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    // The debouncing listener ignores further clicks that come while one is being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CuisineHistoryActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittext = null;
    target.flexbox_label = null;
    target.refreshLayout = null;
    target.recyclerview = null;

    // Removing the listener drops the button's reference back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
