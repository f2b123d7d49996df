package com.huawei.fans.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull to refresh around a ListView. The list's first row (position 0) is a header of this view:
 * a refresh from the start shows its loading layout there, so the list can scroll while it runs.
 * Adapter positions therefore start at 1.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    /**
     * A layout change listener that the inner list also tells when each of its layouts starts,
     * when its rows are placed and when it ends. restore is true for a layout after the list's
     * height changed, when a listener should keep the rows where they were.
     */
    public interface InnerOnLayoutChangeListener extends View.OnLayoutChangeListener {
        void onLayoutStart(boolean restore, int left, int top, int right, int bottom);

        void onChildrenLayouted();

        void onLayoutEnd(boolean restore, int left, int top, int right, int bottom);
    }

    private LoadingLayout mListHeader;

    public PullToRefreshListView(Context context) {
        super(context);
        addListHeader(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addListHeader(context, attrs);
    }

    private void addListHeader(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, mRes.R_styleable_PullToRefresh);
        mListHeader = new LoadingLayout(context, Mode.PULL_FROM_START, a, mRes);
        a.recycle();
        mListHeader.setVisibility(View.GONE);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(mListHeader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getRefreshableView().addHeaderView(frame, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new InternalListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = (LoadingLayoutProxy) super.getLoadingLayoutProxy(includeStart, includeEnd);
        if (includeStart) {
            proxy.addLayout(mListHeader);
        }
        return proxy;
    }

    /** Puts the pulled header back out of sight, for instance when the screen is left mid-pull. */
    public void resetPosition() {
        if (!isRefreshing()) {
            setHeaderScroll(0);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        if (listView.getChildCount() == 0) {
            return true;
        }
        // While the list header is empty it has no height, and the list may leave it unplaced.
        int first = listView.getFirstVisiblePosition();
        boolean atStart = first == 0 || (first == 1 && mListHeader.getVisibility() != View.VISIBLE);
        return atStart && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        if (getCurrentMode() == Mode.PULL_FROM_START) {
            mListHeader.refreshing();
            mListHeader.setVisibility(View.VISIBLE);
            // The list header takes over from the pulled header without moving the rows.
            int scroll = getScrollY();
            if (scroll < 0) {
                setHeaderScroll(Math.min(0, scroll + getLoadingLayout(Mode.PULL_FROM_START).getHeight()));
            } else if (doScroll) {
                getRefreshableView().setSelection(0);
            }
        }
        super.onRefreshing(doScroll);
    }

    @Override
    protected int getRefreshingScrollY() {
        return getCurrentMode() == Mode.PULL_FROM_START ? 0 : super.getRefreshingScrollY();
    }

    @Override
    protected void onReset() {
        super.onReset();
        mListHeader.reset();
        mListHeader.setVisibility(View.GONE);
    }

    private static class InternalListView extends ListView {
        private final List<InnerOnLayoutChangeListener> mInnerListeners = new ArrayList<InnerOnLayoutChangeListener>();
        private int mLastHeight;

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void addOnLayoutChangeListener(OnLayoutChangeListener listener) {
            super.addOnLayoutChangeListener(listener);
            if (listener instanceof InnerOnLayoutChangeListener) {
                mInnerListeners.add((InnerOnLayoutChangeListener) listener);
            }
        }

        @Override
        public void removeOnLayoutChangeListener(OnLayoutChangeListener listener) {
            super.removeOnLayoutChangeListener(listener);
            mInnerListeners.remove(listener);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            boolean restore = mLastHeight != 0 && mLastHeight != b - t;
            mLastHeight = b - t;
            for (InnerOnLayoutChangeListener listener : mInnerListeners) {
                listener.onLayoutStart(restore, l, t, r, b);
            }
            super.onLayout(changed, l, t, r, b);
            for (InnerOnLayoutChangeListener listener : mInnerListeners) {
                listener.onLayoutEnd(restore, l, t, r, b);
            }
        }

        @Override
        protected void layoutChildren() {
            super.layoutChildren();
            for (InnerOnLayoutChangeListener listener : mInnerListeners) {
                listener.onChildrenLayouted();
            }
        }
    }
}
