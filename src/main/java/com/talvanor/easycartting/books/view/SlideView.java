/*
 * A horizontal strip that turns a sideways drag into a single left or right callback. onTouchEvent
 * records the first move position of each gesture and compares later moves against it. After a
 * swipe it sets overMove, which blocks further callbacks until a delayed Handler message clears
 * it. An OnTouchListener must be registered before the user drags. Only the two-argument
 * constructor inflates the layout and binds ll_1, ll_2 and tv_reject.
 */
package com.talvanor.easycartting.books.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvanor.easycartting.R;

public class SlideView extends LinearLayout {
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.tv_reject)
    TextView tv_reject;
    private int lastX;

    OnTouchListener onTouchListener;

    /**
     * Neither this nor the three-argument constructor inflates or binds, so the getters return
     * null when either is used.
     */
    public SlideView(Context context) {
        super(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_slide1, this);
        ButterKnife.bind(this);

    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinearLayout getLl_1() {
        return ll_1;
    }

    public void setLl_1(LinearLayout ll_1) {
        this.ll_1 = ll_1;
    }

    public LinearLayout getLl_2() {
        return ll_2;
    }

    public void setLl_2(LinearLayout ll_2) {
        this.ll_2 = ll_2;
    }

    public TextView getTv_reject() {
        return tv_reject;
    }

    public void setTv_reject(TextView tv_reject) {
        this.tv_reject = tv_reject;
    }

    /**
     * 水平滑动距离超过50像素时回调左滑或右滑，
     * 之后500毫秒内不再响应滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A lastX of 0 means no start point yet; it is reset on each ACTION_DOWN, so every
                // gesture takes its own first move point as the reference.
                if (lastX == 0) {
                    lastX = (int) event.getX();
                } else {
                    if (overMove) {
                        return true;
                    }
                    // Example: start point 200 and current X 140 give -60, below -50, so touchLeft
                    // fires; X 230 gives 30 and nothing happens. lastX is not updated after a
                    // swipe, so later moves in the same gesture still measure from the first
                    // point.
                    int distance = (int) event.getX() - lastX;
                    if (distance < -50) {
                        overMove = true;
                        onTouchListener.touchLeft();
                        handler.sendEmptyMessageDelayed(99, 500);
                    } else if (distance > 50) {
                        overMove = true;
                        onTouchListener.touchRight();
                        handler.sendEmptyMessageDelayed(99, 500);
                    }
                }
                break;
        }
        // Returning true for every action keeps this view the receiver of the whole gesture.
        return true;
    }

    boolean overMove;
    /**
     * Bound to the looper of the thread that builds the view. Any message clears the lock,
     * whatever its what value.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            overMove = false;
        }
    };


    public OnTouchListener getOnTouchListener() {
        return onTouchListener;
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    public interface OnTouchListener {
        void touchLeft();

        void touchRight();
    }
}
