/*
 * Connects a ToBuyActivity to its layout: the constructor looks up each view by id, stores ten of
 * them in the activity's fields and gives eight views a debounced click listener that calls the
 * activity's OnClick. The view7f... fields keep those eight clickable views so unbind can detach
 * their listeners. unbind may run once; afterwards the activity's bound fields are null and a
 * second call throws.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.recyclerview.widget.RecyclerView;
import com.talvanor.easycartting.R;

/**
 * Binds the add-items screen.
 */
public class ToBuyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private ToBuyActivity target;

  /**
   * Kept only so unbind can remove the listener; each of these fields holds one clickable view.
   */
  private View view7f0900cb;
  private View view7f0903c1;
  private View view7f0903c2;
  private View view7f0903c3;
  private View view7f090310;
  private View view7f0903c4;
  private View view7f09036f;
  private View view7f0903be;

  @UiThread
  public ToBuyActivity_ViewBinding(ToBuyActivity target) {
    // Binds against the window's decor view, so ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToBuyActivity_ViewBinding(final ToBuyActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found, stored in its field, then given a listener.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout change fails at binding time rather than later.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.iv_calendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'iv_calendar'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_preference = Utils.findRequiredViewAsType(source, R.id.ll_preference, "field 'll_preference'", LinearLayout.class);
    target.recyclerview_preference = Utils.findRequiredViewAsType(source, R.id.recyclerview_preference, "field 'recyclerview_preference'", RecyclerView.class);
    target.recyclerview_preference2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_preference2, "field 'recyclerview_preference2'", RecyclerView.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    target.tv_preference = Utils.findRequiredViewAsType(source, R.id.tv_preference, "field 'tv_preference'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0900cb = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap runs OnClick once; the activity tells the views apart by the View it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_type1, "method 'OnClick'");
    view7f0903c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_type2, "method 'OnClick'");
    view7f0903c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_type3, "method 'OnClick'");
    view7f0903c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_submit is both a field and a click target, so it is found once, cast for the field, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'OnClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view7f090310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'OnClick'");
    view7f0903c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'OnClick'");
    view7f09036f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Like tv_submit, ll_show is found once and serves as both field and click target.
    view = Utils.findRequiredView(source, R.id.ll_show, "field 'll_show' and method 'OnClick'");
    target.ll_show = Utils.castView(view, R.id.ll_show, "field 'll_show'", LinearLayout.class);
    view7f0903be = view;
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
    ToBuyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the ten fields set in the constructor so the activity holds no bound views
    // afterwards.
    target.recyclerview = null;
    target.tv_submit = null;
    target.iv_calendar = null;
    target.tv_time = null;
    target.ll_preference = null;
    target.recyclerview_preference = null;
    target.recyclerview_preference2 = null;
    target.ll_show = null;
    target.tv_show = null;
    target.tv_preference = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
    view7f0903c1.setOnClickListener(null);
    view7f0903c1 = null;
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
    view7f0903c3.setOnClickListener(null);
    view7f0903c3 = null;
    view7f090310.setOnClickListener(null);
    view7f090310 = null;
    view7f0903c4.setOnClickListener(null);
    view7f0903c4 = null;
    view7f09036f.setOnClickListener(null);
    view7f09036f = null;
    view7f0903be.setOnClickListener(null);
    view7f0903be = null;
  }
}
