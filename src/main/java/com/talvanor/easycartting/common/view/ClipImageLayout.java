/*
 * Holds one matrix that maps the bitmap's pixels onto the image view, and every gesture changes it
 * in place. Pinches scale it about the fingers, single-finger drags translate it, and fitToFrame
 * resets it once a bitmap arrives. The frame is a square derived from the current size and drawn
 * over the image. clip() inverts the same matrix to find which bitmap pixels lie under the frame,
 * so a bitmap must be set before it is called.
 */
package com.talvanor.easycartting.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Picture cropping: the image can be moved and pinched under a square frame, and clip() cuts out
 * what the frame holds.
 */
public class ClipImageLayout extends FrameLayout {
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int framePadding;
    private Bitmap bitmap;
    private float lastX;
    private float lastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // A 20dp gap on each side of the frame.
        framePadding = (int) (20 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        // The MATRIX scale type makes the image view draw through the shared matrix, so gestures
        // are the only thing that positions the picture.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot under the fingers in place while
                // pinching.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // Posting defers the fit so it can see a laid-out size; if the size is still zero, the
        // frame is empty and fitToFrame returns without changing anything.
        post(this::fitToFrame);
    }

    /** Scales the picture to cover the frame, centred. */
    private void fitToFrame() {
        RectF frame = frame();
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // Taking the larger ratio makes the picture cover the frame both ways: a 1000×500 bitmap
        // and a 600 px frame give max(0.6, 1.2) = 1.2, so the picture becomes 1200×600.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    /** The square frame, in this view's coordinates. */
    private RectF frame() {
        // For example, a width of 1080 with 40 px padding gives a side of 1000; before layout the
        // side is negative and the frame is empty.
        float side = getWidth() - 2f * framePadding;
        float top = (getHeight() - side) / 2;
        return new RectF(framePadding, top, framePadding + side, top + side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so pinches work alongside the drag handling
        // below.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When one finger lifts, tracking moves to a remaining finger, so the next
            // single-finger move does not jump by the gap between them.
            int keep = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(keep);
            lastY = event.getY(keep);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            imageView.setImageMatrix(matrix);
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The frame is drawn after the children, so it sits on top of the image.
        canvas.drawRect(frame(), framePaint);
    }

    /**
     * The part of the picture inside the frame; before the view is laid out, the picture's
     * centred square.
     */
    public Bitmap clip() {
        RectF frame = frame();
        RectF area = new RectF();
        if (getWidth() == 0 || frame.isEmpty()) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            area.set((bitmap.getWidth() - side) / 2f, (bitmap.getHeight() - side) / 2f, (bitmap.getWidth() + side) / 2f, (bitmap.getHeight() + side) / 2f);
        } else {
            Matrix inverse = new Matrix();
            // The inverse takes the frame from view coordinates back to bitmap pixels, and the
            // intersect trims any part that lies off the picture.
            matrix.invert(inverse);
            inverse.mapRect(area, frame);
            area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        // The width and height are clamped to at least 1 because createBitmap throws on sizes of
        // zero or less.
        return Bitmap.createBitmap(bitmap, (int) area.left, (int) area.top, Math.max(1, (int) area.width()), Math.max(1, (int) area.height()));
    }
}
