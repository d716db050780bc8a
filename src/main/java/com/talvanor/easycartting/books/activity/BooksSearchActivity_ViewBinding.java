/*
 * Binds the search activity's four view fields and its back-button click from a root view, by
 * default the window's decor view, and unbind clears every one of them again.
 */
package com.talvanor.easycartting.books.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvanor.easycartting.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BooksSearchActivity_ViewBinding implements Unbinder {
  private BooksSearchActivity target;

  private View view7f0900cb;

  @UiThread
  public BooksSearchActivity_ViewBinding(BooksSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BooksSearchActivity_ViewBinding(final BooksSearchActivity target, View source) {
    this.target = target;

    View view;
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.flexbox_label = Utils.findRequiredViewAsType(source, R.id.flexbox_label, "field 'flexbox_label'", FlexboxLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", SwipeMenuRecyclerView.class);
    // Clicks go through ButterKnife's DebouncingOnClickListener, which filters rapid repeat
    // clicks, before reaching OnClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    // Kept so that unbind can detach the click listener.
    view7f0900cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BooksSearchActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittext = null;
    target.flexbox_label = null;
    target.refreshLayout = null;
    target.recyclerview = null;

    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
  }
}
