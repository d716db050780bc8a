/*
 * Adds a fixed gap below every item in a RecyclerView, the last item included. With a spacing of
 * 16, each row gets 16 pixels under it.
 */
package com.talvanor.easycartting.books.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public LinearSpacingItemDecoration(Context context, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom offset is set; the other sides keep what the base call left.
        outRect.bottom = spacing;
    }
}
