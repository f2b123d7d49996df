package com.huawei.fans.view.refresh.footer;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import unnamed.KeepRule;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.TransitionMode;

/**
 * A footer that shows nothing, for lists that draw their own "loading more" row.
 */
public class NullRefreshFooter extends View implements KeepRule {

    public NullRefreshFooter(Context context) {
        super(context);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }

    @Override
    public int finish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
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

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void setPrimaryColors(int... primaryColors) {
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
