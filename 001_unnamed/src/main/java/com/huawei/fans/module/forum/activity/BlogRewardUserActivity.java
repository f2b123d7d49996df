/*
 * Shows the users who rewarded one forum post, identified by a thread id and a post id carried in
 * the launching intent. readEventTag reads those ids, and initView sets up a RecyclerView with
 * RewardUserAdapter inside a refresh layout that only supports pull-to-refresh. Both initData and
 * onRefresh call requestRewardUsers, which hands the result to RewardUsersCallback. Tapping a user
 * opens that user's HisCenterActivity page. The static helpers at the end give other classes
 * access to the adapter, the refresh layout, the has-more flag and refresh finishing.
 */
package com.huawei.fans.module.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.UserInfo;
import com.huawei.fans.module.forum.adapter.RewardUserAdapter;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import unnamed.CircleApi;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.RewardListener;
import unnamed.RewardUsersCallback;

public class BlogRewardUserActivity extends BaseActivity implements RewardListener, OnRefreshLoadMoreListener
{
    public static final String EXTRA_PID = "pid";

    public static final String EXTRA_TID = "tid";

    public RewardUserAdapter mAdapter;

    /**
     * Starts true and changes only through setHasMore; inside this class it is read only by
     * isHasMore.
     */
    public boolean mHasMore = true;

    public long mPid;

    public RecyclerView mRecycler;

    public SmartRefreshLayout refreshLayout;

    public long mTid;

    @NonNull
    public static final Intent newIntent(long tid, long pid)
    {
        Intent i = new Intent(HwFansApplication.getContext(), BlogRewardUserActivity.class);
        i.putExtra(EXTRA_TID, tid);
        i.putExtra(EXTRA_PID, pid);

        return i;
    }

    @Override
    public boolean canSelectMore()
    {
        return false;
    }

    @Override
    public View getOverAll()
    {
        return mRecycler;
    }

    @Override
    public void readEventTag(Intent intent)
    {
        super.readEventTag(intent);
        // The current field value is passed as the default, so on a fresh activity a missing extra
        // leaves the id at 0.
        mTid = intent.getLongExtra(EXTRA_TID, mTid);
        mPid = intent.getLongExtra(EXTRA_PID, mPid);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_blog_reward_users;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void initData() {
        requestRewardUsers();
    }

    @Override
    public String initTitle() {
        return getString(R.string.title_reward_details);
    }

    @Override
    public Toolbar initToolbar() {
        this.toolbar = (Toolbar) $(R.id.toolbar);
        return this.toolbar;
    }

    @Override
    public void initView() {
        this.refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        // Load-more is switched off, so only a pull refresh reloads the list, which is why
        // onLoadMore is empty.
        this.refreshLayout.setEnableLoadMore(false);
        this.mRecycler = (RecyclerView) $(R.id.recycler_feedback_users);
        this.mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.mRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // The activity is passed both as the context and as the RewardListener that receives user
        // clicks and long clicks.
        this.mAdapter = new RewardUserAdapter(this, this);
        this.mRecycler.setAdapter(this.mAdapter);
        this.refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout)
    {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        requestRewardUsers();
    }

    @Override
    public void onUserClick(UserInfo uid)
    {
        // The id is narrowed to int because HisCenterActivity receives it as an int "uid" extra in
        // a Bundle.
        int userId = (int) uid.getUid();
        // 跳转到个人中心
        Intent intent = new Intent(this, HisCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("uid", userId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onUserLongClick(UserInfo uid)
    {
    }

    /**
     * 获取打赏用户列表
     */
    private void requestRewardUsers()
    {
        // Requests the list for the current mTid and mPid; RewardUsersCallback receives this
        // activity so it can reach the adapter and refresh layout through the static helpers.
        CircleApi.getRateLog(this, this.mTid, this.mPid, new RewardUsersCallback(this));
    }

    @Override
    public void widgetClick(View v) {

    }

    public static void finishRefreshAndLoad(BlogRewardUserActivity activity, SmartRefreshLayout refresh)
    {
        activity.finishRefreshAndLoad(refresh);
    }

    public static RewardUserAdapter getAdapter(
        BlogRewardUserActivity activity)
    {
        return activity.mAdapter;
    }

    public static SmartRefreshLayout getRefreshLayout(BlogRewardUserActivity activity)
    {
        return activity.refreshLayout;
    }

    public static boolean isHasMore(BlogRewardUserActivity activity)
    {
        return activity.mHasMore;
    }

    /**
     * Returns the stored value so a caller can assign and test the flag in one expression.
     */
    public static boolean setHasMore(BlogRewardUserActivity activity, boolean hasMore)
    {
        activity.mHasMore = hasMore;
        return hasMore;
    }

}
