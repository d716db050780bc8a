/*
 * Wires the receipt detail activity's views. The constructor looks up five required views by id,
 * stores them in the activity's fields, and puts a debounced click listener on the back button
 * that forwards to the activity's OnClick. unbind undoes this once by clearing the fields and the
 * listener; a second call throws, because target is null by then.
 */
package com.talvanor.easycartting.books.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.recyclerview.widget.RecyclerView;
import com.talvanor.easycartting.R;

/**
 * Binds the receipt detail screen.
 */
public class BooksToBuyActivity_ViewBinding implements Unbinder {
  private BooksToBuyActivity target;

  /**
   * Kept only so that unbind can detach the back button's listener.
   */
  private View view7f0900cb;

  @UiThread
  public BooksToBuyActivity_ViewBinding(BooksToBuyActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BooksToBuyActivity_ViewBinding(final BooksToBuyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.tv_marketName = Utils.findRequiredViewAsType(source, R.id.tv_marketName, "field 'tv_marketName'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0900cb = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches OnClick once.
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
    BooksToBuyActivity target = this.target;
    // target becomes null on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_marketName = null;
    target.tv_time = null;
    target.recyclerview = null;
    target.tv_number = null;
    target.tv_money = null;

    // Removes the listener, whose closure captures target, so the view no longer references the
    // activity.
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
  }
}
