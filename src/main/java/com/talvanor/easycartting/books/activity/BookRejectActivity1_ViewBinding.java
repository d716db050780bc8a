/*
 * Connects a BookRejectActivity1 to its layout. The constructor looks up each view by resource id,
 * casts it into the activity's matching field and attaches click listeners, and unbind later
 * undoes all of that. Nine clickable views all forward to the activity's single OnClick(View), so
 * that method must tell them apart by view id. Five of those clickable views also fill a field.
 * The other four (back, OCR hint, correlation hint, selector) are kept only here so their
 * listeners can be removed. The lookups need the activity's content view to be in place already,
 * and unbind may run only once.
 */
package com.talvanor.easycartting.books.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BookRejectActivity1_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private BookRejectActivity1 target;
    /**
     * These views are click targets, held only so unbind can detach their listeners. Display-only
     * views need no such record because clearing the activity field is enough.
     */
    private View backView;
    private View billDeleteView;
    private View billImageView;
    private View correlationHintView;
    private View ocrHintView;
    private View rejectView;
    private View selectorView;
    private View submitView;
    private View supermarketView;

    /**
     * Searches the whole window's decor view, so it finds the views only once the activity has
     * called setContentView.
     */
    public BookRejectActivity1_ViewBinding(BookRejectActivity1 bookRejectActivity1) {
        this(bookRejectActivity1, bookRejectActivity1.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws an IllegalStateException carrying the description text when the
     * id is missing. Each cast fails the same way when the view has a different type, so a layout
     * mismatch shows up here rather than later as a null field.
     */
    public BookRejectActivity1_ViewBinding(final BookRejectActivity1 bookRejectActivity1, View view) {
        this.target = bookRejectActivity1;
        // Views that are both a field and a click target are fetched untyped first. The same View
        // object can then be stored for listener removal and also cast for the field.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_submit, "field 'tv_submit' and method 'OnClick'");
        bookRejectActivity1.tv_submit = (TextView) Utils.castView(findRequiredView, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        this.submitView = findRequiredView;
        // The listener captures the activity, so it keeps the activity reachable until unbind
        // removes it. The debouncing base drops further clicks that arrive before the main thread
        // has finished handling the current one.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                bookRejectActivity1.OnClick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_reject, "field 'tv_reject' and method 'OnClick'");
        bookRejectActivity1.tv_reject = (TextView) Utils.castView(findRequiredView2, R.id.tv_reject, "field 'tv_reject'", TextView.class);
        this.rejectView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                bookRejectActivity1.OnClick(view);
            }
        });
        // Display-only views are looked up and cast in one call and get no listener, so only the
        // field needs clearing later.
        bookRejectActivity1.tv_housekeeping_hint1 = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_housekeeping_hint1, "field 'tv_housekeeping_hint1'", TextView.class);
        bookRejectActivity1.tv_reject_time = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_reject_time, "field 'tv_reject_time'", TextView.class);
        bookRejectActivity1.tv_housekeeping_hint2 = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_housekeeping_hint2, "field 'tv_housekeeping_hint2'", TextView.class);
        bookRejectActivity1.ll_state_hint = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_state_hint, "field 'll_state_hint'", LinearLayout.class);
        bookRejectActivity1.tv_state_hint = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_state_hint, "field 'tv_state_hint'", TextView.class);
        bookRejectActivity1.ll_name_hint = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_name_hint, "field 'll_name_hint'", LinearLayout.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.iv_supermarket, "field 'iv_supermarket' and method 'OnClick'");
        bookRejectActivity1.iv_supermarket = (ImageView) Utils.castView(findRequiredView3, R.id.iv_supermarket, "field 'iv_supermarket'", ImageView.class);
        this.supermarketView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                bookRejectActivity1.OnClick(view);
            }
        });
        bookRejectActivity1.tv_bill_hint = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_bill_hint, "field 'tv_bill_hint'", TextView.class);
        bookRejectActivity1.tv_hint1 = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_hint1, "field 'tv_hint1'", TextView.class);
        bookRejectActivity1.ll_selector = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_selector, "field 'll_selector'", LinearLayout.class);
        bookRejectActivity1.tv_delete_hint = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_delete_hint, "field 'tv_delete_hint'", TextView.class);
        bookRejectActivity1.tv_time = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);
        bookRejectActivity1.tv_currency = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_currency, "field 'tv_currency'", TextView.class);
        bookRejectActivity1.et_supermarket = (EditText) Utils.findRequiredViewAsType(view, R.id.et_supermarket, "field 'et_supermarket'", EditText.class);
        bookRejectActivity1.et_amount = (EditText) Utils.findRequiredViewAsType(view, R.id.et_amount, "field 'et_amount'", EditText.class);
        bookRejectActivity1.rl_bill = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rl_bill, "field 'rl_bill'", RelativeLayout.class);
        View findRequiredView4 = Utils.findRequiredView(view, R.id.ll_bill_image, "field 'll_bill_image' and method 'OnClick'");
        bookRejectActivity1.ll_bill_image = (LinearLayout) Utils.castView(findRequiredView4, R.id.ll_bill_image, "field 'll_bill_image'", LinearLayout.class);
        this.billImageView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                bookRejectActivity1.OnClick(view);
            }
        });
        bookRejectActivity1.iv_bill = (RoundRectImageView) Utils.findRequiredViewAsType(view, R.id.iv_bill, "field 'iv_bill'", RoundRectImageView.class);
        View findRequiredView5 = Utils.findRequiredView(view, R.id.iv_bill_delete, "field 'iv_bill_delete' and method 'OnClick'");
        bookRejectActivity1.iv_bill_delete = (ImageView) Utils.castView(findRequiredView5, R.id.iv_bill_delete, "field 'iv_bill_delete'", ImageView.class);
        this.billDeleteView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                bookRejectActivity1.OnClick(view);
            }
        });
        bookRejectActivity1.tv_createTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_createTime, "field 'tv_createTime'", TextView.class);
        bookRejectActivity1.tv_goods_hint = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_goods_hint, "field 'tv_goods_hint'", TextView.class);
        bookRejectActivity1.ll_correlation = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_correlation, "field 'll_correlation'", LinearLayout.class);
        // The cast requires the layout to declare the swipe-menu RecyclerView class, or a subclass
        // of it, at this id.
        bookRejectActivity1.rv_tobuys = (SwipeMenuRecyclerView) Utils.findRequiredViewAsType(view, R.id.rv_tobuys, "field 'rv_tobuys'", SwipeMenuRecyclerView.class);
        // This view and the next three have no activity field. The stored reference is the only
        // handle for detaching their listeners in unbind.
        View findRequiredView6 = Utils.findRequiredView(view, R.id.iv_back, "method 'OnClick'");
        this.backView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                bookRejectActivity1.OnClick(view);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.iv_ocr_hint, "method 'OnClick'");
        this.ocrHintView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                bookRejectActivity1.OnClick(view);
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view, R.id.iv_correlation_hint, "method 'OnClick'");
        this.correlationHintView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                bookRejectActivity1.OnClick(view);
            }
        });
        View findRequiredView9 = Utils.findRequiredView(view, R.id.tv_selector, "method 'OnClick'");
        this.selectorView = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                bookRejectActivity1.OnClick(view);
            }
        });
    }

    /**
     * Nulls target first, then clears every activity field this binding set. It then detaches and
     * drops each listener so the views no longer reference the activity.
     */
    public void unbind() {
        BookRejectActivity1 bookRejectActivity1 = this.target;
        if (bookRejectActivity1 != null) {
            this.target = null;
            bookRejectActivity1.tv_submit = null;
            bookRejectActivity1.tv_reject = null;
            bookRejectActivity1.tv_housekeeping_hint1 = null;
            bookRejectActivity1.tv_reject_time = null;
            bookRejectActivity1.tv_housekeeping_hint2 = null;
            bookRejectActivity1.ll_state_hint = null;
            bookRejectActivity1.tv_state_hint = null;
            bookRejectActivity1.ll_name_hint = null;
            bookRejectActivity1.iv_supermarket = null;
            bookRejectActivity1.tv_bill_hint = null;
            bookRejectActivity1.tv_hint1 = null;
            bookRejectActivity1.ll_selector = null;
            bookRejectActivity1.tv_delete_hint = null;
            bookRejectActivity1.tv_time = null;
            bookRejectActivity1.tv_currency = null;
            bookRejectActivity1.et_supermarket = null;
            bookRejectActivity1.et_amount = null;
            bookRejectActivity1.rl_bill = null;
            bookRejectActivity1.ll_bill_image = null;
            bookRejectActivity1.iv_bill = null;
            bookRejectActivity1.iv_bill_delete = null;
            bookRejectActivity1.tv_createTime = null;
            bookRejectActivity1.tv_goods_hint = null;
            bookRejectActivity1.ll_correlation = null;
            bookRejectActivity1.rv_tobuys = null;
            // Listener removal covers the same nine views wired in the constructor. A click view
            // added there without a matching line here would keep calling into the activity after
            // unbind.
            this.submitView.setOnClickListener(null);
            this.submitView = null;
            this.rejectView.setOnClickListener(null);
            this.rejectView = null;
            this.supermarketView.setOnClickListener(null);
            this.supermarketView = null;
            this.billImageView.setOnClickListener(null);
            this.billImageView = null;
            this.billDeleteView.setOnClickListener(null);
            this.billDeleteView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.ocrHintView.setOnClickListener(null);
            this.ocrHintView = null;
            this.correlationHintView.setOnClickListener(null);
            this.correlationHintView = null;
            this.selectorView.setOnClickListener(null);
            this.selectorView = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
