package com.huawei.fans.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.fans.pulltorefresh.constance.ResourceConstance;

/**
 * A vertical layout that holds a refreshable view between a header and a footer loading layout.
 * Pulling the view down at its start (or up at its end) drags the header (or footer) into sight;
 * releasing it further than the loading layout's height starts a refresh and calls the listener.
 * The loading layouts are hidden by negative top and bottom padding, and a pull scrolls this
 * layout.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The finger travels this many times as far as the header moves. */
    private static final float FRICTION = 2.0f;
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /** Which ends can be pulled. For a refresh in progress it names the end that started it. */
    public enum Mode {
        DISABLED(0), PULL_FROM_START(1), PULL_FROM_END(2), BOTH(3);

        private final int mIntValue;

        Mode(int intValue) {
            mIntValue = intValue;
        }

        /** The mode for a ptrMode attribute value; unknown values give PULL_FROM_START. */
        static Mode mapIntToValue(int value) {
            for (Mode mode : values()) {
                if (mode.mIntValue == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** Called for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the end that started the refresh. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called when a list comes to rest with its last item in sight. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    protected final ResourceConstance mRes = new ResourceConstance();

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private boolean mScrollingWhileRefreshingEnabled = false;
    private boolean mTouchingWhileRefreshingEnabled = true;
    /** Set while a refresh keeps its loading layout scrolled into sight. */
    private boolean mShowRefreshing;

    private int mTouchSlop;
    private float mInitialMotionY;
    private float mLastMotionY;
    private boolean mIsBeingDragged;
    private ValueAnimator mScrollAnimator;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /** Makes the view that is refreshed. The layout's attributes reach it too. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very start, so a pull down may begin. */
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    /** True when the refreshable view shows its very end, so a pull up may begin. */
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, mRes.R_styleable_PullToRefresh);
        if (a.hasValue(mRes.R_styleable_PullToRefresh_ptrMode)) {
            mMode = Mode.mapIntToValue(a.getInteger(mRes.R_styleable_PullToRefresh_ptrMode, 1));
        }
        mScrollingWhileRefreshingEnabled = a.getBoolean(
                mRes.R_styleable_PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
        mTouchingWhileRefreshingEnabled = a.getBoolean(
                mRes.R_styleable_PullToRefresh_ptrTouchingWhileRefreshingEnabled, true);

        mRefreshableView = createRefreshableView(context, attrs);
        if (a.hasValue(mRes.R_styleable_PullToRefresh_ptrRefreshableViewBackground)) {
            mRefreshableView.setBackground(
                    a.getDrawable(mRes.R_styleable_PullToRefresh_ptrRefreshableViewBackground));
        }
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mHeaderLayout = new LoadingLayout(context, Mode.PULL_FROM_START, a, mRes);
        mFooterLayout = new LoadingLayout(context, Mode.PULL_FROM_END, a, mRes);
        a.recycle();

        super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(wrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateUIForMode();
    }

    /** Children declared inside this view in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("The refreshable view is not a ViewGroup");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    /** The end that the current or last pull or refresh came from. */
    protected final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** When enabled the refreshable view can still be scrolled while a refresh runs. */
    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        mScrollingWhileRefreshingEnabled = enabled;
    }

    /** When disabled every touch is swallowed while a refresh runs. */
    public final void setTouchingWhileRefreshingEnabled(boolean enabled) {
        mTouchingWhileRefreshingEnabled = enabled;
    }

    /** Labels of the chosen loading layouts, set all at once. */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(mHeaderLayout);
        }
        if (includeEnd) {
            proxy.addLayout(mFooterLayout);
        }
        return proxy;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Starts a refresh from the start (the end when only that can be pulled) and calls the
     * listener. doScroll brings the loading layout into sight.
     */
    public final void setRefreshing(boolean doScroll) {
        setRefreshing(doScroll, mMode.showHeaderLoadingLayout() || !mMode.showFooterLoadingLayout()
                ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
    }

    /** Starts a refresh as if the given end had been pulled, and calls its listener. */
    public final void setRefreshing(boolean doScroll, Mode mode) {
        if (!isRefreshing()) {
            mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            setState(State.REFRESHING, doScroll);
        }
    }

    /** Ends the refresh: the loading layouts reset and scroll out of sight. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    /** The header or footer loading layout for a pull from the given end. */
    protected final LoadingLayout getLoadingLayout(Mode end) {
        return end == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    protected void onRefreshing(boolean doScroll) {
        getLoadingLayout(mCurrentMode).refreshing();
        mShowRefreshing = doScroll;
        if (doScroll) {
            smoothScrollTo(getRefreshingScrollY());
        }
    }

    protected void onReset() {
        mIsBeingDragged = false;
        mShowRefreshing = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        smoothScrollTo(0);
    }

    /** The scroll that shows the loading layout of the refresh in progress. */
    protected int getRefreshingScrollY() {
        LoadingLayout layout = getLoadingLayout(mCurrentMode);
        if (layout.getVisibility() != View.VISIBLE) {
            return 0;
        }
        return mCurrentMode == Mode.PULL_FROM_END ? layout.getMeasuredHeight() : -layout.getMeasuredHeight();
    }

    private void setState(State state, boolean doScroll) {
        mState = state;
        LoadingLayout layout = getLoadingLayout(mCurrentMode);
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing(doScroll);
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void updateUIForMode() {
        mHeaderLayout.setVisibility(mMode.showHeaderLoadingLayout() ? View.VISIBLE : View.GONE);
        mFooterLayout.setVisibility(mMode.showFooterLoadingLayout() ? View.VISIBLE : View.GONE);
        requestLayout();
    }

    /** Hides the loading layouts behind negative padding as big as they are. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int top = mHeaderLayout.getVisibility() == View.VISIBLE ? -mHeaderLayout.getMeasuredHeight() : 0;
        int bottom = mFooterLayout.getVisibility() == View.VISIBLE ? -mFooterLayout.getMeasuredHeight() : 0;
        if (top != getPaddingTop() || bottom != getPaddingBottom()) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A refresh started before the first layout shows its loading layout once sizes are known.
        if (mShowRefreshing && !mIsBeingDragged && (mScrollAnimator == null || !mScrollAnimator.isRunning())
                && getScrollY() != getRefreshingScrollY()) {
            setHeaderScroll(getRefreshingScrollY());
        }
    }

    private boolean isReadyForPull() {
        return (mMode.showHeaderLoadingLayout() && isReadyForPullStart())
                || (mMode.showFooterLoadingLayout() && isReadyForPullEnd());
    }

    /** Starts a drag once the finger has moved past the touch slop towards a ready end. */
    private void checkStartDrag(float y) {
        float dy = y - mInitialMotionY;
        if (Math.abs(dy) <= mTouchSlop || isRefreshing()) {
            return;
        }
        if (dy > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        mIsBeingDragged = true;
        mInitialMotionY = y;
        mLastMotionY = y;
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        if (isRefreshing() && !mTouchingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                mInitialMotionY = event.getY();
                mLastMotionY = mInitialMotionY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRefreshing() && !mScrollingWhileRefreshingEnabled) {
                    return true;
                }
                if (!mIsBeingDragged) {
                    checkStartDrag(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        if (isRefreshing() && !mTouchingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mInitialMotionY = event.getY();
                    mLastMotionY = mInitialMotionY;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event.getY());
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING, true);
                    } else if (!isRefreshing()) {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Moves the loading layout with the finger and switches between pull and release states. */
    private void pullEvent() {
        float diff = mInitialMotionY - mLastMotionY;
        int newScroll = Math.round((mCurrentMode == Mode.PULL_FROM_END ? Math.max(diff, 0) : Math.min(diff, 0))
                / FRICTION);
        int size = getLoadingLayout(mCurrentMode).getMeasuredHeight();
        setHeaderScroll(newScroll);
        if (newScroll != 0) {
            State state = Math.abs(newScroll) > size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            if (state != mState) {
                setState(state, false);
            }
        }
    }

    /** Scrolls this layout, at most as far as the finger can move the loading layout. */
    protected final void setHeaderScroll(int y) {
        int max = Math.round(getHeight() / FRICTION);
        scrollTo(0, Math.max(-max, Math.min(max, y)));
    }

    private void smoothScrollTo(int y) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }
}
