package com.huawei.fans.pulltorefresh.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.fans.pulltorefresh.constance.ResourceConstance;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase.Mode;

/**
 * The header (pull from start) or footer (pull from end) of a pull-to-refresh view: an arrow that
 * turns when a release would refresh, a progress spinner while refreshing, the label of the state
 * and an optional sub label such as the last update time.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final ImageView mImage;
    private final ProgressBar mProgress;
    private final TextView mText;
    private final TextView mSubText;
    /** The arrow points down in the header and up in the footer. */
    private final float mBaseRotation;

    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    private PullToRefreshBase.State mState = PullToRefreshBase.State.RESET;

    LoadingLayout(Context context, Mode mode, TypedArray attrs, ResourceConstance res) {
        super(context);
        LayoutInflater.from(context).inflate(res.R_layout_pull_to_refresh_header_vertical, this);
        mImage = (ImageView) findViewById(res.R_id_pull_to_refresh_image);
        mProgress = (ProgressBar) findViewById(res.R_id_pull_to_refresh_progress);
        mText = (TextView) findViewById(res.R_id_pull_to_refresh_text);
        mSubText = (TextView) findViewById(res.R_id_pull_to_refresh_sub_text);

        if (mode == Mode.PULL_FROM_END) {
            mBaseRotation = 180f;
            mPullLabel = context.getString(res.R_string_pull_to_refresh_from_bottom_pull_label);
            mReleaseLabel = context.getString(res.R_string_pull_to_refresh_from_bottom_release_label);
            mRefreshingLabel = context.getString(res.R_string_loading_progress_tip);
        } else {
            mBaseRotation = 0f;
            mPullLabel = context.getString(res.R_string_pull_to_refresh_pull_label);
            mReleaseLabel = context.getString(res.R_string_pull_to_refresh_release_label);
            mRefreshingLabel = context.getString(res.R_string_refreshing_progress_tip);
        }

        if (attrs.hasValue(res.R_styleable_PullToRefresh_ptrHeaderBackground)) {
            setBackground(attrs.getDrawable(res.R_styleable_PullToRefresh_ptrHeaderBackground));
        }
        if (attrs.hasValue(res.R_styleable_PullToRefresh_ptrHeaderTextColor)) {
            ColorStateList colors = attrs.getColorStateList(res.R_styleable_PullToRefresh_ptrHeaderTextColor);
            mText.setTextColor(colors);
        }
        if (attrs.hasValue(res.R_styleable_PullToRefresh_ptrHeaderSubTextColor)) {
            ColorStateList colors = attrs.getColorStateList(res.R_styleable_PullToRefresh_ptrHeaderSubTextColor);
            mSubText.setTextColor(colors);
        }
        Drawable drawable = attrs.hasValue(res.R_styleable_PullToRefresh_ptrDrawable)
                ? attrs.getDrawable(res.R_styleable_PullToRefresh_ptrDrawable)
                : context.getDrawable(res.R_drawable_ic_pulltorefresh_arrow);
        setLoadingDrawable(drawable);
        reset();
    }

    void reset() {
        showState(PullToRefreshBase.State.RESET);
    }

    void pullToRefresh() {
        showState(PullToRefreshBase.State.PULL_TO_REFRESH);
    }

    void releaseToRefresh() {
        showState(PullToRefreshBase.State.RELEASE_TO_REFRESH);
    }

    void refreshing() {
        showState(PullToRefreshBase.State.REFRESHING);
    }

    private void showState(PullToRefreshBase.State state) {
        mState = state;
        boolean refreshing = state == PullToRefreshBase.State.REFRESHING;
        mImage.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
        mProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
            mImage.setRotation(mBaseRotation + 180f);
            mText.setText(mReleaseLabel);
        } else {
            mImage.setRotation(mBaseRotation);
            mText.setText(refreshing ? mRefreshingLabel : mPullLabel);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubText.setText(label);
        mSubText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mImage.setImageDrawable(drawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        showState(mState);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        showState(mState);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        showState(mState);
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mText.setTypeface(tf);
        mSubText.setTypeface(tf);
    }
}
