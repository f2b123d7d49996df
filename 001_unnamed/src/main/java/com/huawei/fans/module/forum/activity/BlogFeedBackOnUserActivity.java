/*
 * Lists the users who responded to a thread, pages through them with pull-to-refresh and
 * load-more, and opens a user's profile on tap. readEventTag takes the thread id and the
 * same-flag, initView wires the RecyclerView, adapter and refresh layout, and requestUsers asks
 * CircleApi for one page. FeedbackUsersCallback receives this activity, the page and the refresh
 * flag, and the static accessors expose the fields it updates. mPage changes only through setPage,
 * so the next page requested depends on what the callback stores.
 */
package com.huawei.fans.module.forum.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.UserInfo;
import com.huawei.fans.module.forum.adapter.FeedbackUserAdapter;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import unnamed.CircleApi;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.FeedbackUsersCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.RefreshLayout;
import unnamed.RewardListener;
import unnamed.ScreenUtils;

/**
 * 动态回帖人界面
 */
public class BlogFeedBackOnUserActivity extends BaseActivity implements
        RewardListener,
        OnRefreshLoadMoreListener {

    /**
     * Keys written by createIntent and read back in readEventTag.
     */
    public static final String EXTRA_TID = "tid";

    public static final String EXTRA_IS_SAME = "is_same";

    public long mTid;

    public boolean mIsSame;

    /**
     * Given to the adapter when it is built; changing it later does not reach the adapter.
     */
    public int mPageSize = 4;

    /**
     * Last page loaded, counted from 1; load-more asks for the page after it.
     */
    public int mPage = 1;

    /**
     * Starts true and is read and written only through the static accessors.
     */
    public boolean mHasMore = true;

    public SmartRefreshLayout mRefreshLayout;

    public RecyclerView mRecycler;

    public FeedbackUserAdapter mAdapter;

    /**
     * Built from the application context without FLAG_ACTIVITY_NEW_TASK, so it is meant to be
     * started from an Activity.
     */
    @NonNull
    public static final Intent createIntent(long tid, boolean isSame) {
        Intent intent = new Intent(HwFansApplication.getContext(), BlogFeedBackOnUserActivity.class);
        intent.putExtra(EXTRA_TID, tid);
        intent.putExtra(EXTRA_IS_SAME, isSame);
        return intent;
    }

    /**
     * Accessors for the callback, which only holds a reference to this activity; setters return
     * the value stored.
     */
    public static boolean isHasMore(BlogFeedBackOnUserActivity activity) {
        return activity.mHasMore;
    }

    public static SmartRefreshLayout getRefreshLayout(BlogFeedBackOnUserActivity activity) {
        return activity.mRefreshLayout;
    }

    public static FeedbackUserAdapter getAdapter(BlogFeedBackOnUserActivity activity) {
        return activity.mAdapter;
    }

    public static boolean setHasMore(BlogFeedBackOnUserActivity activity, boolean hasMore) {
        activity.mHasMore = hasMore;
        return hasMore;
    }

    public static void finishRefresh(BlogFeedBackOnUserActivity activity, SmartRefreshLayout layout) {
        activity.finishRefreshAndLoad(layout);
    }

    public static int setPage(BlogFeedBackOnUserActivity activity, int page) {
        activity.mPage = page;
        return page;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blog_feedback_users;
    }

    @Override
    public View getOverAll() {
        return mRecycler;
    }

    /**
     * Missing extras keep the current field values instead of resetting them.
     */
    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        mTid = intent.getLongExtra(EXTRA_TID, mTid);
        mIsSame = intent.getBooleanExtra(EXTRA_IS_SAME, mIsSame);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        toolbar = $(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setTitle(R.string.title_feedback_users);
        }
    }

    @Override
    public void initData() {
        requestUsers(true);
    }

    @Override
    public void initView() {
        mRefreshLayout = $(R.id.refresh_layout);
        mRecycler = $(R.id.recycler_feedback_users);
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new FeedbackUserAdapter(this, this, mPageSize);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    /**
     * Reported false, so the adapter's listener is not offered multi-select.
     */
    @Override
    public boolean canSelectMore() {
        return false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestUsers(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestUsers(false);
    }

    /**
     * The uid is narrowed to int, so values beyond int range are truncated before being passed as
     * the "uid" extra.
     */
    @Override
    public void onUserClick(UserInfo userInfo) {
        int uid = (int) userInfo.getUid();
        Intent intent = new Intent(this, HisCenterActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("uid", uid);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    public void onUserLongClick(UserInfo userInfo) {

    }

    /**
     * Refresh always requests page 1, while load-more requests mPage + 1 without changing mPage.
     * After page 2 has been stored, load-more asks for page 3.
     */
    private void requestUsers(boolean refresh) {
        int page = mPage;
        if (refresh) {
            page = 1;
        } else {
            page += 1;
        }
        CircleApi.getFeedbackVotes(this, mTid, mIsSame, page, new FeedbackUsersCallback(this,page,refresh));
    }
}
