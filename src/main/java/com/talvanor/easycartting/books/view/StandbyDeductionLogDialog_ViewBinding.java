/*
 * Connects a StandbyDeductionLogDialog to its layout. The constructor looks up each bound view by
 * id in a source view and assigns it to the dialog's matching field. It also attaches a debounced
 * click listener on iv_image that forwards to the dialog's OnClick. unbind reverses this by
 * clearing the fields and the listener, and it throws if called a second time.
 */
package com.talvanor.easycartting.books.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class StandbyDeductionLogDialog_ViewBinding implements Unbinder {
  private StandbyDeductionLogDialog target;

  private View ivImage;

  public StandbyDeductionLogDialog_ViewBinding(StandbyDeductionLogDialog target) {
    // Without an explicit source view, the dialog window's decor view is searched, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StandbyDeductionLogDialog_ViewBinding(final StandbyDeductionLogDialog target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the source or the view is not of the requested
    // class; the quoted field name goes into that error message.
    target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.tv_name3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tv_name3'", TextView.class);
    target.tv_reduce_time = Utils.findRequiredViewAsType(source, R.id.tv_reduce_time, "field 'tv_reduce_time'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.tv_reason2 = Utils.findRequiredViewAsType(source, R.id.tv_reason2, "field 'tv_reason2'", TextView.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.tv_homemaking_name = Utils.findRequiredViewAsType(source, R.id.tv_homemaking_name, "field 'tv_homemaking_name'", TextView.class);
    target.tv_time3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tv_time3'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.ll_4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll_4'", LinearLayout.class);
    target.tv_time4 = Utils.findRequiredViewAsType(source, R.id.tv_time4, "field 'tv_time4'", TextView.class);
    target.ll_5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll_5'", LinearLayout.class);
    target.tv_time5 = Utils.findRequiredViewAsType(source, R.id.tv_time5, "field 'tv_time5'", TextView.class);
    target.tv_reason5 = Utils.findRequiredViewAsType(source, R.id.tv_reason5, "field 'tv_reason5'", TextView.class);
    // The view is kept in ivImage so that unbind can remove its listener later.
    View view = Utils.findRequiredView(source, R.id.iv_image, "method 'OnClick'");
    ivImage = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap forwards only one
    // click to the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StandbyDeductionLogDialog target = this.target;
    // target is cleared first, so a repeated unbind fails with this exception instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name1 = null;
    target.tv_name2 = null;
    target.tv_name3 = null;
    target.tv_reduce_time = null;
    target.tv_money = null;
    target.tv_remarks = null;
    target.ll_2 = null;
    target.tv_time2 = null;
    target.tv_reason2 = null;
    target.ll_3 = null;
    target.tv_homemaking_name = null;
    target.tv_time3 = null;
    target.tv_type = null;
    target.ll_4 = null;
    target.tv_time4 = null;
    target.ll_5 = null;
    target.tv_time5 = null;
    target.tv_reason5 = null;

    // Removing the listener drops the view's hold on the anonymous listener, which captures the
    // dialog.
    ivImage.setOnClickListener(null);
    ivImage = null;
  }
}
