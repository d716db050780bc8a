/*
 * Connects StatisticalCompileActivity to its layout. It looks up the recycler view and the back
 * and submit buttons under a root view, and sends clicks on both buttons to the activity's single
 * OnClick method. unbind reverses all of this and can run only once.
 */
package com.talvanor.easycartting.books.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class StatisticalCompileActivity_ViewBinding implements Unbinder {
  private StatisticalCompileActivity target;

  private View ivBackView;

  private View tvSubmitView;

  /**
   * Uses the window's decor view as the root, so the lookups search the activity's whole content.
   */
  public StatisticalCompileActivity_ViewBinding(StatisticalCompileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is a required view, so a layout missing any of the three ids fails here, not at
   * click time.
   */
  public StatisticalCompileActivity_ViewBinding(final StatisticalCompileActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    // The debouncing listener drops a rapid second click, so submit cannot save and finish twice
    // from a double tap.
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
    StatisticalCompileActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;

    // Clearing the listeners drops the anonymous callbacks, which hold a reference to the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
