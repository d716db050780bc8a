/*
 * ButterKnife-style binder for OwnerActivity. The constructor looks up each required view in the
 * given root, assigns it to the activity's fields, and makes the four tab views call
 * target.OnClick through debouncing listeners. It keeps the four clickable views so unbind can
 * detach their listeners, and unbind then nulls every bound field on the activity. unbind works
 * once: a second call throws because target is already cleared.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

/**
 * Binds the home screen: the four tabs, the unread badge and the fragment container.
 */
public class OwnerActivity_ViewBinding implements Unbinder {
  private OwnerActivity target;

  /**
   * Kept only so unbind can remove this tab's click listener.
   */
  private View view7f090388;
  private View view7f09038b;
  private View view7f09038a;
  private View view7f090389;

  @UiThread
  public OwnerActivity_ViewBinding(OwnerActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerActivity_ViewBinding(final OwnerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.ll_messagenumber = Utils.findRequiredViewAsType(source, R.id.ll_messagenumber, "field 'll_messagenumber'", LinearLayout.class);
    target.tv_messagenumber = Utils.findRequiredViewAsType(source, R.id.tv_messagenumber, "field 'tv_messagenumber'", TextView.class);
    // The description names both the field and OnClick because this view serves both the field and
    // the click binding.
    view = Utils.findRequiredView(source, R.id.ll_tobuy, "field 'll_tobuy' and method 'OnClick'");
    target.ll_tobuy = Utils.castView(view, R.id.ll_tobuy, "field 'll_tobuy'", LinearLayout.class);
    view7f090388 = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, so a fast double tap
    // on a tab reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me, "field 'll_me' and method 'OnClick'");
    target.ll_me = Utils.castView(view, R.id.ll_me, "field 'll_me'", LinearLayout.class);
    view7f09038b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'll_message' and method 'OnClick'");
    target.ll_message = Utils.castView(view, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    view7f09038a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_books, "field 'll_books' and method 'OnClick'");
    target.ll_books = Utils.castView(view, R.id.ll_books, "field 'll_books'", LinearLayout.class);
    view7f090389 = view;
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
    OwnerActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_all = null;
    target.ll_tobuy = null;
    target.ll_books = null;
    target.ll_message = null;
    target.ll_me = null;
    target.ll_messagenumber = null;
    target.tv_messagenumber = null;

    // Removing the listeners drops their hold on the activity, so views that outlive it don't keep
    // it alive.
    view7f090388.setOnClickListener(null);
    view7f090388 = null;
    view7f09038b.setOnClickListener(null);
    view7f09038b = null;
    view7f09038a.setOnClickListener(null);
    view7f09038a = null;
    view7f090389.setOnClickListener(null);
    view7f090389 = null;
  }
}
