/*
 * Draws a two-colour bar comparing two values, with a bitmap marker centred on the split point
 * that rightProportion sets. setProportion sets the split at once and requests a redraw from any
 * thread. animateProportion starts 500 ms animators whose listeners are given this view and flags
 * both gradients for rebuilding. onMeasure fixes the size, and onDraw clamps the split so the
 * marker stays inside, then draws bars and marker.
 */
package com.huawei.fans.module.mine.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

import unnamed.PkLineAnimatorListener;
import unnamed.PkLineRightAnimatorListener;
import unnamed.ScreenUtils;

public class PkPostLineView extends View {

    public Paint rightPaint;
    public Paint leftPaint;
    public RectF rightRect;
    public RectF leftRect;
    public int viewWidth;
    public int viewHeight;
    /**
     * After setProportion, rightProportion holds the left value's share and sets where the split
     * falls, while leftProportion holds the right value's share.
     */
    public float leftProportion = 0.5f;
    public float rightProportion = 0.5f;
    public Context mContext;
    public int leftColor = 0xFF6CDBFF;
    public int rightColor = 0xFFFA332E;
    /**
     * When true, onDraw rebuilds that side's gradient from the current width and clears the flag.
     */
    public boolean rightNeedsShader = true;
    public boolean leftNeedsShader = true;

    public PkPostLineView(Context context) {
        this(context, null);
    }

