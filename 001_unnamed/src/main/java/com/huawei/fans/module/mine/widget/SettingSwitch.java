/*
 * Custom-drawn on/off switch: a rounded track with an outline and a circular knob, whose position,
 * colours and checked state are fields shared by onDraw and the inner SwitchAnimator. The
 * two-argument constructor reads colours, outline width and the initial state from XML attributes
 * and installs a click listener built with this view. The animator posts itself on the handler it
 * inherits from TickRunnable and slides the knob a fixed step per tick toward the opposite end.
 * When the knob gets there, it flips isCheck and reports the new state to the CheckListener.
 * onDraw reads the size from the canvas on every pass and puts the knob at the end matching
 * isCheck whenever circleX is 0.
 */
package com.huawei.fans.module.mine.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.fans.R;

import unnamed.TickRunnable;
import unnamed.SwitchClickListener;

public class SettingSwitch extends View {
    // 选中后的背景颜色
    public int checkColor;
    // 选中后的圆颜色
    public int circleColor;
    public int circleColorFalse;
    // 未选中后的背景颜色
    public int noCheckColor;
    // 外边线粗
    public float outLineWidth;
    // 外边线颜色
    public int outLineColor;
    // 是否选中
    public boolean isCheck;
    // 视图高度
    public int height;
    /**
     * width and height are overwritten from the canvas at the start of every onDraw, so they stay
     * 0 until the first draw; the animator's end points are computed from them.
     */
    public int width;
    // 接口回调
    public CheckListener switchListener;
    // 动画
    public SwitchAnimator animator = new SwitchAnimator();
    // 默认选中后的背景颜色
    public int defaultCheckColor = 0xFFFF4081;
    // 默认选中后的圆颜色
    public int defaultCircleColor = 0xFFFFFFFF;
    public int defaultCircleColorFalse = 0xFFFF4081;
    // 默认未选中后的背景颜色
    public int defaultNoCheckColor = 0xFFFFFFFF;
    // 默认外边线粗
    public float defaultOutLineWidth = 2;
    // 默认外边线颜色
    public int defaultOutLineColor = 0x74747400;
    // 默认是否选中
    public boolean defaultIsCheck = false;

    // 点击回调接口
    public interface CheckListener {
        void onCheckChanged(boolean isCheck);
    }

    public Path outlinePath = new Path();
    public Paint outlinePaint = new Paint();
    public Path fillPath = new Path();
    public Paint fillPaint = new Paint();
    public Paint circlePaint = new Paint();
    /**
     * Knob centre in pixels. 0 also means "not placed yet", and a real position cannot be 0 while
     * the height is positive, because the left end is outLineWidth + height / 2.
     */
    public int circleX = 0;


    public SettingSwitch(Context context) {
        super(context);
    }


    public SettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A missing attribute falls back to the matching default field; the TypedArray is recycled
        // only after the paints are set up and the click listener is installed.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingSwitch);
        checkColor = typedArray.getColor(R.styleable.SettingSwitch_checkColor, defaultCheckColor);
        isCheck = typedArray.getBoolean(R.styleable.SettingSwitch_isCheck, defaultIsCheck);
        noCheckColor = typedArray.getColor(R.styleable.SettingSwitch_noCheckColor, defaultNoCheckColor);
        circleColor = typedArray.getColor(R.styleable.SettingSwitch_circleColor, defaultCircleColor);
        outLineWidth = typedArray.getDimension(R.styleable.SettingSwitch_outLineWidth, defaultOutLineWidth);
        outLineColor = typedArray.getColor(R.styleable.SettingSwitch_outLineColor, defaultOutLineColor);
        circleColorFalse = typedArray.getColor(R.styleable.SettingSwitch_circleColorFalse, defaultCircleColorFalse);
        // 开关圆的画笔
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        // onDraw overwrites the circle and fill colours according to isCheck, so these first
        // values are replaced on the first draw.
        circlePaint.setColor(circleColor);
        // 开关背景画笔
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // 开关外边线画笔
        outlinePaint.setAntiAlias(true);
        // The outline is filled, not stroked: the fill path drawn over it is inset by
        // outLineWidth, so a band of that width stays visible as the border.
        outlinePaint.setStyle(Paint.Style.FILL);
        outlinePaint.setStrokeWidth(outLineWidth);

