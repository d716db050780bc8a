/*
 * Connects HousekeepingConpanyTypeActivity's annotated fields and its click handler to the
 * inflated views. The constructor finds each view by id, casts it, and stores it in the activity.
 * It routes clicks on the four type tabs and the back button to the activity's OnClick. It also
 * keeps its own references to those five clickable views, so unbind can detach their listeners
 * later. unbind clears the activity's fields and listeners and may run only once.
 */
package com.talvanor.easycartting.me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class HousekeepingConpanyTypeActivity_ViewBinding implements Unbinder {
  private HousekeepingConpanyTypeActivity target;

  private View view2131296618;

  private View view2131296619;

  private View view2131296620;

  private View view2131296621;

  private View view2131296459;

  /**
   * With no explicit root, views are searched under the window's decor view, so the activity's
   * content must already be set.
   */
  public HousekeepingConpanyTypeActivity_ViewBinding(HousekeepingConpanyTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HousekeepingConpanyTypeActivity_ViewBinding(final HousekeepingConpanyTypeActivity target,
                                                     View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_type1, "field 'll_type1' and method 'OnClick'");
    target.ll_type1 = Utils.castView(view, R.id.ll_type1, "field 'll_type1'", LinearLayout.class);
    view2131296618 = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type2, "field 'll_type2' and method 'OnClick'");
    target.ll_type2 = Utils.castView(view, R.id.ll_type2, "field 'll_type2'", LinearLayout.class);
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type3, "field 'll_type3' and method 'OnClick'");
    target.ll_type3 = Utils.castView(view, R.id.ll_type3, "field 'll_type3'", LinearLayout.class);
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type4, "field 'll_type4' and method 'OnClick'");
    target.ll_type4 = Utils.castView(view, R.id.ll_type4, "field 'll_type4'", LinearLayout.class);
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_companyname = Utils.findRequiredViewAsType(source, R.id.tv_companyname, "field 'tv_companyname'", TextView.class);
    // The back button has no field in the activity, so it is looked up only to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HousekeepingConpanyTypeActivity target = this.target;
    // A second call to unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_type1 = null;
    target.ll_type2 = null;
    target.ll_type3 = null;
    target.ll_type4 = null;
    target.tv_price = null;
    target.tv_content = null;
    target.tv_companyname = null;

    // Removing the listeners drops the views' references back to the activity, which the anonymous
    // listeners hold.
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
  }
}
