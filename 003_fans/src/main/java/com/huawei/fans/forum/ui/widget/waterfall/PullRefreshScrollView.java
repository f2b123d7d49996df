package com.huawei.fans.forum.ui.widget.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.fans.forum.R;

/**
 * A ScrollView that refreshes when pulled down at its top. Its single child stacks, top to bottom:
 * the pull header ("pull to refresh", "release to refresh", "refreshing"), two content headers, the
 * content (setContentView) and a content footer. The listener runs when a pull is released far
 * enough or setToRefreshing is called; resetPosition ends the refresh.
 */
public class PullRefreshScrollView extends ScrollView {

    public interface OnRefreshListener {
        void onPullRefresh();
    }

    private LinearLayout container;
    private TextView pullHeader;
    private LinearLayout contentHeader;
    private LinearLayout contentHeader2;
    private LinearLayout contentFooter;
    private View content;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY = -1;
    private int pullDistance;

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
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        pullHeader = new TextView(context);
        pullHeader.setGravity(Gravity.CENTER);
        pullHeader.setVisibility(GONE);
        contentHeader = new LinearLayout(context);
        contentHeader.setOrientation(LinearLayout.VERTICAL);
        contentHeader2 = new LinearLayout(context);
        contentHeader2.setOrientation(LinearLayout.VERTICAL);
        contentFooter = new LinearLayout(context);
        contentFooter.setOrientation(LinearLayout.VERTICAL);
        container.addView(pullHeader, matchWrap());
        container.addView(contentHeader, matchWrap());
        container.addView(contentHeader2, matchWrap());
        container.addView(contentFooter, matchWrap());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Puts the view between the content headers and the footer, replacing the one set before. */
    public void setContentView(View view) {
        if (content != null) {
            container.removeView(content);
        }
        content = view;
        container.addView(view, container.indexOfChild(contentFooter), matchWrap());
    }

    public ViewGroup getContentHeaderView() {
        return contentHeader;
    }

    public ViewGroup getContentHeaderView2() {
        return contentHeader2;
    }

    public ViewGroup getContentFooterView() {
        return contentFooter;
    }

    public void setFooterVisible(boolean visible) {
        contentFooter.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnRefereshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows the refreshing header (or hides it for false) without telling the listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        showHeader(refreshing ? R.string.pull_to_refresh_refreshing_label : 0);
    }

    /** Starts a refresh as a released pull does: header shown, listener told. */
    public void setToRefreshing() {
        setRefreshing(true);
        scrollTo(0, 0);
        if (listener != null) {
            listener.onPullRefresh();
        }
    }

    /** Ends a refresh or a pull in progress: the header goes away. */
    public void resetPosition() {
        refreshing = false;
        downY = -1;
        showHeader(0);
    }

    public void resetScrollPosition() {
        scrollTo(0, 0);
    }

    /** Back to the top with the content laid out anew (after its items were replaced). */
    public void resetContent() {
        scrollTo(0, 0);
        if (content != null) {
            content.requestLayout();
        }
    }

    private void showHeader(int textRes) {
        if (textRes == 0) {
            pullHeader.setVisibility(GONE);
        } else {
            pullHeader.setText(textRes);
            pullHeader.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getScrollY() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && downY >= 0 && getScrollY() == 0) {
                    pullDistance = (int) (ev.getY() - downY);
                    showHeader(pullDistance <= 0 ? 0 : pullDistance > getRefreshDistance()
                            ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && downY >= 0 && pullDistance > getRefreshDistance()) {
                    setToRefreshing();
                } else if (!refreshing) {
                    showHeader(0);
                }
                downY = -1;
                pullDistance = 0;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int getRefreshDistance() {
        return (int) (64 * getResources().getDisplayMetrics().density);
    }
}
