/*
 * Fills BuyedInfoDialog's view fields from a root view and wires the receipt screenshot view to
 * the dialog's OnClick. unbind clears every field and that listener. Every lookup is of the
 * required kind, so a missing view or a view of the wrong type makes the constructor fail. The
 * one-argument form binds against the dialog window's decor view.
 */
package com.talvanor.easycartting.books.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.view.RoundRectImageView;

public class BuyedInfoDialog_ViewBinding implements Unbinder {
  private BuyedInfoDialog target;

  /**
   * The screenshot is the only clickable view here. It is kept so that unbind can remove its
   * listener.
   */
  private View rivScreenshotView;

  public BuyedInfoDialog_ViewBinding(BuyedInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyedInfoDialog_ViewBinding(final BuyedInfoDialog target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_supermarket = Utils.findRequiredViewAsType(source, R.id.tv_supermarket, "field 'tv_supermarket'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    View view;
    // The screenshot view is both a field and a click target. It is found once and cast to
    // RoundRectImageView for the field, while the plain view gets the listener.
    view = Utils.findRequiredView(source, R.id.riv_screenshot, "field 'riv_screenshot' and method 'OnClick'");
    target.riv_screenshot = Utils.castView(view, R.id.riv_screenshot, "field 'riv_screenshot'", RoundRectImageView.class);
    rivScreenshotView = view;
    // The debouncing listener drops taps that come in quick succession, so a fast double tap opens
    // a single viewer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_noscreenshot = Utils.findRequiredViewAsType(source, R.id.tv_noscreenshot, "field 'tv_noscreenshot'", TextView.class);
    target.rv_tobuy = Utils.findRequiredViewAsType(source, R.id.rv_tobuy, "field 'rv_tobuy'", RecyclerView.class);
    target.tv_buyed_number = Utils.findRequiredViewAsType(source, R.id.tv_buyed_number, "field 'tv_buyed_number'", TextView.class);
    target.tv_buyed_number1 = Utils.findRequiredViewAsType(source, R.id.tv_buyed_number1, "field 'tv_buyed_number1'", TextView.class);
    target.ll_goods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'll_goods'", LinearLayout.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BuyedInfoDialog target = this.target;
    // Calling unbind twice throws instead of clearing the dialog a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_supermarket = null;
    target.tv_time = null;
    target.tv_money = null;
    target.riv_screenshot = null;
    target.tv_noscreenshot = null;
    target.rv_tobuy = null;
    target.tv_buyed_number = null;
    target.tv_buyed_number1 = null;
    target.ll_goods = null;
    target.rv_goods = null;

    // The listener is removed through the kept reference, because target.riv_screenshot is already
    // null by this point.
    rivScreenshotView.setOnClickListener(null);
    rivScreenshotView = null;
  }
}
