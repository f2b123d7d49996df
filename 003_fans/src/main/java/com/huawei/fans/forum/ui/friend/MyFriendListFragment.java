/*
 * Shows the user's friend list under a header with a new-friend entry, which shows a
 * pending-request count, and an add-friend entry. Taps open plugin screens for a friend's profile,
 * the new-friend list or friend search. onActivityCreated sets up the action bar and views and
 * starts a load, and onResume refreshes the request count and starts another load. Each load shows
 * the loading state, fetches JSON, parses it on backgroundHandler and passes the result to
 * onFriendsLoaded, which on mainHandler refills the friends list and switches to the list or the
 * empty state. The new-friend and add-friend controls exist twice, in the fragment layout and in
 * the list header, and each update is applied to both copies.
 */
package com.huawei.fans.forum.ui.friend;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.myVolley.utils.Commons;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.sql.Date;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的好友列表。
 */

public class MyFriendListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, IndexBarView.OnTouchAndChangeListener {

    public static final String MY_FRIEND_LIST = "myfriendlist";
    /**
     * Request name passed to buildHttpsUrl to form the friend-list URL.
     */
    public static final String GET_FRIEND_LIST = "getfriendlist";

    /**
     * SharedPreferences file read by updateNewFriendTip; KEY_NEW_FRIENDS holds the pending request
     * count.
     */
    private static final String PREFS_NAME = "my_name";
    public static final String KEY_NEW_FRIENDS = "newfriends";
    public static final String KEY_NEW_FRIEND_AVATAR = "newfriendavatar";

    private ListView listView;

    /**
     * These controls come from the fragment layout; the header fields below use the same ids but
     * come from the header layout.
     */
    private RelativeLayout newFriendContainer;
    private RelativeLayout addFriendContainer;
    private TextView newFriendTitle;
    private TextView newFriendUpdateTip;
    private TextView allFriendCount;


    private RelativeLayout headerNewFriendContainer;
    private RelativeLayout headerAddFriendContainer;
    private TextView headerNewFriendTitle;
    private TextView headerNewFriendUpdateTip;
    private TextView headerAllFriendCount;

    private LinearLayout allFriendTitleLayout;


    private TextView emptyView;
    private ImageView divider;
    private ActionBar actionBar;
    private BaseAdapter adapter;
    /**
     * Backing list shared with MyFriendAdapter; onFriendsLoaded clears and refills this same
     * instance instead of replacing it.
     */
    private ArrayList<MyFriendBean> friends = new ArrayList<MyFriendBean>();
    private LayoutInflater inflater;
    /**
     * Screen height from FansCommon.getTotalHeight, used to place the empty view.
     */
    public int height;
    private ImageLoader imageLoader;

    public FrameLayout.LayoutParams emptyLayoutParams;

    private View loadingContainer = null;


    /**
     * 列表头部视图。
     */
    private View headerView;


    protected View loadingLayout;

    /**
     * Set on resume and on pause; onPause reports the difference as the time spent on the screen.
     */
    Date resumeTime;
    Date pauseTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Ignores the inflater that was passed in, builds one from mContext and inflates the
        // layout with no parent.
        this.inflater = LayoutInflater.from(mContext);
        return this.inflater.inflate(R.layout.my_friend_list_fragment, null);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.imageLoader = BaseFragment.getImageLoader(mContext);
        // Sets RESULT_OK as soon as the activity exists; onDestroy sets it again.
        getActivity().setResult(Activity.RESULT_OK);
        this.initActionBar();

