/*
 * Binds CuisineAddDialog's views by id, routes every clickable view to the dialog's OnClick
 * method, and undoes both in unbind. ButterKnife.bind(this) in the dialog's onCreate reaches the
 * two-argument constructor after setContentView, so the ids already exist in the window's view
 * tree. The text and tab views are written straight into the dialog's fields. The eight clickable
 * views are also kept here, so that unbind can detach their listeners. Clicks pass through
 * DebouncingOnClickListener, which drops any click arriving before the re-enable posted by the
 * previous click has run, so a quick double tap on submit calls OnClick once.
 */
package com.talvanor.easycartting.tobuy.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class CuisineAddDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects this and throws.
   */
  private CuisineAddDialog target;

  private View tvTodayView;
  private View tvTomorrowView;
  private View tvBreakfastView;
  private View tvLunchView;
  private View tvDinnerView;
  private View ivCloseView;
  private View ivOcrView;
  private View tvSubmitView;

  public CuisineAddDialog_ViewBinding(CuisineAddDialog target) {
    // Uses the window's decor view as the search root, which requires the window to exist and
    // already hold the content layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has the wrong type; the description string
   * appears only in that exception message.
   */
  public CuisineAddDialog_ViewBinding(final CuisineAddDialog target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tv_today' and method 'OnClick'");
    target.tv_today = Utils.castView(view, R.id.tv_today, "field 'tv_today'", TextView.class);
    tvTodayView = view;
    // Forwards to the dialog's single handler, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tomorrow, "field 'tv_tomorrow' and method 'OnClick'");
    target.tv_tomorrow = Utils.castView(view, R.id.tv_tomorrow, "field 'tv_tomorrow'", TextView.class);
    tvTomorrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_breakfast, "field 'tv_breakfast' and method 'OnClick'");
    target.tv_breakfast = Utils.castView(view, R.id.tv_breakfast, "field 'tv_breakfast'", TextView.class);
    tvBreakfastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lunch, "field 'tv_lunch' and method 'OnClick'");
    target.tv_lunch = Utils.castView(view, R.id.tv_lunch, "field 'tv_lunch'", TextView.class);
    tvLunchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dinner, "field 'tv_dinner' and method 'OnClick'");
    target.tv_dinner = Utils.castView(view, R.id.tv_dinner, "field 'tv_dinner'", TextView.class);
    tvDinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.et_link = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'et_link'", EditText.class);
    target.et_ingredient = Utils.findRequiredViewAsType(source, R.id.et_ingredient, "field 'et_ingredient'", EditText.class);
    // The close, OCR and submit views have no dialog field, so the reference kept in this class is
    // the only one that unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ocr, "method 'OnClick'");
    ivOcrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CuisineAddDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so its methods that use them must not run
    // again.
    target.et_name = null;
    target.tv_today = null;
    target.tv_tomorrow = null;
    target.tv_breakfast = null;
    target.tv_lunch = null;
    target.tv_dinner = null;
    target.et_link = null;
    target.et_ingredient = null;

    // Detaching each listener stops later clicks from reaching the unbound dialog.
    tvTodayView.setOnClickListener(null);
    tvTodayView = null;
    tvTomorrowView.setOnClickListener(null);
    tvTomorrowView = null;
    tvBreakfastView.setOnClickListener(null);
    tvBreakfastView = null;
    tvLunchView.setOnClickListener(null);
    tvLunchView = null;
    tvDinnerView.setOnClickListener(null);
    tvDinnerView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivOcrView.setOnClickListener(null);
    ivOcrView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
