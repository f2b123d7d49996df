package com.huawei.fans.snapshot.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.pulltorefresh.library.UpDownScrollView;
import com.huawei.fans.snapshot.R;

/**
 * A scroll view with a pull-down header that asks its listener to refresh, and a footer that
 * shows while more pages can be loaded. The content goes between the two (setContentView).
 */
public class PullRefreshScrollView extends UpDownScrollView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** A pull is drawn at half the finger's distance. */
    private static final int PULL_RATIO = 2;

    private LinearLayout contentLayout;
    private View headLayout;
    private View footLayout;
    private ILoadingLayout head;
    private TextView footText;
    private View footProgress;
    private OnRefreshListener refreshListener;
    private boolean refreshing = false;
    private boolean pulling = false;
    private boolean releaseToRefresh = false;
    private float downY;
    private int refreshDelta;
    private int headHeight;

    public PullRefreshScrollView(Context context) {
        super(context);
        init(context);
    }

    public PullRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullRefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.pull_refresh_scroll_view, this, false);
        addView(root);
        headLayout = root.findViewById(R.id.head_ly);
        contentLayout = (LinearLayout) root.findViewById(R.id.content_ly);
        footLayout = root.findViewById(R.id.foot_ly);
        footText = (TextView) footLayout.findViewById(R.id.foot_layout_text);
        footProgress = footLayout.findViewById(R.id.foot_layout_progress);
        head = new HeadLoadingLayout(headLayout);
        refreshDelta = getResources().getDimensionPixelSize(R.dimen.need_refresh_delta);
        headHeight = getResources().getDimensionPixelSize(R.dimen.head_view_height);
        head.normal();
        setHasMore(false);
    }

    public void setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    public void setOnRefereshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Ends a refresh: the header goes away. */
    public void onRefreshComplete() {
        refreshing = false;
        head.normal();
    }

    /** Shows the footer while more pages can be loaded, hides it at the end of the list. */
    public void setHasMore(boolean hasMore) {
        footLayout.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        getMoreOver();
    }

    /** A page has been loaded (or failed): the footer waits for the next pull-up. */
    public void getMoreOver() {
        footText.setText(R.string.pull_up_to_get_more);
        footProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // At the bottom, the footer tells that the next page is being loaded.
        if (footLayout.getVisibility() == View.VISIBLE && t > 0
                && t + getHeight() >= getChildAt(0).getHeight()) {
            footText.setText(R.string.loading);
            footProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            setDownY(downY);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int pull = (int) (ev.getY() - downY) / PULL_RATIO;
                if (!refreshing && refreshListener != null && getScrollY() == 0 && pull > 0) {
                    if (!pulling) {
                        pulling = true;
                        head.pullToRefresh();
                    }
                    setHeadHeight(pull);
                    boolean release = pull >= headHeight + refreshDelta;
                    if (release != releaseToRefresh) {
                        releaseToRefresh = release;
                        if (release) {
                            head.releaseToRefresh();
                        } else {
                            head.pullToRefresh();
                        }
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (releaseToRefresh && ev.getAction() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        head.refreshing();
                        refreshListener.onRefresh();
                    } else {
                        head.normal();
                    }
                    releaseToRefresh = false;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeadHeight(int height) {
        ViewGroup.LayoutParams lp = headLayout.getLayoutParams();
        lp.height = height;
        headLayout.setLayoutParams(lp);
        headLayout.setVisibility(View.VISIBLE);
    }

    /** The header's four states. */
    private class HeadLoadingLayout implements ILoadingLayout {
        private final View arrow;
        private final View progress;
        private final TextView title;

        HeadLoadingLayout(View headView) {
            arrow = headView.findViewById(R.id.head_layout_left_arrow);
            progress = headView.findViewById(R.id.head_layout_left_progressbar);
            title = (TextView) headView.findViewById(R.id.head_layout_title);
        }

        @Override
        public void normal() {
            headLayout.setVisibility(View.GONE);
        }

        @Override
        public void pullToRefresh() {
            arrow.setVisibility(View.VISIBLE);
            arrow.setRotation(0);
            progress.setVisibility(View.GONE);
            title.setText(R.string.pull_to_refresh);
        }

        @Override
        public void releaseToRefresh() {
            arrow.setRotation(180);
            title.setText(R.string.release_to_refresh);
        }

        @Override
        public void refreshing() {
            setHeadHeight(headHeight);
            arrow.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            title.setText(R.string.refreshing);
        }
    }
}
