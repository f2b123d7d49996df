package com.huawei.fans.view.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.fans.R;

import unnamed.RefreshHeaderComponent;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.TransitionMode;

/**
 * The usual refresh header: a line of text that follows the pull ("pull down", "release",
 * "refreshing", then the result), with a spinner while refreshing.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeaderComponent {

    /** The id of the text view, by which screens find it. */
    public static final int ID_TEXT_TITLE = 1;

    private final TextView mTitleText;
    private final ProgressBar mProgress;
    private int mFinishDuration = 500;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(size, size));
        mTitleText = new TextView(context);
        mTitleText.setId(ID_TEXT_TITLE);
        mTitleText.setText(R.string.srl_header_pulling);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = size / 2;
        addView(mTitleText, lp);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        setMinimumHeight(height);
    }

    /** How long (ms) the result stays shown before the header closes. */
    public ClassicsHeader setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    @Override
    public void accept(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(R.string.srl_header_pulling);
                mProgress.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(R.string.srl_header_release);
                break;
            case RefreshReleased:
            case Refreshing:
                mTitleText.setText(R.string.srl_header_refreshing);
                mProgress.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int finish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgress.setVisibility(GONE);
        mTitleText.setText(success ? R.string.srl_header_finish : R.string.srl_header_failed);
        return mFinishDuration;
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

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /** The background colour, then the text colour. */
    @Override
    public void setPrimaryColors(int... primaryColors) {
        if (primaryColors.length > 0) {
            setBackgroundColor(primaryColors[0]);
        }
        if (primaryColors.length > 1) {
            mTitleText.setTextColor(primaryColors[1]);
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