    public PkPostLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkPostLineView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        initContext(context, attrs);
        initPaints();
    }

    /**
     * 接受和处理传递过来的值
     *
     * @param context
     * @param attrs
     */
    private void initContext(Context context, AttributeSet attrs) {

        mContext = context;

    }

    private void initPaints() {

        // 柱形图
        rightPaint = new Paint();
        rightPaint.setAntiAlias(true);
        rightPaint.setColor(leftColor);
        rightPaint.setStyle(Paint.Style.FILL);
        rightPaint.setStrokeCap(Paint.Cap.ROUND);
        rightPaint.setDither(true); //设置抖动显示

        leftPaint = new Paint();
        leftPaint.setAntiAlias(true);
        leftPaint.setColor(rightColor);
        leftPaint.setStyle(Paint.Style.FILL);// 设置画笔的样式，为FILL：实心，FILL_OR_STROKE：空心,STROKE
        leftPaint.setStrokeCap(Paint.Cap.ROUND);
        leftPaint.setDither(true); //设置抖动显示

    }

    private LinearGradient createGradient(boolean left) {
        if (left) {
            return new LinearGradient(0, 0, 0.5f, 0, new int[]{0xFF008CFF, 0xFF6CDBFF}, new float[]{0, 1},
                    Shader.TileMode.MIRROR);
        }
        return new LinearGradient(0.5f, 0, viewWidth, 0, new int[]{0xFFFFCE77, 0xFFFA332E}, new float[]{0, 1},
                Shader.TileMode.MIRROR);
    }

    /**
     * @param proportion 坐标百分比
     * @return float
     */
    public static float setLeftProportion(PkPostLineView postLineView, float proportion) {
        postLineView.leftProportion = proportion;
        return proportion;
    }

    /**
     * @param proportion 坐标百分比
     * @return float
     */
    public static float setRightProportion(PkPostLineView postLineView, float proportion) {
        postLineView.rightProportion = proportion;
        return proportion;
    }

    /**
     * 设置比例
     *
     * @param leftPro
     * @param rightPro
     */
    public void setProportion(float leftPro, float rightPro) {

        // Two zeros would divide by zero, so they map to an even split. Example: 30 and 10 sum to
        // 40, giving leftPro 1 - 0.75 = 0.25 and rightPro 1 - 0.25 = 0.75, so the left bar ends at
        // 75% of the width.
        if (leftPro == 0 && rightPro == 0) {
            leftPro = 1.0f / 2f;
            rightPro = 1.0f / 2f;
        } else {
            float sum = leftPro + rightPro;
            leftPro = 1 - leftPro / sum;
            rightPro = 1 - rightPro / sum;
        }
        this.leftProportion = leftPro;
        this.rightProportion = rightPro;
        // invalidate is used on the main thread and postInvalidate elsewhere, so callers on any
        // thread can set the split.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 设置比例
     *
     * @param leftPro
     * @param rightPro
     */
    public void animateProportion(float leftPro, float rightPro) {

        float leftTarget = 1.0f / 2f;
        float rightTarget;
        // Targets use the same formula as setProportion, with 0.5 each when both inputs are zero.
        if (leftPro == 0 && rightPro == 0) {
            rightTarget = 1.0f / 2f;
        } else {
            float sum = leftPro + rightPro;
            rightTarget = 1 - rightPro / sum;
            leftTarget = 1 - leftPro / sum;
        }

        // Each animator starts from the current field value, and the flags make the next onDraw
        // rebuild both gradients.
        ValueAnimator animValue = ValueAnimator.ofFloat(leftProportion, leftTarget);
        leftNeedsShader = true;
        animValue.addUpdateListener(new PkLineAnimatorListener(this));
        animValue.setDuration(500); // 动画时间
        animValue.setInterpolator(new LinearInterpolator()); // 线性效果
        animValue.start();

        ValueAnimator animValue2 = ValueAnimator.ofFloat(rightProportion, rightTarget);
        rightNeedsShader = true;
        animValue2.addUpdateListener(new PkLineRightAnimatorListener(this));
        animValue2.setDuration(500); // 动画时间
        animValue2.setInterpolator(new LinearInterpolator()); // 线性效果
        animValue2.start();
        // Fields take their targets right after the animators start, so a following
        // animateProportion call begins from these targets.
        leftProportion = leftTarget;
        rightProportion = rightTarget;
    }

    private int dpToPx(float dp) {
        // Converts using the application context rather than mContext.
        return ScreenUtils.dpToPx(HwFansApplication.getContext(), dp);
    }

    /**
     * 重绘
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint skaterPaint = new Paint();

        // 画中心:
        final int skaterr_width = 86;
        final int skaterr_height = 93;
        int skaterr_width_px = dpToPx(skaterr_width);
        int skaterr_height_px = dpToPx(skaterr_height);
        // The marker is 86 by 93 dp; half its pixel width comes from integer division before
        // becoming a float.
        float skaterr_width_half = skaterr_width_px / 2;
        float width_displace = viewWidth * rightProportion;
        float right_width_displace = (viewWidth - skaterr_width_half);
        // Keeps the split at least half the marker width from either edge. Example: viewWidth 600
        // and a 172 px marker give a range of 86 to 514, so a 0.1 share (60 px) is drawn at 86
        // with the marker's left edge at 0.
        if (width_displace < skaterr_width_half) {
            width_displace = skaterr_width_half;
        } else if (width_displace > right_width_displace) {
            width_displace = right_width_displace;
        }
        float draw_displace = width_displace - skaterr_width_half;

        // 柱形图
        float LINE_HEIGHT = 16f;
        LINE_HEIGHT = dpToPx(LINE_HEIGHT);
        float half_hight = viewHeight / 2;
        float half_line_height = LINE_HEIGHT / 2;
        // The bar is 16 dp tall, centred vertically in the view.
        float top = half_hight - half_line_height;
        float bottom = half_hight + half_line_height;

        if (leftNeedsShader ){
            leftNeedsShader = false;
            // 根据屏幕大小调整开始和结束
            LinearGradient renderLeftEffect = new LinearGradient(0, 0, 0 + viewWidth * 0.7f,
                    0, new int[]{0xFF008CFF, 0xFF6CDBFF}, new float[]{0, 1}, Shader.TileMode.MIRROR);
            leftPaint.setShader(renderLeftEffect);// 设置渲染器
        }
        if (rightNeedsShader ) {
            rightNeedsShader = false;
            // 根据屏幕大小调整开始和结束
            LinearGradient renderRightEffect = new LinearGradient(viewWidth * 0.3f, 0, 0 + viewWidth,
                    0, new int[]{0xFFFFCE77, 0xFFFA332E}, new float[]{0, 1}, Shader.TileMode.MIRROR);
            rightPaint.setShader(renderRightEffect);// 设置渲染器
        }

        // The left bar runs from 0 to the split and the right bar from the split to the full
        // width, both with 10 px corner radii.
        leftRect = new RectF(0, top, width_displace, bottom);
        rightRect = new RectF(width_displace, top, viewWidth, bottom);

        canvas.drawRoundRect(leftRect, 10, 10, leftPaint);
        canvas.drawRoundRect(rightRect, 10, 10, rightPaint);
        // 画中心：左右分支:

        final Bitmap bmselect = BitmapFactory.decodeResource(getResources(), R.mipmap.pk_point);
        Bitmap skaterr_Bg = Bitmap.createScaledBitmap(bmselect, skaterr_width_px, skaterr_height_px,
                false);
        canvas.drawBitmap(skaterr_Bg, draw_displace, 0, skaterPaint);
    }

    /**
     * 对onMeasure方法进行重写，解决跟随layout变动而变动
     */
    @Override
    public void onMeasure(int widthMeasure, int heightMeasure) {
        super.onMeasure(widthMeasure, heightMeasure);
        // The incoming measure specs are replaced: width is ScreenUtils.getContentWidth minus 120
        // dp and height is 93 dp, the marker's height.
        int width = ScreenUtils.getContentWidth(HwFansApplication.getContext()) - ScreenUtils.dpToPx(HwFansApplication.getContext(), 120f);
        int height = dpToPx(93);

        this.viewWidth = width;
        this.viewHeight = height;
        setMeasuredDimension(width, height);

    }
}
