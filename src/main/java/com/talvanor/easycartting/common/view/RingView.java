/*
 * Draws a pie chart, or a ring when requested, from parallel lists of color resource ids and
 * integer rates. setShow stores the data and sums the rates. onMeasure derives a square drawing
 * area, the radii and the bounding rectangles. onDraw sweeps one filled wedge per entry starting
 * at -180 degrees and labels each nonzero wedge with its rate at its angular middle. The slice
 * loop and the label code share the preAngle and endAngle fields, so the label for a slice is
 * drawn before preAngle advances. setShow must be called for anything to be drawn, and measuring
 * must happen first because the rectangles are only built in onMeasure.
 */
package com.talvanor.easycartting.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.ScaleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图/圆环图
 */
public class RingView extends View {
    /**
     * One Paint is reused for wedges, labels and circles, so each drawing step sets its own color
     * and style before it draws.
     */
    private Paint mPaint;

    private Context mContext;
    private Resources mRes;
    private RectF rectF;
    private RectF rectFPoint;
    private RectF rectFBrokenPoint;
    private DisplayMetrics dm;

    /**
     * Entries are color resource ids passed to getColor, indexed in parallel with rateList, so
     * rateList needs at least as many entries as this list.
     */
    private List<Integer> colorList;
    private List<Integer> rateList;

    private boolean isRing;
    private boolean isShowRate;

    /**
     * Screen width in pixels, read in initView, used to cap the drawing width.
     */
    private int windowsWith;
    // 控件高度
    private int height = 200;
    // 控件宽度
    private int width = 200;
    // 画笔宽度
    private float mPaintWidth = 0.0f;
    // 圆心坐标, 宽度的一半
    private float circleCenterX = 0.0f;
    private float circleCenterY = 0.0f;
    private float paddingSize = 0.0f;
    private float whitePointRadius = 2f;//白色小点
    /**
     * Default radii, overwritten from the measured width in onMeasure.
     */
    private float ringOuterRadius = 150f;
    private float ringInnerRadius = 115f;
    private float ringPointRadius = 130f;
    private float extendLineWidth = 20f;

    private List<Point> pointList = new ArrayList<Point>();
    private List<Point> outPointList = new ArrayList<Point>();

    /**
     * Radius of the circle drawn in ring mode, equal to the outer radius plus brokenMargin.
     */
    private float brokenRadius = 0.0f;
    private float brokenMargin = 20f;//虚线距离圆边距

    /**
     * Sum of all rates, used as the denominator when each rate is turned into a percentage.
     */
    int all;

    /**
     * Start angle of the current wedge in canvas degrees, where 0 points right and angles grow
     * clockwise, so -180 starts at the left.
     */
    private float preAngle = -180;
    /**
     * Holds the sweep of the current wedge, not an end angle.
     */
    private float endAngle = 0;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public void setShow(List<Integer> colorList, List<Integer> rateList) {
        setShow(colorList, rateList, false);
    }

    public void setShow(List<Integer> colorList, List<Integer> rateList, boolean isRing) {
        setShow(colorList, rateList, isRing, false);
    }


    /**
     * @param colorList   颜色列表
     * @param rateList    比例列表
     * @param isRing      是否是圆环
     * @param isShowRate- 是否显示百分比
     */
    public void setShow(List<Integer> colorList, List<Integer> rateList, boolean isRing, boolean isShowRate) {
        this.colorList = colorList;
        this.rateList = rateList;
        this.isRing = isRing;
        this.isShowRate = isShowRate;
        // The total is recomputed from zero on each setShow call. A null rateList throws here,
        // after the other fields are already set.
        all = 0;
        for (Integer ra : rateList) {
            all += ra;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获得控件widthMeasureSpec值、heightMeasureSpec值
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // A wrap_content side (AT_MOST) takes the width or height field instead of the parent's
        // size. Because those fields are overwritten with the measured size below, a later AT_MOST
        // pass reuses the previous result.
        if (widthSpecMode == MeasureSpec.AT_MOST
                && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, height);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, height);
        }

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        dm = new DisplayMetrics();
        WindowManager manager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        manager.getDefaultDisplay().getMetrics(dm);
        circleCenterX = width / 2;
        // Y is taken from the width as well, since the drawing area is treated as a square.
        circleCenterY = width / 2;
        if (width > windowsWith) {
            width = windowsWith;//为了适配手机的屏幕宽度，取实际会手机宽度，作为画图的宽度
        }

        // Only the drawing uses this square height. The measured height set above is left
        // unchanged.
        height = width;
        // Example: width 400 and paddingSize 10 give an outer radius of 190, a label radius of 152
        // and an inner radius of 114. width / 2 is integer division.
        ringOuterRadius = width / 2 - paddingSize;//外圆半径
        ringPointRadius = ringOuterRadius * 0.8f;//百分比显示的圆
        ringInnerRadius = (width / 2 - paddingSize) * 0.6f;//内圆半径

