/*
 * Shows the user's friends for one circle, whose id comes from the "circle_fid" extra, under a
 * header that counts them. initData calls loadFriends, which checks the network and sends a GET
 * request tagged with the activity, handing InviteFriendsCallback a fresh list. callUpdateFriends
 * is the way in for code outside the class to reach updateFriends. updateFriends replaces the
 * friends field and shows either the list with a new CircleFriendsAdapter or the empty view.
 * showLoading, showList and showEmpty each leave exactly one of the list, loading and empty views
 * visible.
 */
package com.huawei.fans.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.circle.bean.MyFriendBean;

import java.util.ArrayList;
import java.util.Map;

import unnamed.CircleFriendsAdapter;
import unnamed.InviteFriendsCallback;
import unnamed.HttpRequest2;
import unnamed.GetRequest;
import unnamed.NetworkUtils;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

/**
 * 邀请好友加入圈子
 *
 */
public class InviteFriendsActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    public static final String NEW_FRIEND_AVATAR = "newfriendavatar";

    /**
     * Extra key written by start and read by readEventTag.
     */
    public static final String CIRCLE_FID_KEY = "circle_fid";

    public static final String INVITE_FRIENDS_API = "fanscircle.invitefriends";

    public static final String NEW_FRIENDS = "newfriends";

    public static final String GET_FRIEND_LIST = "getfriendlist";

    public static final String INVITE_GROUP = "invitegroup";

    public ListView mListView;

    public BaseAdapter mAdapter;

    public LayoutInflater mLayoutInflater;

    /**
     * Owned by the activity; updateFriends clears and refills it in place, and bindAdapter hands
     * it to the adapter.
     */
    public ArrayList<MyFriendBean> friends = new ArrayList<MyFriendBean>();

    /**
     * Circle id; 0 when the extra is missing or readEventTag gets no intent.
     */
    public int circleFid = 0;

    public View listHeaderView;

    public TextView friendCountText;

    public View emptyView;

    public View loadingLayout;

    public FrameLayout letterPreviewContainer;

    public View headerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public String initTitle() {
        return getString(R.string.invite_friends);
    }

    @Override
    public Toolbar initToolbar() {
        return toolbar = (Toolbar) $(R.id.toolbar);
    }

    @Override
    public void initView() {
        mListView = (ListView) $(R.id.lv_friend_list);
        loadingLayout = $(R.id.ll_loading_progress_layout);
        emptyView = $(R.id.empty_view);
        letterPreviewContainer = (FrameLayout) $(R.id.rl_letter_preview_container);
        addListHeader();
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void readEventTag(Intent intent) {
        if (intent != null) {
            super.readEventTag(intent);
            circleFid = intent.getIntExtra(CIRCLE_FID_KEY, 0);
        } else {
            circleFid = 0;
        }
    }

    @Override
    public void initData() {
        loadFriends();
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RESULT_OK is set at creation, so it is returned however the screen closes, whatever
        // happened on it.
        setResult(RESULT_OK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    private void addListHeader() {
        listHeaderView = LayoutInflater.from(this).inflate(R.layout.fans_invite_friends_list_header, null);
        friendCountText = listHeaderView.findViewById(R.id.tv_all_friend_count);
        // Added as a non-selectable header in initView, before bindAdapter sets any adapter; it
        // shifts item positions by one, which onItemClick takes back out.
        mListView.addHeaderView(listHeaderView, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpRequest2.getInstance().cancelTag(this);
    }

    public static void start(Context context, int fId) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        // NEW_TASK lets start be called with a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CIRCLE_FID_KEY, fId);
        context.startActivity(intent);
    }

    /**
     * Puts gid and touid into the caller's map as strings, so circle 12 and uid 345 add gid "12"
     * and touid "345"; the returned string is the URL built from param.
     */
    public static String buildInviteUrl(String param, int circleFid, int uid, Map<String, String> map) {
        String url = UrlConfig.buildUrl(param);
        map.put("gid", String.valueOf(circleFid));
        map.put("touid", String.valueOf(uid));
        return "" + url;
    }

    public static String buildFriendListUrl(String param, int circleFid) {
        String url = UrlConfig.buildUrl(param);
        // Appends the query with "&", so circle 12 adds "&type=groupinvite&fid=12" to the built
        // URL.
        url += "&type=groupinvite&fid=" + circleFid ;
        return url;
    }

    private void loadFriends() {
        // Without a network a toast is shown, no request is sent and the views keep their current
        // state.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.showText(getString(R.string.net_no_available));
            return;
        }
        showLoading();

        // A new list per load goes to the callback; the friends field changes only when
        // updateFriends copies the results in.
        final ArrayList<MyFriendBean> friends = new ArrayList<>();

        String url = buildFriendListUrl(GET_FRIEND_LIST, circleFid);
        ((GetRequest) HttpRequest2.get(url).tag(this))
                .execute(new InviteFriendsCallback(this, friends));

    }

    private void updateFriends(ArrayList<MyFriendBean> friends) {
        this.friends.clear();
        // A null or empty input leaves the field empty, so the empty view is shown.
        if (null != friends && friends.size() > 0) {
            this.friends.addAll(friends);
        }
        if (this.friends.size() > 0) {
            showList();
            bindAdapter();
        } else {
            showEmpty();
        }
    }

    public static void callUpdateFriends(InviteFriendsActivity activity, ArrayList friends) {
        activity.updateFriends(friends);
    }

    private void bindAdapter() {
        // A new adapter each time, over the friends field and the current circle id.
        mAdapter = new CircleFriendsAdapter(this, friends, circleFid);
        mListView.setAdapter(mAdapter);
    }

    private void onFriendSelected(MyFriendBean friend) {
    }

    private void showLoading() {
        mListView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showList() {
        mListView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // Header shows the friend count as plain digits, for example "7".
        friendCountText.setText(java.lang.Integer.toString(this.friends.size()));

        if (this.friends.size() > 0) {
            mListView.removeHeaderView(headerView);
        }
    }

    private void showEmpty() {
        mListView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions include the header row: with one header, tapping it gives 0 - 1 = -1 and
        // returns, and the first friend is index 0.
        if (mAdapter == null || position - mListView.getHeaderViewsCount() < 0) {
            return;
        }

        MyFriendBean friend = (MyFriendBean) mAdapter.getItem(position - mListView.getHeaderViewsCount());
        // A null item from the adapter is ignored.
        if (null == friend) {
            return;
        }
        onFriendSelected(friend);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
