/*
 * A ViewPager that infers swipe direction from successive pixel offsets and reports it to a
 * ChangeViewCallback. init registers listener, which updates the left and right flags while the
 * user drags, passes them to changeView when the pager starts settling, then clears them; page
 * selections go to getCurrentPageIndex. listener2 is another listener with a once-per-drag flag
 * that init does not register. Both listeners write the shared left, right and lastValue fields.
 */
package com.huawei.fans.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.huawei.fans.fanscommon.FansLog;

public class FansViewPager extends ViewPager {
    /**
     * Direction flags; each update sets one true and the other false, or clears both.
     */
    private boolean left = false;
    private boolean right = false;
    /**
     * True only in the DRAGGING state, so offsets reported while settling do not change direction.
     */
    private boolean isScrolling = false;
    /**
     * Previous pixel offset; starting at -1, a first callback with offset 0 counts as increasing
     * and sets left.
     */
    private int lastValue = -1;
    private ChangeViewCallback changeViewCallback = null;

    public FansViewPager(Context context) {
        super(context);
        init();
    }

    public FansViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // ViewPager keeps a single listener set this way, so a later setOnPageChangeListener call
        // replaces this one and stops the callbacks.
        setOnPageChangeListener(listener);
    }

    /**
     * The flags are cleared when settling starts, so they are meaningful only inside changeView or
     * during a drag.
     */
    public boolean getMoveRight() {
        return right;
    }

    public boolean getMoveLeft() {
        return left;
    }

    public void setChangeViewCallback(ChangeViewCallback changeViewCallback) {
        this.changeViewCallback = changeViewCallback;
    }

    public ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Built on every state change but logged only when settling starts.
            String scrollStateInfo = "ViewPager.SCROLL_STATE_IDLE = 0  " + (ViewPager.SCROLL_STATE_IDLE == 0) + "\n"
                    + "ViewPager.SCROLL_STATE_DRAGGING = 1  " + (ViewPager.SCROLL_STATE_DRAGGING == 1) + "\n"
                    + "ViewPager.SCROLL_STATE_SETTLING = 2  " + (ViewPager.SCROLL_STATE_SETTLING == 2) + "\n"
                    + "current state:" + state;
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isScrolling = true;
            } else {
                isScrolling = false;
            }
            // Settling starts when the finger lifts; the flags are reported, then cleared so the
            // next gesture starts fresh.
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                FansLog.i(scrollStateInfo);
                if (changeViewCallback != null) {
                    changeViewCallback.changeView(left, right);
                }
                left = right = false;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (isScrolling) {
                // positionOffsetPixels is the offset in pixels; e.g. 300 then 250 sets right.
                if (lastValue > positionOffsetPixels) {
                    // 递减，向右侧滑动
                    right = true;
                    left = false;
                } else if (lastValue < positionOffsetPixels) {
                    // 递增，向左侧滑动
                    right = false;
                    left = true;
                } else if (lastValue == positionOffsetPixels) {
                    // Equal offsets clear both flags.
                    left = right = false;
                }
            }
            // Updated even when not dragging, so the first offset of a new drag is compared with
            // the last one from the previous settle.
            lastValue = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
            if (changeViewCallback != null) {
                changeViewCallback.getCurrentPageIndex(position);
            }
        }
    };

    /**
     * changeView receives the flags, with at most one of them true; getCurrentPageIndex receives
     * the selected page position.
     */
    public interface ChangeViewCallback {
        public void changeView(boolean left, boolean right);
        public void getCurrentPageIndex(int index);
    }

    public ViewPager.OnPageChangeListener listener2 = new ViewPager.OnPageChangeListener() {
        int currentPage = 0;
        int currentState = 0;
        // Set when a drag starts and cleared at the first settle or idle that has a callback, so
        // changeView fires at most once per drag.
        boolean needShowDialogByScroll = true;

        @Override
        public void onPageScrollStateChanged(int state) {
            String scrollStateInfo = "ViewPager.SCROLL_STATE_IDLE = 0  " + (ViewPager.SCROLL_STATE_IDLE == 0) + "\n"
                    + "ViewPager.SCROLL_STATE_DRAGGING = 1  " + (ViewPager.SCROLL_STATE_DRAGGING == 1) + "\n"
                    + "ViewPager.SCROLL_STATE_SETTLING = 2  " + (ViewPager.SCROLL_STATE_SETTLING == 2) + "\n"
                    + "current state:" + state;
            currentState = state;
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                needShowDialogByScroll = true;
            }
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                if (needShowDialogByScroll && changeViewCallback != null) {
                    FansLog.i(scrollStateInfo);
                    needShowDialogByScroll = false;
                    // Unlike listener, the flags are not cleared after reporting here.
                    changeViewCallback.changeView(left, right);
                }
            }
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // A drag ending in idle without settling only logs and clears the flag; changeView
                // is not called.
                if (needShowDialogByScroll && changeViewCallback != null) {
                    needShowDialogByScroll = false;
                    FansLog.i(scrollStateInfo);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Direction updates are gated by the flag rather than the drag state, so once the flag
            // is cleared, offsets no longer change left and right.
            if (needShowDialogByScroll) {
                if (lastValue > positionOffsetPixels) {
                    // 递减，向右侧滑动
                    right = true;
                    left = false;
                } else if (lastValue < positionOffsetPixels) {
                    // 递增，向左侧滑动
                    right = false;
                    left = true;
                } else if (lastValue == positionOffsetPixels) {
                    left = right = false;
                }
            }
            lastValue = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
        }
    };

}
