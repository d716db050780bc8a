/*
 * Connects a BooksReceiptsImageActivity to its layout. The constructor fills the activity's five
 * view fields by id and routes back-button clicks to its OnClick, and unbind clears them again.
 * ButterKnife.bind in the activity finds this class by its name and its (target, View)
 * constructor, so both must keep their present form.
 */
package com.talvanor.easycartting.books.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class BooksReceiptsImageActivity_ViewBinding implements Unbinder {
    private BooksReceiptsImageActivity target;
    /**
     * Held only so unbind can remove the back button's listener, which captures the activity.
     */
    private View backView;

    public BooksReceiptsImageActivity_ViewBinding(BooksReceiptsImageActivity booksReceiptsImageActivity) {
        this(booksReceiptsImageActivity, booksReceiptsImageActivity.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an IllegalStateException naming the field when the id is missing or the
     * view has another type, so the layout must contain all six ids.
     */
    public BooksReceiptsImageActivity_ViewBinding(final BooksReceiptsImageActivity booksReceiptsImageActivity, View view) {
        this.target = booksReceiptsImageActivity;
        booksReceiptsImageActivity.tv_title = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        booksReceiptsImageActivity.tv_position = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_position, "field 'tv_position'", TextView.class);
        booksReceiptsImageActivity.viewpager = (ViewPager2) Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
        booksReceiptsImageActivity.tv_name = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        booksReceiptsImageActivity.tv_number = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'tv_number'", TextView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_back, "method 'OnClick'");
        this.backView = findRequiredView;
        // The debouncing listener drops repeat clicks that arrive before the first has been
        // handled, so a quick double tap does not reach OnClick twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                booksReceiptsImageActivity.OnClick(view);
            }
        });
    }

    /**
     * Nulls target first, so a second call finds it null and throws. The back view's listener is
     * then detached so the view no longer references the activity.
     */
    public void unbind() {
        BooksReceiptsImageActivity booksReceiptsImageActivity = this.target;
        if (booksReceiptsImageActivity != null) {
            this.target = null;
            booksReceiptsImageActivity.tv_title = null;
            booksReceiptsImageActivity.tv_position = null;
            booksReceiptsImageActivity.viewpager = null;
            booksReceiptsImageActivity.tv_name = null;
            booksReceiptsImageActivity.tv_number = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
