/*
 * Connects a ToBuyFragment2 to its views: the constructor finds each view by id inside the given
 * root, stores twelve of them in the fragment's fields and gives nine views a debounced click
 * listener that calls the fragment's OnClick. The view7f... fields keep those nine clickable views
 * so unbind can detach their listeners. unbind may run once; afterwards the fragment's bound
 * fields are null and a second call throws.
 */
package com.talvanor.easycartting.tobuy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.talvanor.easycartting.R;

/**
 * Binds the to-buy list.
 */
public class ToBuyFragment2_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which is how a second unbind is detected.
   */
  private ToBuyFragment2 target;

  /**
   * Kept only so unbind can remove the listener; each of these fields holds one clickable view.
   */
  private View view7f09036f;
  private View view7f090448;
  private View view7f09039d;
  private View view7f090446;
  private View view7f0903f0;
  private View view7f0903b2;
  private View view7f090449;
  private View view7f0903b1;
  private View view7f09044a;

  /**
   * The only constructor takes the root view from the caller, so all ids are searched under that
   * view.
   */
  @UiThread
  public ToBuyFragment2_ViewBinding(final ToBuyFragment2 target, View source) {
    this.target = target;

    // Reused for each clickable view: found, stored in its field, then given a listener.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout change fails at binding time.
    target.rv_tobuy = Utils.findRequiredViewAsType(source, R.id.rv_tobuy, "field 'rv_tobuy'", SwipeMenuRecyclerView.class);
    // The refresh layout is only stored here; no listener is attached to it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_tobuy_number = Utils.findRequiredViewAsType(source, R.id.tv_tobuy_number, "field 'tv_tobuy_number'", TextView.class);
    target.tv_buyed_number = Utils.findRequiredViewAsType(source, R.id.tv_buyed_number, "field 'tv_buyed_number'", TextView.class);
    target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'", RelativeLayout.class);
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", LinearLayout.class);
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    // ll_add is both a field and a click target, so it is found once, cast for the field, and the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'OnClick'");
    target.ll_add = Utils.castView(view, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    view7f09036f = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap runs OnClick once; the fragment tells the views apart by the View it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // iv_hint only gets a click listener; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_hint, "method 'OnClick'");
    view7f090448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ll_hint, tv_up_buyed, tv_delete and tv_cancel follow the same pattern as ll_add: one lookup
    // serves both field and listener.
    view = Utils.findRequiredView(source, R.id.ll_hint, "field 'll_hint' and method 'OnClick'");
    target.ll_hint = Utils.castView(view, R.id.ll_hint, "field 'll_hint'", LinearLayout.class);
    view7f09039d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up_buyed, "field 'tv_up_buyed' and method 'OnClick'");
    target.tv_up_buyed = Utils.castView(view, R.id.tv_up_buyed, "field 'tv_up_buyed'", TextView.class);
    view7f090446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'OnClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    view7f0903f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view7f0903b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ll_hint2, tv_hint and ll_refresh are click targets only, with no field in the fragment.
    view = Utils.findRequiredView(source, R.id.ll_hint2, "method 'OnClick'");
    view7f090449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hint, "method 'OnClick'");
    view7f0903b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The last of the nine click bindings, each routed to the same OnClick.
    view = Utils.findRequiredView(source, R.id.ll_refresh, "method 'OnClick'");
    view7f09044a = view;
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
    ToBuyFragment2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the twelve fields set in the constructor so the fragment holds no bound views
    // afterwards.
    target.rv_tobuy = null;
    target.refreshLayout = null;
    target.tv_tobuy_number = null;
    target.tv_buyed_number = null;
    target.rl_nodata = null;
    target.tv_cancel = null;
    target.ll_add = null;
    target.ll_show = null;
    target.tv_delete = null;
    target.tv_up_buyed = null;
    target.rl_all = null;
    target.ll_hint = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    view7f09036f.setOnClickListener(null);
    view7f09036f = null;
    view7f090448.setOnClickListener(null);
    view7f090448 = null;
    view7f09039d.setOnClickListener(null);
    view7f09039d = null;
    view7f090446.setOnClickListener(null);
    view7f090446 = null;
    view7f0903f0.setOnClickListener(null);
    view7f0903f0 = null;
    view7f0903b2.setOnClickListener(null);
    view7f0903b2 = null;
    view7f090449.setOnClickListener(null);
    view7f090449 = null;
    view7f0903b1.setOnClickListener(null);
    view7f0903b1 = null;
    view7f09044a.setOnClickListener(null);
    view7f09044a = null;
  }
}
