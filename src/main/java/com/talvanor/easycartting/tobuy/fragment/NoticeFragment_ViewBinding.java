/*
 * Finds NoticeFragment's views inside an inflated view tree, stores them in the fragment's fields,
 * and routes clicks on the ll_system, ll_standby and ll_reject rows to the fragment's OnClick
 * method; unbind undoes all of this. The constructor runs against one view tree, and unbind may be
 * called only once after it. The three clickable views are also kept in this object's own fields,
 * so their listeners can still be removed after the fragment's fields have been set to null.
 */
package com.talvanor.easycartting.tobuy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvanor.easycartting.R;

public class NoticeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private NoticeFragment target;

  /**
   * Keeps the ll_system view so that unbind can detach its listener; the next two fields do the
   * same for ll_standby and ll_reject.
   */
  private View view7f09015c;

  private View view7f090155;

  private View view7f090149;

  /**
   * Each lookup throws if source has no view with that id, or if the view has the wrong type, and
   * the quoted text names the field in the error. Clickable rows use findRequiredView and then
   * castView, so one View object is both assigned to the field and given the listener.
   */
  public NoticeFragment_ViewBinding(final NoticeFragment target, View source) {
    this.target = target;

    View view;
    target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_system, "field 'll_system' and method 'OnClick'");
    target.ll_system = Utils.castView(view, R.id.ll_system, "field 'll_system'", LinearLayout.class);
    view7f09015c = view;
    // The debouncing listener drops repeat clicks that arrive before the current one has been
    // handled, so a quick double tap reaches target.OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tv_system = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tv_system'", TextView.class);
    target.ll_system_number = Utils.findRequiredViewAsType(source, R.id.ll_system_number, "field 'll_system_number'", LinearLayout.class);
    target.tv_system_number = Utils.findRequiredViewAsType(source, R.id.tv_system_number, "field 'tv_system_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_standby, "field 'll_standby' and method 'OnClick'");
    target.ll_standby = Utils.castView(view, R.id.ll_standby, "field 'll_standby'", LinearLayout.class);
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tv_standby = Utils.findRequiredViewAsType(source, R.id.tv_standby, "field 'tv_standby'", TextView.class);
    target.ll_standby_number = Utils.findRequiredViewAsType(source, R.id.ll_standby_number, "field 'll_standby_number'", LinearLayout.class);
    target.tv_standby_number = Utils.findRequiredViewAsType(source, R.id.tv_standby_number, "field 'tv_standby_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reject, "field 'll_reject' and method 'OnClick'");
    target.ll_reject = Utils.castView(view, R.id.ll_reject, "field 'll_reject'", LinearLayout.class);
    view7f090149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tv_reject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tv_reject'", TextView.class);
    target.ll_reject_number = Utils.findRequiredViewAsType(source, R.id.ll_reject_number, "field 'll_reject_number'", LinearLayout.class);
    target.tv_reject_number = Utils.findRequiredViewAsType(source, R.id.tv_reject_number, "field 'tv_reject_number'", TextView.class);
    target.rv_message = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rv_message'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoticeFragment target = this.target;
    // A second call fails loudly here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_user = null;
    target.ll_system = null;
    target.tv_system = null;
    target.ll_system_number = null;
    target.tv_system_number = null;
    target.ll_standby = null;
    target.tv_standby = null;
    target.ll_standby_number = null;
    target.tv_standby_number = null;
    target.ll_reject = null;
    target.tv_reject = null;
    target.ll_reject_number = null;
    target.tv_reject_number = null;
    target.rv_message = null;
    target.refreshLayout = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target, so the view tree no longer keeps the fragment reachable.
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
  }
}
