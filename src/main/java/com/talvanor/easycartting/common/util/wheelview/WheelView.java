/*
 * Draws the adapter's text as rows centred on the current item and turns vertical drags into item
 * steps. Each drag adds to offset, which shifts the drawn rows; each whole row height of drag
 * becomes one call to setCurrentItem. That call wraps when cyclic, refuses the ends otherwise, and
 * tells change listeners of each real move. Scroll listeners hear a start on touch down and a
 * finish on release or cancel, when any leftover offset is dropped. Row height comes from the text
 * size, so it sets both the measured height and the drag step.
 */
package com.talvanor.easycartting.common.util.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker that shows a few items of its adapter around the current one, which sits in the
 * middle; dragging up or down moves the current item one row at a time.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelAdapter adapter;
    /**
     * Sets the measured height and how many rows onDraw paints on each side of the current one.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    private int currentItem;
    private float lastY;
    /**
     * Pixels of drag not yet turned into an item step; positive means the finger moved down.
     * onTouchEvent keeps it below one row height in size.
     */
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The 18sp text size also fixes the row height, which is twice the text size.
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Resets to the first item without telling change listeners.
        currentItem = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo wraps negative indexes too: with count 5, index -1 gives (-1 % 5 +
            // 5) % 5 = 4, and index 6 gives 1.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            // An out-of-range index is ignored and currentItem stays put; onTouchEvent depends on
            // this to notice the end of the list.
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 36 px text size gives 72 px rows, and 5 visible items ask for 360 px,
        // which the parent's spec may still cap.
        int height = (int) (itemHeight() * visibleItems);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        float h = itemHeight();
        // Adding offset moves every row with the finger between whole-row steps.
        float centerY = getHeight() / 2f + offset;
        // One extra row on each side fills the edge while dragging: 5 visible items draw from -3
        // to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(i == 0 ? Color.parseColor("#404040") : Color.parseColor("#B1C0C5"));
            // Ascent is negative, so subtracting the mean of descent and ascent puts the text's
            // middle on the row's centre line.
            float y = centerY + i * h - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Each full row height of drag becomes one step: a drag down gives a positive
                // offset and steps to the previous item. For example, with 72 px rows an offset of
                // 150 makes two steps and leaves 6.
                while (Math.abs(offset) >= itemHeight()) {
                    int step = offset > 0 ? -1 : 1;
                    int before = currentItem;
                    setCurrentItem(currentItem + step);
                    offset += step * itemHeight();
                    // At a non-cyclic end the step is refused, so the offset is cleared and the
                    // wheel does not slide past the first or last item.
                    if (before == currentItem) {
                        offset = 0;
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the partial offset is dropped, so the wheel snaps back to the current
                // item with no fling or rounding.
                offset = 0;
                invalidate();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