        setOnClickListener(new SwitchClickListener(this));
        typedArray.recycle();
    }

    // 动画
    public class SwitchAnimator extends TickRunnable {
        // 开、关动画的标志
        public boolean running = false;
        // 动画刷新步长
        public int step;

        @Override
        public void start() {
            // The travel between the two knob end points is split into 30 integer steps of at least
            // 1. Example: width 120, height 60, outline 2 gives (120-2-30) - (2+30) = 56, so step = 1.
            step = Math.max(1, ((int) (width - outLineWidth - height / 2) - (int) (outLineWidth + height / 2)) / 30);
            // With width 400, height 100 and outline 2 the travel is 296 px and the step is 9, so
            // the knob makes 33 moves before the end check flips the state.
            handler.post(this);
            running = true;
        }

        @Override
        public void stop() {
            // Pending ticks are removed first, then isCheck is reported; run has already flipped
            // it, so the listener gets the new state. Without a listener, stop only clears
            // running.
            handler.removeCallbacks(this);
            if (SettingSwitch.getSwitchListener(SettingSwitch.this) != null) {
                SettingSwitch.getSwitchListener(SettingSwitch.this)
                        .onCheckChanged(SettingSwitch.isCheckedOf(SettingSwitch.this));
            }
            running = false;
        }

        // 刷新View视图
        @Override
        public void run() {
            // Removing before re-posting keeps at most one tick of this runnable queued; the loop
            // goes on until stop removes it.
            handler.removeCallbacks(this);
            handler.post(this);
            // When checked, the knob moves left toward outLineWidth + height / 2; when unchecked,
            // it moves right toward width - outLineWidth - height / 2. The state flips only at the
            // far end, so during the slide isCheck still names the starting side.
            if (SettingSwitch.isCheckedOf(SettingSwitch.this)) {
                if (SettingSwitch.getCircleX(SettingSwitch.this) > (int) (SettingSwitch.getStrokeWidth(SettingSwitch.this)
                        + SettingSwitch.getViewHeight(SettingSwitch.this) / 2)) {
                    SettingSwitch.setCircleX(SettingSwitch.this, SettingSwitch.getCircleX(SettingSwitch.this) - step);
                } else {
                    SettingSwitch.setChecked(SettingSwitch.this, false);
                    stop();
                }
            } else {
                if (SettingSwitch.getCircleX(SettingSwitch.this) < SettingSwitch.getViewWidth(SettingSwitch.this)
                        - SettingSwitch.getStrokeWidth(SettingSwitch.this) - SettingSwitch.getViewHeight(SettingSwitch.this) / 2) {
                    SettingSwitch.setCircleX(SettingSwitch.this, SettingSwitch.getCircleX(SettingSwitch.this) + step);
                } else {
                    SettingSwitch.setChecked(SettingSwitch.this, true);
                    stop();
                }
            }
            // Every tick redraws, including the last, so onDraw picks up the new circleX and,
            // after the flip, the other colours.
            invalidate();
        }

        @Override
        public void destroy() {
            // After destroy the handler is null, so the animator must not be started or stopped
            // again.
            handler.removeCallbacks(this);
            handler = null;
        }

        public boolean isAnimating() {
            return running;
        }

    }


    @Override
    @SuppressLint("NewApi")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = canvas.getWidth();
        height = canvas.getHeight();

        // 每次绘制前重置路径
        fillPath.reset();
        outlinePath.reset();

        // 内圆
        fillPath.addArc(outLineWidth, outLineWidth, height - outLineWidth, height - outLineWidth, 0, 360);
        // 内圆
        fillPath.addArc(width - height + outLineWidth, outLineWidth, width - outLineWidth, height - outLineWidth, 0, 360);
        // 内矩形
        fillPath.addRect(height / 2 + outLineWidth, outLineWidth, width - height / 2 - outLineWidth, height - outLineWidth, Path.Direction.CW);

        //外边线
        outlinePath.addArc(0, 0, height, height, 90, 270);
        // 外边线
        outlinePath.addArc(width - height, 0, width, height, 180, 360);
        // 外边线
        outlinePath.addRect(height / 2, 0, width - height / 2, height, Path.Direction.CW);

        // 初始化情况设颜色
        if (isCheck) {
            // 选中：设置按钮背景色和滑动按钮位置
            fillPaint.setColor(checkColor);
            circlePaint.setColor(circleColor);
            // 0 means the knob has not been placed yet (or setCheck moved it), so the draw puts
            // it at the end matching isCheck. Otherwise only the animator moves it.
            if (circleX == 0) {
                circleX = (int) (width - outLineWidth - height / 2);
            }
        } else {
            // 未选中：设置按钮背景色和滑动按钮位置
            circlePaint.setColor(circleColorFalse);
            fillPaint.setColor(noCheckColor);
            if (circleX == 0) {
                circleX = (int) (outLineWidth + height / 2);
            }
        }
        outlinePaint.setColor(outLineColor);
        canvas.drawPath(outlinePath, outlinePaint);
        canvas.drawPath(fillPath, fillPaint);
        // The knob radius is a third of the height, centred vertically, so it fits inside the
        // track: with height 60 and outline 2 the radius is 20, inside an inner half-height of 28.
        canvas.drawCircle(circleX, height / 2, height / 3, circlePaint);

    }

    public SettingSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These static helpers give the inner animator read and write access to this view's state;
     * setCircleX and setChecked return the value they just stored.
     */
    public static SwitchAnimator getAnimator(SettingSwitch resource) {
        return resource.animator;
    }

    public CheckListener getSwithOnClickListener() {
        return switchListener;
    }

    public static boolean isCheckedOf(SettingSwitch resource) {
        return resource.isCheck;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public static int getViewWidth(SettingSwitch resource) {
        return resource.width;
    }

    public static float getStrokeWidth(SettingSwitch resource) {
        return resource.outLineWidth;
    }

    public static int getViewHeight(SettingSwitch resource) {
        return resource.height;
    }

    public static CheckListener getSwitchListener(SettingSwitch resource) {
        return resource.switchListener;
    }

    public void setSwithOnClickListener(CheckListener listener) {
        this.switchListener = listener;
    }


    /**
     * Changes the state without animation and without calling the listener; resetting circleX to 0
     * makes the next draw jump the knob to the matching end.
     */
    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
        circleX = 0;
        invalidate();
    }

    public static int getCircleX(SettingSwitch resource) {
        return resource.circleX;
    }

    public static int setCircleX(SettingSwitch resource, int circleX) {
        return resource.circleX = circleX;
    }

    public static boolean setChecked(SettingSwitch resource, boolean checked) {
        return resource.isCheck = checked;
    }

    public float getOutLineWidth() {
        return outLineWidth;
    }

    /**
     * The setters from here down only store the value and do not redraw; onDraw uses the new
     * values on its next pass.
     */
    public void setOutLineWidth(float outLineWidth) {
        this.outLineWidth = outLineWidth;
    }

    public int getOutLineColor() {
        return outLineColor;
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
    }

    public int getNoCheckColor() {
        return noCheckColor;
    }

    public void setNoCheckColor(int noCheckColor) {
        this.noCheckColor = noCheckColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getCircleColorFalse() {
        return circleColorFalse;
    }

    public void setCircleColorFalse(int circleColorFalse) {
        this.circleColorFalse = circleColorFalse;
    }


    public int getCheckColor() {
        return checkColor;
    }

    public void setCheckColor(int checkColor) {
        this.checkColor = checkColor;
    }

}
