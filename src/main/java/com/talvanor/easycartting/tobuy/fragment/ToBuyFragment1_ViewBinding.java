/*
 * Finds ToBuyFragment1's views in an inflated view tree, stores them in the fragment's fields, and
 * routes clicks on tv_today, tv_tomorrow, ll_tobuy and ll_cuisine to the fragment's OnClick
 * method. unbind later sets those fields to null and detaches the listeners, and throws if it is
 * called a second time. The four clickable views are kept in this object's own fields so their
 * listeners can be removed after the fragment's fields are cleared.
 */
package com.talvanor.easycartting.tobuy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvanor.easycartting.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ToBuyFragment1_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private ToBuyFragment1 target;

  /**
   * Keeps the tv_today view for listener removal; the following three fields do the same for
   * tv_tomorrow, ll_tobuy and ll_cuisine.
   */
  private View view7f09032d;

  private View view7f09032f;

  private View view7f090164;

  private View view7f090111;

  /**
   * Lookups search only inside source, so ll_tobuy and ll_cuisine resolve to this fragment's own
   * views even though ToBuyFragment's layout uses the same ids. A missing id or a wrong view type
   * throws, with the quoted text naming the field.
   */
  public ToBuyFragment1_ViewBinding(final ToBuyFragment1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tv_today' and method 'OnClick'");
    target.tv_today = Utils.castView(view, R.id.tv_today, "field 'tv_today'", TextView.class);
    view7f09032d = view;
    // Repeat clicks that arrive before the current one is handled are dropped, and all four views
    // share the single target.OnClick method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tomorrow, "field 'tv_tomorrow' and method 'OnClick'");
    target.tv_tomorrow = Utils.castView(view, R.id.tv_tomorrow, "field 'tv_tomorrow'", TextView.class);
    view7f09032f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.ll_today_number = Utils.findRequiredViewAsType(source, R.id.ll_today_number, "field 'll_today_number'", LinearLayout.class);
    target.tv_today_number = Utils.findRequiredViewAsType(source, R.id.tv_today_number, "field 'tv_today_number'", TextView.class);
    target.ll_tomorrow_number = Utils.findRequiredViewAsType(source, R.id.ll_tomorrow_number, "field 'll_tomorrow_number'", LinearLayout.class);
    target.tv_tomorrow_number = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_number, "field 'tv_tomorrow_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tobuy, "field 'll_tobuy' and method 'OnClick'");
    target.ll_tobuy = Utils.castView(view, R.id.ll_tobuy, "field 'll_tobuy'", LinearLayout.class);
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cuisine, "field 'll_cuisine' and method 'OnClick'");
    target.ll_cuisine = Utils.castView(view, R.id.ll_cuisine, "field 'll_cuisine'", LinearLayout.class);
    view7f090111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    ToBuyFragment1 target = this.target;
    // Fails on a second call instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_today = null;
    target.tv_tomorrow = null;
    target.ll_today_number = null;
    target.tv_today_number = null;
    target.ll_tomorrow_number = null;
    target.tv_tomorrow_number = null;
    target.ll_tobuy = null;
    target.ll_cuisine = null;
    target.tv_hint = null;
    target.refreshLayout = null;
    target.recyclerview = null;

    // Detaching each listener drops the view's reference to the listener, which captures target,
    // so the views stop keeping the fragment alive.
    view7f09032d.setOnClickListener(null);
    view7f09032d = null;
    view7f09032f.setOnClickListener(null);
    view7f09032f = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
    view7f090111.setOnClickListener(null);
    view7f090111 = null;
  }
}
