/*
 * Wires the fragment's layout into its fields when constructed and routes taps on four of those
 * views to the fragment's single OnClick method. unbind undoes both. The four tapped views are
 * also held in this object's own fields. unbind nulls the fragment's fields first and then
 * detaches the listeners through those held views. The binding works once: after unbind, target is
 * null and a second unbind throws.
 */
package com.talvanor.easycartting.tobuy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

/**
 * Binds the to-buy tab's switch between the list and the dishes.
 */
public class ToBuyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null value is what marks the bindings as
   * already cleared.
   */
  private ToBuyFragment target;

  /**
   * These four keep the clickable views apart from the fragment's fields, so unbind can still
   * reach them after those fields are nulled.
   */
  private View view7f090388;
  private View view7f09043a;
  private View view7f09043e;
  private View view7f09043f;

  @UiThread
  public ToBuyFragment_ViewBinding(final ToBuyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.rl_tobuy = Utils.findRequiredViewAsType(source, R.id.rl_tobuy, "field 'rl_tobuy'", RelativeLayout.class);
    target.tv_tobuy = Utils.findRequiredViewAsType(source, R.id.tv_tobuy, "field 'tv_tobuy'", TextView.class);
    target.ll_tobuy_number = Utils.findRequiredViewAsType(source, R.id.ll_tobuy_number, "field 'll_tobuy_number'", LinearLayout.class);
    target.tv_tobuy_number = Utils.findRequiredViewAsType(source, R.id.tv_tobuy_number, "field 'tv_tobuy_number'", TextView.class);
    target.rl_cuisine = Utils.findRequiredViewAsType(source, R.id.rl_cuisine, "field 'rl_cuisine'", RelativeLayout.class);
    target.tv_cuisine = Utils.findRequiredViewAsType(source, R.id.tv_cuisine, "field 'tv_cuisine'", TextView.class);
    target.ll_cuisine_number = Utils.findRequiredViewAsType(source, R.id.ll_cuisine_number, "field 'll_cuisine_number'", LinearLayout.class);
    target.tv_cuisine_number = Utils.findRequiredViewAsType(source, R.id.tv_cuisine_number, "field 'tv_cuisine_number'", TextView.class);
    // A clickable view is found first without a type so the same instance can both fill the field,
    // after the cast, and receive the listener.
    view = Utils.findRequiredView(source, R.id.ll_tobuy, "field 'll_tobuy' and method 'OnClick'");
    target.ll_tobuy = Utils.castView(view, R.id.ll_tobuy, "field 'll_tobuy'", RelativeLayout.class);
    view7f090388 = view;
    // The debouncing listener drops a rapid repeat tap, so one double tap leads to one OnClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same OnClick, so the fragment has to tell them apart by the view
        // it is passed.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cuisine, "field 'll_cuisine' and method 'OnClick'");
    target.ll_cuisine = Utils.castView(view, R.id.ll_cuisine, "field 'll_cuisine'", RelativeLayout.class);
    view7f09043a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preference, "field 'iv_preference' and method 'OnClick'");
    target.iv_preference = Utils.castView(view, R.id.iv_preference, "field 'iv_preference'", ImageView.class);
    view7f09043e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history, "field 'iv_history' and method 'OnClick'");
    target.iv_history = Utils.castView(view, R.id.iv_history, "field 'iv_history'", ImageView.class);
    view7f09043f = view;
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
    ToBuyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail at the null check rather
    // than touch released fields.
    this.target = null;

    target.rl_tobuy = null;
    target.ll_tobuy = null;
    target.tv_tobuy = null;
    target.ll_tobuy_number = null;
    target.tv_tobuy_number = null;
    target.rl_cuisine = null;
    target.ll_cuisine = null;
    target.tv_cuisine = null;
    target.ll_cuisine_number = null;
    target.tv_cuisine_number = null;
    target.iv_preference = null;
    target.iv_history = null;

    // Removing each listener drops the anonymous class's reference to the fragment, which would
    // otherwise live on in the view.
    view7f090388.setOnClickListener(null);
    view7f090388 = null;
    view7f09043a.setOnClickListener(null);
    view7f09043a = null;
    view7f09043e.setOnClickListener(null);
    view7f09043e = null;
    view7f09043f.setOnClickListener(null);
    view7f09043f = null;
  }
}
