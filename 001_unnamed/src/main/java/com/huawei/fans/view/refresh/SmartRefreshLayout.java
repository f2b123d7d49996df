package com.huawei.fans.view.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.view.refresh.footer.BallPulseFooter;
import com.huawei.fans.view.refresh.header.ClassicsHeader;

import unnamed.BaseCallback;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.EventListener;
import unnamed.KeepRule;
import unnamed.RefreshFooterFactory;
import unnamed.RefreshHeader;
import unnamed.RefreshHeaderComponent;
import unnamed.RefreshHeaderFactory;
import unnamed.RefreshLayout;
import unnamed.RefreshState;

/**
 * Pull down to refresh, pull up (or scroll to the end) to load more. The layout holds a header,
 * its content and a footer; pulling moves all three, and once released past the header's (or
 * footer's) height the listener is told to refresh (or load). The screen ends the work with
 * finishRefresh / finishLoadMore, after which the header shows the result and closes.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static RefreshHeaderFactory sHeaderCreator;
    private static RefreshFooterFactory sFooterCreator;

    private static final int DEFAULT_HEADER_DP = 60;
    private static final int DEFAULT_FOOTER_DP = 60;
    private static final int REBOUND_DURATION = 250;
    private static final int NO_LISTENER_FINISH_DELAY = 3000;

    private RefreshHeader mRefreshHeader;
    private KeepRule mRefreshFooter;
    private View mContent;

    private int mHeaderHeight;
    private int mFooterHeight;
    private float mDragRate = 0.5f;
    private final float mMaxDragRate = 2.5f;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableOverScrollDrag;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mEnableScrollContentWhenLoaded = true;
    private boolean mScrollable = true;

    private EventListener mRefreshListener;
    private BaseCallback mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mTouchY;
    private int mDragDirection;

    private final RecyclerView.OnScrollListener mAutoLoadScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                autoLoadMoreAtEnd();
            }
        }
    };

    // rows the last automatic load started from: a load that added none is not repeated until the next refresh
    private int loadedFrom = -1;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (DEFAULT_HEADER_DP * density + 0.5f);
        mFooterHeight = (int) (DEFAULT_FOOTER_DP * density + 0.5f);
    }

    /** The header every layout without its own gets. */
    public static void setDefaultRefreshHeaderCreator(@NonNull RefreshHeaderFactory creator) {
        sHeaderCreator = creator;
    }

    /** The footer every layout without its own gets. */
    public static void setDefaultRefreshFooterCreator(@NonNull RefreshFooterFactory creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeaderComponent && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof KeepRule && mRefreshFooter == null) {
                mRefreshFooter = (KeepRule) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != viewOf(mRefreshHeader) && child != viewOf(mRefreshFooter)) {
                    mContent = child;
                    break;
                }
            }
        }
        if (mRefreshHeader == null) {
            setRefreshHeader(sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new BallPulseFooter(getContext()));
        }
        View target = findScrollTarget(mContent);
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).removeOnScrollListener(mAutoLoadScrollListener);
            ((RecyclerView) target).addOnScrollListener(mAutoLoadScrollListener);
        } else if (target instanceof AbsListView) {
            ((AbsListView) target).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total && total != loadedFrom) {
                        autoLoadMoreAtEnd();
                        if (mState == RefreshState.LoadReleased) {
                            loadedFrom = total;
                        }
                    }
                }
            });
        }
    }

    private static View viewOf(RefreshHeader part) {
        return part == null ? null : part.getView();
    }

    /** The view that scrolls: the content, or the first list/scrolling view inside it. */
    private static View findScrollTarget(View view) {
        if (view == null || view instanceof RecyclerView || view instanceof AbsListView || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = findScrollTarget(group.getChildAt(i));
            if (found instanceof RecyclerView || found instanceof AbsListView) {
                return found;
            }
        }
        return view;
    }

    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeaderComponent header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull KeepRule footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshHeaderComponent getRefreshHeader() {
        return mRefreshHeader instanceof RefreshHeaderComponent ? (RefreshHeaderComponent) mRefreshHeader : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == viewOf(mRefreshHeader) || child == viewOf(mRefreshFooter)) {
                LayoutParams lp = child.getLayoutParams();
                int childHeight = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeight);
                if (child.getMeasuredHeight() > 0) {
                    if (child == viewOf(mRefreshHeader)) {
                        mHeaderHeight = child.getMeasuredHeight();
                    } else {
                        mFooterHeight = child.getMeasuredHeight();
                    }
                }
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == viewOf(mRefreshHeader)) {
                child.layout(0, -mHeaderHeight, width, 0);
            } else if (child == viewOf(mRefreshFooter)) {
                child.layout(0, height, width, height + mFooterHeight);
            } else {
                child.layout(0, 0, width, height);
            }
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.onInitialized(this, mHeaderHeight, (int) (mMaxDragRate * mHeaderHeight));
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onInitialized(this, mFooterHeight, (int) (mMaxDragRate * mFooterHeight));
        }
        applySpinner();
    }

    // ---- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || !mScrollable || mContent == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = e.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mTouchY;
                if (mDragDirection == 0 && mState == RefreshState.None) {
                    if (dy > mTouchSlop && canPullDown()) {
                        mDragDirection = 1;
                    } else if (dy < -mTouchSlop && canPullUp()) {
                        mDragDirection = -1;
                    }
                    if (mDragDirection != 0) {
                        mTouchY += mDragDirection * mTouchSlop;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragDirection != 0) {
                    float pulled = mDragDirection > 0 ? Math.max(0, e.getY() - mTouchY) : Math.min(0, e.getY() - mTouchY);
                    moveSpinner(dampen(pulled * mDragRate), true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    mDragDirection = 0;
                    onReleased();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /** The further it is pulled past the header or footer, the harder it gets, up to the max rate. */
    private int dampen(float offset) {
        int size = offset > 0 ? mHeaderHeight : mFooterHeight;
        float limit = mMaxDragRate * size;
        float abs = Math.abs(offset);
        if (abs > size) {
            abs = size + (limit - size) * (1 - (float) Math.exp(-(abs - size) / (limit - size)));
        }
        return (int) Math.signum(offset) * (int) abs;
    }

    private boolean canPullDown() {
        View target = findScrollTarget(mContent);
        return (mEnableRefresh || mEnableOverScrollDrag) && !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View target = findScrollTarget(mContent);
        boolean contentFull = target.canScrollVertically(-1) || target.canScrollVertically(1);
        return (mEnableLoadMore || mEnableOverScrollDrag) && !target.canScrollVertically(1)
                && (mEnableLoadMoreWhenContentNotFull || contentFull);
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner();
        if (spinner > 0 && mRefreshHeader != null) {
            float percent = spinner * 1f / mHeaderHeight;
            if (dragging) {
                mRefreshHeader.onPulling(percent, spinner, mHeaderHeight);
                if (mEnableRefresh) {
                    setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
            } else {
                mRefreshHeader.onReleasing(false, percent, spinner, mHeaderHeight, (int) (mMaxDragRate * mHeaderHeight));
            }
        } else if (spinner < 0 && mRefreshFooter != null) {
            float percent = -spinner * 1f / mFooterHeight;
            if (dragging) {
                mRefreshFooter.onPulling(percent, -spinner, mFooterHeight);
                if (mEnableLoadMore) {
                    setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
            } else {
                mRefreshFooter.onReleasing(false, percent, -spinner, mFooterHeight, (int) (mMaxDragRate * mFooterHeight));
            }
        }
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    private void onReleased() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            if (mState == RefreshState.PullDownToRefresh) {
                setState(RefreshState.PullDownCanceled);
            } else if (mState == RefreshState.PullUpToLoad) {
                setState(RefreshState.PullUpCanceled);
            }
            closeSpinner();
        }
    }

    // ---- state machine

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.accept(this, old, state);
        }
        if (mMultiPurposeListener != null && old == RefreshState.RefreshFinish && state == RefreshState.None) {
            mMultiPurposeListener.onHeaderReset(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.accept(this, old, state);
        }
    }

    private void animateSpinner(int to, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(REBOUND_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void closeSpinner() {
        animateSpinner(0, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.None);
            }
        });
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        loadedFrom = -1;
        animateSpinner(mHeaderHeight, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Refreshing);
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, mHeaderHeight, (int) (mMaxDragRate * mHeaderHeight));
                }
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    // Nothing else would end it.
                    finishRefresh(NO_LISTENER_FINISH_DELAY);
                }
            }
        });
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        animateSpinner(-mFooterHeight, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Loading);
                if (mRefreshFooter != null) {
                    mRefreshFooter.onStartAnimator(SmartRefreshLayout.this, mFooterHeight, (int) (mMaxDragRate * mFooterHeight));
                }
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                } else {
                    finishLoadMore(NO_LISTENER_FINISH_DELAY, true);
                }
            }
        });
    }

    /** The list was scrolled to its end: load more without a pull, when allowed. */
    private void autoLoadMoreAtEnd() {
        if (mEnableAutoLoadMore && mEnableLoadMore && mLoadMoreListener != null && mState == RefreshState.None
                && !findScrollTarget(mContent).canScrollVertically(1)) {
            startLoadMore();
        }
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    /** Drops whatever the layout was doing and closes it at once. */
    public void resetRefreshState() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        mSpinner = 0;
        applySpinner();
        setState(RefreshState.None);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) {
                    return;
                }
                setState(RefreshState.RefreshFinish);
                int show = mRefreshHeader == null ? 0 : mRefreshHeader.finish(SmartRefreshLayout.this, success);
                if (mMultiPurposeListener != null && mRefreshHeader instanceof RefreshHeaderComponent) {
                    mMultiPurposeListener.onHeaderFinish((RefreshHeaderComponent) mRefreshHeader, success);
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeSpinner();
                    }
                }, Math.max(0, show));
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success);
    }

    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading && mState != RefreshState.LoadReleased) {
                    return;
                }
                setState(RefreshState.LoadFinish);
                int show = mRefreshFooter == null ? 0 : mRefreshFooter.finish(SmartRefreshLayout.this, success);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (success && mEnableScrollContentWhenLoaded) {
                            // the new rows take the footer's place
                            findScrollTarget(mContent).scrollBy(0, mFooterHeight);
                        }
                        animateSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                setState(RefreshState.None);
                                if (loadMoreAnimalEnded != null) {
                                    loadMoreAnimalEnded.onLoadMoreAnimalEnded(SmartRefreshLayout.this);
                                }
                            }
                        });
                    }
                }, Math.max(0, show));
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    /** Scrolls the content back to its first row. */
    public void scrollToTop() {
        View target = findScrollTarget(mContent);
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).scrollToPosition(0);
        } else if (target instanceof AbsListView) {
            ((AbsListView) target).setSelection(0);
        } else if (target != null) {
            target.scrollTo(0, 0);
        }
    }

    // ---- listeners and settings

    @Override
    public SmartRefreshLayout setOnRefreshListener(EventListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a listener turns loading on, unless the screen has set it itself. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(BaseCallback listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    private unnamed.RefreshListener4 mMultiPurposeListener;

    /** Told when the header shows its result and when it has closed again. */
    public SmartRefreshLayout setOnMultiPurposeListener(unnamed.RefreshListener4 listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Lets the content be pulled and bounce back even where refreshing or loading is off. */
    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    /** This layout has no no-more-data state, so there is nothing for the footer to follow. */
    @Override
    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        return this;
    }

    /** Whether the user may pull the layout at all. */
    @Override
    public SmartRefreshLayout setScrollable(boolean scrollable) {
        mScrollable = scrollable;
        return this;
    }

    /** How far the content moves per pixel pulled. */
    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setFooterHeight(float dp) {
        mFooterHeight = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        if (mRefreshFooter != null && mRefreshFooter.getView().getLayoutParams() != null) {
            mRefreshFooter.getView().getLayoutParams().height = mFooterHeight;
        }
        requestLayout();
        return this;
    }

    public unnamed.OnLoadMoreAnimalEndedListener loadMoreAnimalEnded;

    /** The listener is told when the footer has closed after a load-more. */
    public SmartRefreshLayout setLoadMoreAnimalEnded(unnamed.OnLoadMoreAnimalEndedListener listener) {
        this.loadMoreAnimalEnded = listener;
        return this;
    }
}