        brokenRadius = (width / 2 - paddingSize) + brokenMargin;
        rectF = new RectF(paddingSize, paddingSize, width - paddingSize, width - paddingSize);
        // Insetting by outer minus label radius (38 in the example) gives a square from 48 to 352,
        // whose inscribed circle has the label radius around the same center.
        rectFPoint = new RectF(ringOuterRadius - ringPointRadius + paddingSize, ringOuterRadius - ringPointRadius + paddingSize,
                width - paddingSize - (ringOuterRadius - ringPointRadius), width - paddingSize - (ringOuterRadius - ringPointRadius));

    }

    private void initView(AttributeSet attrs) {
        // Values are read by index in the ringView styleable, and unset attributes keep the field
        // defaults.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ringView);
        // 按 ringView 属性下标读取
        paddingSize = typedArray.getDimension(1, paddingSize);
        brokenMargin = typedArray.getDimension(0, brokenMargin);
        whitePointRadius = typedArray.getDimension(3, whitePointRadius);

        mRes = mContext.getResources();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        new DisplayMetrics();

        windowsWith = mContext.getResources().getDisplayMetrics().widthPixels;
        mPaint.setStrokeWidth(mPaintWidth);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        preAngle = -180;
        // Cleared so the last entry always belongs to the wedge currently being labelled.
        pointList.clear();
        // 如果未设置数据，不绘制扇形区域
        if (colorList != null) {
            // 循环数据，绘制扇形区域
            for (int i = 0; i < colorList.size(); i++) {
                mPaint.setColor(mRes.getColor(colorList.get(i)));
                mPaint.setStyle(Paint.Style.FILL);

                //割线百分比
                //百分比转角度
                if (rateList != null) {
                    // Example: rates 30 and 70 give all = 100, so the sweeps are 30 × 3.61 = 108.3
                    // and 70 × 3.61 = 252.7 degrees, 361 in total.
                    endAngle = getAngle(rateList.get(i) * 100f / all);
                }
                // useCenter true fills a wedge out to the center instead of a bare arc.
                canvas.drawArc(rectF, preAngle, endAngle, true, mPaint);
                drawArcCenterPoint(canvas, i);


                // preAngle is reset at the start of each draw, so every redraw starts at -180.
                preAngle += endAngle;
            }

        }
        mPaint.setStyle(Paint.Style.FILL);
        // Drawn after all wedges so the white disc covers their centers and leaves a ring.
        if (isRing) {
            drawInner(canvas);
        }

    }

    /**
     * The white disc at the inner radius hollows the pie. The two stroked circles use the
     * zxing_transparent color at the stroke width set in initView.
     */
    private void drawInner(Canvas canvas) {
        mPaint.setColor(mRes.getColor(R.color.white));
        canvas.drawCircle(circleCenterX, circleCenterY, ringInnerRadius, mPaint);
        //绘制外环圆
        mPaint.setColor(mRes.getColor(R.color.zxing_transparent));
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(circleCenterX, circleCenterY, brokenRadius, mPaint);

        mPaint.setColor(mRes.getColor(R.color.zxing_transparent));
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(circleCenterX, circleCenterY, ringPointRadius, mPaint);
    }

    /**
     * 绘制扇形区域中央的比例值
     *
     * @param canvas
     * @param index
     */
    private void drawArcCenterPoint(Canvas canvas, int index) {
        // A zero rate gets no label and adds no point.
        if (rateList.get(index) != 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // The arc runs from the wedge start for half its sweep, so its end is the wedge's
            // angular middle. Example: a start of -180 and a sweep of 108.3 give a point at
            // -125.85 degrees on the label circle.
            dealPoint(rectFPoint, preAngle, endAngle / 2, pointList);
            // The point just added by dealPoint belongs to this slice.
            Point point3 = pointList.get(pointList.size() - 1);
            mPaint.setTextSize(ScaleUtils.sp2px(getContext(), 16));
            if (index == 0) {
                mPaint.setColor(mRes.getColor(R.color.color404040));
            } else {
                mPaint.setColor(mRes.getColor(R.color.colorf5ea40));
            }

            // The label shows the raw rate, not the computed percentage.
            drawTextWithCenterPoint(canvas, point3.x, point3.y, "" + String.valueOf((int) rateList.get(index)), mPaint);
        }
    }


    //根据中心点绘制文本内容，绘制drawText方法时，x,y依然是绘制的原点（从最左侧开始）
    private void drawTextWithCenterPoint(Canvas c, int x, int y, String text, Paint p) {
        float width = p.measureText(text);// 得到总体长度
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        // The baseline is y + (bottom − top)/2 − bottom, which centers the text box on y. Example:
        // top −20 and bottom 5 put the baseline at y + 7.5, so the box spans y − 12.5 to y + 12.5.
        c.drawText(text, x - width / 2, y + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom, p);
    }

    /**
     * 处理并追加数据
     *
     * @param startAngle
     * @param percent
     * @param points
     */
    private void dealPoint(RectF rectF, float startAngle, float percent, List<Point> points) {
        Path path = new Path();
        path.addArc(rectF, startAngle, percent);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        //坐标数值，获取中间百分比显示的位置
        float[] coords = new float[]{0, 0};
        // Dividing by 1 keeps the full length, so the position read is the arc's end point, which
        // is rounded to whole pixels below.
        pathMeasure.getPosTan(pathMeasure.getLength() / 1f, coords, null);
        Log.e("coords:", "x轴:" + coords[0] + " -- y轴:" + coords[1]);
        float px = coords[0];
        float py = coords[1];
        points.add(new Point(Math.round(px), Math.round(py)));
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        // dm is only assigned in onMeasure, so these conversions need the view to have been
        // measured.
        return (int) (dpValue * dm.density + 0.5f);
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(float pxValue) {
        return (int) (pxValue / dm.density + 0.5f);
    }


    /**
     * rate is a percentage, so 100 percent maps to 361 degrees.
     */
    private float getAngle(float rate) {
        return rate * 3.61f;
    }


}
