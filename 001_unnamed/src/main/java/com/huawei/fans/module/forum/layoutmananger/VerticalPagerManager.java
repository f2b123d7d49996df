package com.huawei.fans.module.forum.layoutmananger;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list that snaps one full page at a time, and tells its listener when a page comes onto
 * the screen, leaves it, and when scrolling settles on a page.
 */
public class VerticalPagerManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    public interface OnPageChangedListener {
        /** A page left the screen; next is true when the list moved on to later pages. */
        void onPageScrolled(boolean next, int position);

        /** A page came onto the screen. */
        void onPageSelected(int position);

        void onLayoutCompleted();

        /** Scrolling stopped on this page; isLast is true for the last page. */
        void onPageSettled(int position, boolean isLast);
    }

    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public OnPageChangedListener pagerListener;
    /** Sign of the last scroll: 0 or more toward later pages, below 0 toward earlier ones. */
    public int scrollOffset;

    public VerticalPagerManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.pagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(this);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (pagerListener != null) {
            pagerListener.onLayoutCompleted();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || pagerListener == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView != null) {
            int position = getPosition(snapView);
            pagerListener.onPageSettled(position, position == getItemCount() - 1);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (pagerListener != null) {
            pagerListener.onPageSelected(getPosition(view));
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (pagerListener != null) {
            pagerListener.onPageScrolled(scrollOffset >= 0, getPosition(view));
        }
    }
}
