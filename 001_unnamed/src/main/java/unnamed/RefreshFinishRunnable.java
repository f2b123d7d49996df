/*
 * Finishes a pull-to-refresh on a SmartRefreshLayout when run, but only while the layout is still
 * Refreshing and has both a header and content. It switches the state to RefreshFinish and lets
 * the header finish, which returns a delay. It then notifies headerFinishListener and animates the
 * spinner back to 0 after that delay. The runnable reads and writes the layout's touch, scroll and
 * spinner fields directly, so it must run on the thread that owns the layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.huawei.fans.view.refresh.SmartRefreshLayout;

public class RefreshFinishRunnable implements Runnable {

    public final SmartRefreshLayout refreshLayout;

    public final boolean success ;

    public RefreshFinishRunnable(SmartRefreshLayout refreshLayout,boolean success) {
        this.refreshLayout = refreshLayout;
        this.success = success ;
    }

    @Override
    public void run() {
        if (refreshLayout.mState == RefreshState.Refreshing && refreshLayout.refreshHeader != null && refreshLayout.refreshContent != null) {
            refreshLayout.notifyStateChanged(RefreshState.RefreshFinish);
            int delay = refreshLayout.refreshHeader.onFinish(refreshLayout, this.success);
            if (refreshLayout.headerFinishListener != null && refreshLayout.refreshHeader instanceof RefreshHeaderComponent) {
                refreshLayout.headerFinishListener.onHeaderFinish((RefreshHeaderComponent) refreshLayout.refreshHeader, this.success);
            }
            // A delay of Integer.MAX_VALUE from the header leaves the layout in RefreshFinish.
            // Nothing is animated or reset here in that case.
            if (delay < Integer.MAX_VALUE) {
                // 结束时仍在拖动，补发按下和移动事件
                if (refreshLayout.isDragging || refreshLayout.nestedScrollInProgress) {
                    if (refreshLayout.isDragging) {
                        refreshLayout.isDragging = false;
                        // Moving mTouchY to the last touch point and clearing dragOffset makes the
                        // re-sent gesture start from the finger's current place.
                        refreshLayout.mTouchY = refreshLayout.mLastTouchY;
                        refreshLayout.dragOffset = 0;
                    }
                    long time = System.currentTimeMillis();
                    // The synthetic down point sits twice mTouchSlop above the move point. The
                    // move that follows therefore travels past the touch slop.
                    SmartRefreshLayout.sendDownEvent(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, refreshLayout.mLastTouchX, refreshLayout.mLastTouchY + refreshLayout.spinner - refreshLayout.mTouchSlop * 2, 0));
                    SmartRefreshLayout.sendMoveEvent(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, refreshLayout.mLastTouchX, refreshLayout.mLastTouchY +refreshLayout. spinner, 0));

                    if (refreshLayout.nestedScrollInProgress) {
                        refreshLayout.nestedScrollOffset = 0;
                    }
                }

                if (refreshLayout.spinner > 0) {
                    ValueAnimator.AnimatorUpdateListener listener = null;
                    // With a positive spinner, the offset animates to 0 after the header's delay.
                    // When scrollContentOnFinish is set, the content scrolls along through its own
                    // update listener.
                    ValueAnimator animator = refreshLayout.startSpinnerAnimator(0, delay, refreshLayout.spinnerInterpolator, refreshLayout.spinnerDuration);
                    if (refreshLayout.scrollContentOnFinish) {
                        listener = refreshLayout.refreshContent.getScrollListener(refreshLayout.spinner);
                    }
                    if (animator != null && listener != null) {
                        animator.addUpdateListener(listener);
                    }
                } else if (refreshLayout.spinner < 0) {
                    refreshLayout.startSpinnerAnimator(0, delay, refreshLayout.spinnerInterpolator, refreshLayout.spinnerDuration);
                } else {
                    // With the spinner already at 0 there is nothing to animate, so the offset is
                    // set and the state reset right away.
                    refreshLayout.spinnerController.moveSpinner(0,false);
                    refreshLayout.resetState();
                }
            }
        }
    }
}
