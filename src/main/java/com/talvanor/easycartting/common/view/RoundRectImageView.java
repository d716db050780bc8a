/*
 * Clips the image view's normal drawing to a rounded rectangle that fills the view, using the
 * radius as both the x and y corner radius.
 */
package com.talvanor.easycartting.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with rounded corners; the radius is in pixels.
 */
public class RoundRectImageView extends AppCompatImageView {
    private final Path path = new Path();
    /**
     * Starts at 0, which gives square corners until setRadius is called.
     */
    private int radius;

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // Redraws so the new radius shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The path is rebuilt on every draw, so it follows size changes.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