        // initViews must run before reload, because loadFriendList immediately calls showLoading,
        // which uses the views found here.
        this.initViews();
        this.reload();
    }

    @Override
    public void onResume() {
        resumeTime = Commons.GetNowtime();
        BIReport.onEvent(getActivity(), "好友", "启动");
        // Runs on every resume, so a request count that changed while another screen was open
        // shows on return; a list load also starts here.
        updateNewFriendTip();
        loadFriendList();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = Commons.GetNowtime();
        // The reported stay is the time between the last onResume and this pause, so onResume must
        // have set resumeTime first.
        BIReport.onEvent(getActivity(), "好友", "退出 停留时长" + Commons.TimeDifferent(pauseTime, resumeTime));
        BIReport.onReport(this.getContext());
    }

    private void reload() {
        loadFriendList();
    }

    /**
     * 初始化Android自带的actionbar
     */
    private void initActionBar() {
        this.actionBar = getActivity().getActionBar();

        // Options-menu callbacks are turned on only when an action bar exists; that setting is
        // what sends the up button to onOptionsItemSelected.
        if (this.actionBar != null) {
            this.actionBar.setTitle(mContext.getString(R.string.my_friend));
            this.actionBar.setDisplayShowTitleEnabled(true);
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setDisplayShowHomeEnabled(false);
            this.setHasOptionsMenu(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes the host activity.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        View fragmentView = this.getView();
        this.loadingContainer = fragmentView.findViewById(R.id.ll_loading_and_tip_container);
        this.listView = (ListView) fragmentView.findViewById(R.id.lv_friend_list);
        this.loadingLayout = fragmentView.findViewById(R.id.ll_loading_progress_layout);

        this.emptyView = (TextView) fragmentView.findViewById(R.id.empty_view);
        emptyLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        height = FansCommon.getTotalHeight(mContext);
        double marginTop = 0.23;
        // The top margin is 23% of the screen height, rounded up, minus what FansCommon.dip2px
        // returns for 112; for a height of 2000 that is 460 minus that value.
        int marginTopPx = (int) Math.ceil(height * marginTop);
        int dip2px = FansCommon.dip2px(mContext, 112);
        marginTopPx -= dip2px;
        emptyLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyLayoutParams.setMargins(0, marginTopPx, 0, 0);
        emptyView.setLayoutParams(emptyLayoutParams);

        this.newFriendContainer = (RelativeLayout) fragmentView.findViewById(R.id.rl_new_friend_container);
        this.addFriendContainer = (RelativeLayout) fragmentView.findViewById(R.id.rl_add_friend_container);
        this.newFriendTitle = (TextView) fragmentView.findViewById(R.id.tv_new_friend_title);
        this.newFriendUpdateTip = (TextView) fragmentView.findViewById(R.id.tv_new_friend_update_tip);

        this.divider = (ImageView) fragmentView.findViewById(R.id.friend_divier);
        this.allFriendCount = (TextView) fragmentView.findViewById(R.id.tv_all_friend_count);
        this.allFriendTitleLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_all_friend_title);

        // Clicks from both the layout copies and the header copies go to onClick, which separates
        // them only by id, so both copies behave the same.
        this.newFriendContainer.setOnClickListener(this);
        this.addFriendContainer.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);

        this.initHeaderView();

    }

    /**
     * 初始化头信息。
     */
    private void initHeaderView() {
        this.headerView = LayoutInflater.from(mContext).inflate(R.layout.my_friend_list_header, null);
        this.headerNewFriendContainer = (RelativeLayout) headerView.findViewById(R.id.rl_new_friend_container);
        this.headerAddFriendContainer = (RelativeLayout) headerView.findViewById(R.id.rl_add_friend_container);
        this.headerNewFriendTitle = (TextView) headerView.findViewById(R.id.tv_new_friend_title);
        this.headerNewFriendUpdateTip = (TextView) headerView.findViewById(R.id.tv_new_friend_update_tip);
        this.headerAllFriendCount = (TextView) headerView.findViewById(R.id.tv_all_friend_count);

        // The header is added with isSelectable false, so tapping it sends no item click, and it
        // is added before setupAdapter calls setAdapter, which older ListView versions require.
        this.listView.addHeaderView(headerView, null, false);

        this.headerNewFriendContainer.setOnClickListener(this);
        this.headerAddFriendContainer.setOnClickListener(this);

    }

    /**
     * 更新新好友提示信息。
     */
    private void updateNewFriendTip() {
        SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int newFriendRequestCount = sp.getInt(KEY_NEW_FRIENDS, 0);
        // A positive count turns both title copies red and shows the number in both tips; zero or
        // a missing key restores black titles and hides the tips.
        if (newFriendRequestCount > 0) {
            this.newFriendTitle.setTextColor(this.mResources.getColor(R.color.friend_update_red_color));
            this.newFriendUpdateTip.setTextColor(this.mResources.getColor(R.color.friend_update_red_color));
            this.newFriendUpdateTip.setText(Integer.toString(newFriendRequestCount));
            this.newFriendUpdateTip.setVisibility(View.VISIBLE);
            sp.getString(KEY_NEW_FRIEND_AVATAR, "");
            this.headerNewFriendTitle.setTextColor(this.mResources.getColor(R.color.friend_update_red_color));
            this.headerNewFriendUpdateTip.setTextColor(this.mResources.getColor(R.color.friend_update_red_color));
            this.headerNewFriendUpdateTip.setText(Integer.toString(newFriendRequestCount));
            this.headerNewFriendUpdateTip.setVisibility(View.VISIBLE);
        } else {
            this.newFriendTitle.setTextColor(this.mResources.getColor(R.color.forum_text_color_black));
            this.newFriendUpdateTip.setVisibility(View.GONE);
            this.headerNewFriendTitle.setTextColor(this.mResources.getColor(R.color.forum_text_color_black));
            this.headerNewFriendUpdateTip.setVisibility(View.GONE);
        }

    }

    /**
     * 设置好友列表的适配器。
     */
    private void setupAdapter() {
        // A new adapter is created on each non-empty load and wraps the shared friends list; it
        // receives no IndexBarView.
        this.adapter = new MyFriendAdapter(mContext, null, this.friends);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * The index-bar callbacks are required by the interface but do nothing here.
     */
    @Override
    public void onLetterChanged(String letter, boolean needScrollToPosition) {
    }

    @Override
    public void onTouchEnd() {
    }

    @Override
    public void onIndexReset() {
    }


    @Override
    public void onClick(View v) {
        // The header and layout containers share ids, so one case handles both copies.
        switch (v.getId()) {
            case R.id.rl_new_friend_container:
                this.openNewFriends();
                break;
            case R.id.rl_add_friend_container:
                this.openAddFriend();
                break;
            default:
                break;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 减去 header view 的数量得到适配器中的位置
        if (this.adapter != null && (position - this.listView.getHeaderViewsCount() >= 0)) {
            // With one header, tapping list position 0 hits the header and is skipped, while
            // position 3 maps to adapter item 2.
            MyFriendBean item = (MyFriendBean) this.adapter.getItem(position - this.listView.getHeaderViewsCount());
            if (item != null) {
                this.openUserProfile(item);
            }

        }
    }

    /**
     * 打开用户的个人资料界面。
     *
     * @param item 好友。
     */
    private void openUserProfile(MyFriendBean item) {
        // Opens the "hisusercenter" plugin screen and passes the friend's userId as the "uid"
        // extra.
        Intent data = PluginUtils.getPluginIntent("hisusercenter");
        data.putExtra("uid", item.getUserId());
        mContext.startActivity(data);
    }

    /**
     * 打开新好友列表。
     */
    private void openNewFriends() {
        Intent data = PluginUtils.getPluginIntent("myfriends.newlist");
        mContext.startActivity(data);
    }

    /**
     * 打开添加新好友。
     */
    private void openAddFriend() {
        Intent data = PluginUtils.getPluginIntent("myfriends.seach");
        mContext.startActivity(data);
    }


    /**
     * showLoading, showEmpty and showList each set one of three screen states by changing which of
     * the same views are visible.
     */
    private void showLoading() {
        this.loadingContainer.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        this.divider.setVisibility(View.GONE);

        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        this.loadingContainer.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.divider.setVisibility(View.VISIBLE);

        this.loadingLayout.setVisibility(View.GONE);
        this.allFriendTitleLayout.setVisibility(View.GONE);
    }

    private void showList() {
        this.loadingContainer.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        this.divider.setVisibility(View.GONE);
        // Both count texts are set from friends, so showList must run after onFriendsLoaded has
        // refilled that list.
        this.allFriendCount.setText(Integer.toString(this.friends.size()));
        this.headerAllFriendCount.setText(Integer.toString(this.friends.size()));
        this.allFriendTitleLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 读取好友列表。
     */
    private void loadFriendList() {
        this.showLoading();
        // Each call creates its own list, so two overlapping loads never add to the same list.
        final ArrayList<MyFriendBean> friendList = new ArrayList<MyFriendBean>();
        newJsonRequest(buildHttpsUrl(mContext, GET_FRIEND_LIST), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                // Parsing runs on backgroundHandler, and the UI changes wait until onFriendsLoaded
                // posts to mainHandler.
                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // result stays -1 when the response is null or has no "result" key, so
                        // only an explicit 0 counts as success; {"result":0,"list":[...]} is
                        // parsed, while {"result":1} is not.
                        int result = -1;
                        if (response != null) {
                            result = response.optInt("result", result);
                        }

                        // A failure still reaches onFriendsLoaded with an empty list, so the
                        // screen leaves the loading state and shows the empty view after the
                        // message.
                        if (result != 0) {
                            // 请求获取失败
                            MyFriendListFragment.this.showMessage(MyFriendListFragment.this.mResources.getString(R.string.load_more_fail));
                        } else {
                            JSONArray data = response.optJSONArray("list");
                            // A missing or empty "list" array leaves friendList empty, and array
                            // entries that are not objects are skipped.
                            if (data != null && data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    // 解析好友昵称、id 以及头像
                                    JSONObject jsonObj = data.optJSONObject(i);
                                    if (jsonObj != null) {
                                        MyFriendBean item = MyFriendBean.fromJson(jsonObj);
                                        friendList.add(item);
                                    }
                                }
                            }
                        }

                        MyFriendListFragment.this.onFriendsLoaded(friendList);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 请求访问失败
                MyFriendListFragment.this.showMessage(MyFriendListFragment.this.mResources.getString(R.string.load_more_fail));
                // The network-error path also passes the still-empty list, so it ends in the empty
                // state as well.
                MyFriendListFragment.this.onFriendsLoaded(friendList);
            }
        });
    }

    private void onFriendsLoaded(final ArrayList<MyFriendBean> friendList) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on mainHandler, so the shared list the adapter reads changes only on the UI
                // thread.
                MyFriendListFragment.this.friends.clear();
                if (friendList != null) {
                    MyFriendListFragment.this.friends.addAll(friendList);
                }
                // A non-empty list shows the list state and then attaches a new adapter; an empty
                // one shows the empty view and divider.
                if (MyFriendListFragment.this.friends.size() > 0) {
                    MyFriendListFragment.this.showList();
                    MyFriendListFragment.this.setupAdapter();
                } else {
                    MyFriendListFragment.this.emptyView.setVisibility(View.VISIBLE);
                    MyFriendListFragment.this.divider.setVisibility(View.VISIBLE);
                    MyFriendListFragment.this.showEmpty();
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        // Sets RESULT_OK again, with no data intent, as the fragment is destroyed.
        getActivity().setResult(Activity.RESULT_OK, null);
        super.onDestroy();
    }
}
