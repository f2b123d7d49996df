package com.huawei.fans.view.refresh.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import unnamed.FooterAnimatorUpdateListener;
import unnamed.KeepRule;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.TransitionMode;

/**
 * The load-more footer: three balls that pulse one after the other while loading.
 */
public class BallPulseFooter extends View implements KeepRule {

    private static final int BALLS = 3;

    /** Each ball's current scale, written by its animator. */
    public final float[] animatedValues = {1f, 1f, 1f};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator[] mAnimators = new ValueAnimator[BALLS];
    private final float mRadius;
    private final float mSpace;
    private final int mHeight;

    public BallPulseFooter(Context context) {
        this(context, null);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mSpace = 4 * density;
        mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        mPaint.setColor(0xffeeeeee);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(mHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f - (2 * mRadius + mSpace);
        float y = getHeight() / 2f;
        for (int i = 0; i < BALLS; i++) {
            canvas.drawCircle(x + i * (2 * mRadius + mSpace), y, mRadius * animatedValues[i], mPaint);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        for (int i = 0; i < BALLS; i++) {
            if (mAnimators[i] != null) {
                mAnimators[i].cancel();
            }
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(120L * (i + 1));
            animator.addUpdateListener(new FooterAnimatorUpdateListener(this, i, this));
            animator.start();
            mAnimators[i] = animator;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int i = 0; i < BALLS; i++) {
            if (mAnimators[i] != null && !mAnimators[i].isStarted()) {
                mAnimators[i].start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (int i = 0; i < BALLS; i++) {
            if (mAnimators[i] != null) {
                mAnimators[i].cancel();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public int finish(@NonNull RefreshLayout refreshLayout, boolean success) {
        for (int i = 0; i < BALLS; i++) {
            if (mAnimators[i] != null) {
                mAnimators[i].cancel();
                mAnimators[i] = null;
            }
            animatedValues[i] = 1f;
        }
        invalidate();
        return 0;
    }

    /** This footer has no "no more data" look. */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }

    @Override
    public void accept(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @Override
    public void onInitialized(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onPulling(float percent, int offset, int height) {
    }

    @Override
    public void onReleasing(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    /** The ball colour. */
    @Override
    public void setPrimaryColors(int... primaryColors) {
        if (primaryColors.length > 0) {
            mPaint.setColor(primaryColors[primaryColors.length > 1 ? 1 : 0]);
        }
    }

    @Override
    public boolean isHorizontalDragSupported() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public TransitionMode getSpinnerStyle() {
        return TransitionMode.Translate;
    }
}
