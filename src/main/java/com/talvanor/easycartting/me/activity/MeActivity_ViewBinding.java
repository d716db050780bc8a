/*
 * Connects a MeActivity's views to its fields and sends clicks on eight views to the activity's
 * OnClick method. The constructor looks up each view by id under a root view, stores the typed
 * ones on the activity, and keeps the clickable ones so their listeners can be detached later.
 * unbind reverses all of this once. A second unbind throws IllegalStateException, because the
 * cleared target is how a repeat call is detected.
 */
package com.talvanor.easycartting.me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.view.CircleImageView;

public class MeActivity_ViewBinding implements Unbinder {
  private MeActivity target;

  /**
   * These hold each view that was given a click listener, so unbind can remove it. Only
   * ll_location is also stored on the activity as a field.
   */
  private View llLocationView;
  private View ivBackView;
  private View llRoleView;
  private View llPhotoView;
  private View llNameView;
  private View llPhonenumberView;
  private View llWeixinView;
  private View tvInviteView;

  /**
   * The root is the window's decor view, so this must run after the content view is set. Otherwise
   * the required lookups below fail.
   */
  public MeActivity_ViewBinding(MeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeActivity_ViewBinding(final MeActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has another type. The quoted description
    // names the field in that error.
    target.tv_role = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tv_role'", TextView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", CircleImageView.class);
    // ll_location is found once and then used for both the field and the listener, so both refer
    // to the same view.
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'll_location' and method 'OnClick'");
    target.ll_location = Utils.castView(view, R.id.ll_location, "field 'll_location'", LinearLayout.class);
    llLocationView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the earlier one
    // has been handled, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phonenumber = Utils.findRequiredViewAsType(source, R.id.tv_phonenumber, "field 'tv_phonenumber'", TextView.class);
    target.tv_weixin_unbind = Utils.findRequiredViewAsType(source, R.id.tv_weixin_unbind, "field 'tv_weixin_unbind'", TextView.class);
    target.iv_weixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'iv_weixin'", CircleImageView.class);
    // iv_back has no field and is bound only for its click. Every listener calls the same OnClick,
    // which must tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_role, "method 'OnClick'");
    llRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo, "method 'OnClick'");
    llPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'OnClick'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phonenumber, "method 'OnClick'");
    llPhonenumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'OnClick'");
    llWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'OnClick'");
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to views from this layout.
    target.tv_role = null;
    target.iv_photo = null;
    target.ll_location = null;
    target.tv_location = null;
    target.tv_name = null;
    target.tv_phonenumber = null;
    target.tv_weixin_unbind = null;
    target.iv_weixin = null;

    // Each listener is cleared before its reference is dropped, because the listener captures the
    // activity.
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llRoleView.setOnClickListener(null);
    llRoleView = null;
    llPhotoView.setOnClickListener(null);
    llPhotoView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llPhonenumberView.setOnClickListener(null);
    llPhonenumberView = null;
    llWeixinView.setOnClickListener(null);
    llWeixinView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
  }
}
