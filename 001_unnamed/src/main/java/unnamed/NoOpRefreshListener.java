/*
 * Implements every RefreshListener4 callback as an empty method. It can be passed where a listener
 * is required but no reaction is wanted, or extended to override only the callbacks of interest.
 */
package unnamed;

import androidx.annotation.NonNull;

public class NoOpRefreshListener implements RefreshListener4 {
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * The KeepRule and RefreshHeaderComponent overloads of onReleased, onFinish, onMoving and
     * onStartAnimator are all empty as well, so neither kind of argument gets any behaviour here.
     */
    @Override
    public void onReleased(KeepRule keepRule, int i, int maxDragHeight) {

    }

    @Override
    public void onFinish(KeepRule keepRule, boolean success) {

    }

    @Override
    public void onMoving(KeepRule keepRule, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(KeepRule keepRule, int i, int height) {

    }

    @Override
    public void onReleased(RefreshHeaderComponent refreshHeaderComponent, int i, int height) {

    }

    @Override
    public void onFinish(RefreshHeaderComponent refreshHeaderComponent, boolean success) {

    }

    @Override
    public void onMoving(RefreshHeaderComponent refreshHeaderComponent, boolean isDragging, float percent, int offset, int headerHeight,
        int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshHeaderComponent refreshHeaderComponent, int i, int height) {

    }
}
