/*
 * Shows the user's followed accounts as a paged pull-to-refresh list and lets them select several
 * entries to unfollow. The initial refresh and each pull-down call loadFriendList for page 1, and
 * each pull-up asks for the next page of 20. Parsed MyFriendBean items are posted to the main
 * looper, where page 1 replaces the shared friendList and later pages are appended to it.
 * friendList is the same list handed to MyFriendListAdapter, so rows are redrawn through
 * notifyDataSetChanged. Edit mode changes the mode field and the adapter mode and keeps the
 * selection on each bean; deleting sends the selected ids and then reloads page 1.
 */
package com.huawei.fans.myusercenter.fragment.myfriends;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.myVolley.utils.Commons;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.utils.NetworkUtil;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks on the edit footer and taps on list items; the index bar callbacks are left
 * empty.
 */
public class MyFriendListFragment extends MyFriendsBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, IndexBarView.OnIndexBarTouchListener {

    public static final String GET_FOLLOW_LIST_ACTION = "getfollowlist";
    public static final String MY_FOLLOW_LIST = "myfollowlist";

    public static final String NEW_FRIENDS_ACTION = "newfriends";
    public static final String NEW_FRIEND_AVATAR_ACTION = "newfriendavatar";
    /**
     * Query key naming the server action: loadFriendList sends getfollowlist under it and
     * deleteFriend sends dellfollow.
     */
    public static final String INTERFACE_PARAM = "interface";
    /**
     * Passed to FansCommon.getBaseJsonHttpsUrl to choose the base URL that loadFriendList appends
     * its query to.
     */
    public static final int URL_TYPE_FRIEND = 9;

    private static final String MY_NAME_KEY = "my_name";

    /**
     * Backing list for the adapter: it is handed to MyFriendListAdapter in initView and afterwards
     * only cleared, filled or appended in place, so changes show after notifyDataSetChanged. Each
     * bean also carries its own selection flag for edit mode.
     */
    private ArrayList<MyFriendBean> friendList = new ArrayList<>();


    private LinearLayout deleteSureLayout;
    private LinearLayout editFinishLayout;
    private LinearLayout deleteAllLayout;
    private LinearLayout myCollectDeleteLayout;
    private TextView myCollectDeleteText;
    private LinearLayout editFooterLayout;
    private TextView selectAllText;
    private ImageView selectAllImage;


    // 1 = normal browsing, 2 = selecting items for deletion
    private int mode = 1;
    private View loadingContainer = null;
    private boolean editing = false;
    /**
     * Last page requested. Pull-up increments it before the request, and the failure and
     * empty-page paths decrement it, so the next pull-up asks for the same page again.
     */
    int currentPage = 1;
    /**
     * Set in onResume and onPause to report how long the screen stayed visible.
     */
    Date resumeTime, pauseTime;
    private ActionBar actionBar;

    public int height;


    private LayoutInflater inflater;
    private LinearLayout extraLayout;
    private RelativeLayout tipLayoutA;
    private RelativeLayout tipLayoutB;
    private TextView tipTextA;
    private TextView tipTextB;
    private TextView tipTextC;
    private TextView hintText;
    private ImageView tipImage;
    private RelativeLayout attentionSettingLayout;
    private RelativeLayout settingLayoutB;
    private TextView titleText;
    private TextView subtitleText;
    private ImageLoader imageLoader;
    private PullToRefreshListView friendListView;
    private MyFriendListAdapter friendAdapter;
    private View footerView;

    private TextView emptyView;
    protected View loadingProgressLayout;
    public FrameLayout.LayoutParams layoutParams;

    /**
     * Inflates from mContext rather than the passed inflater, and with no parent, so the
     * container's layout params are not applied at inflate time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = LayoutInflater.from(mContext);
        return this.inflater.inflate(R.layout.my_friend_list_fragment, null);
    }

    /**
     * Marks the activity result OK up front, then sets up the action bar and the views; initView
     * reads getView, which is available at this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageLoader = MyVolley.getImageLoader();
        getActivity().setResult(Activity.RESULT_OK);
        initActionBar();
        initView();
    }

    @Override
    public void onResume() {
        // Leaves edit mode on every return to the screen, so selections do not survive a pause.
        // This needs the views bound in onActivityCreated, which runs before the first onResume.
        exitEditMode();
        resumeTime = Commons.GetNowtime();
        BIReport.onEvent(getActivity(), "好友", "启动");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The reported duration is the difference between this pause and the preceding resume,
        // both taken from Commons.GetNowtime.
        pauseTime = Commons.GetNowtime();
        BIReport.onEvent(getActivity(), "好友", "退出 停留时长"
                + Commons.TimeDifferent(pauseTime, resumeTime));
        BIReport.onReport(getContext());
    }

    /**
     * The options menu is enabled only when an action bar exists, so onCreateOptionsMenu and the
     * home-up handling depend on it.
     */
    private void initActionBar() {
        actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mContext.getString(R.string.my_friends));
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            setHasOptionsMenu(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity, but the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initView() {

        View fragmentView = getView();
        loadingContainer = fragmentView.findViewById(R.id.ll_loading_and_tip_container);
        friendListView = (PullToRefreshListView) fragmentView
                .findViewById(R.id.lv_friend_list);
        loadingProgressLayout = fragmentView.findViewById(R.id.ll_loading_progress_layout);
        emptyView = (TextView) fragmentView.findViewById(R.id.empty_view);
        layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        height = FansCommon.getTotalHeight(mContext);
        // Places the empty view at about 23% of the total height, less 112dp. For example, a
        // height of 2000 gives ceil(460) = 460, and if dip2px returns 336 the top margin is 124; a
        // short screen can make the margin negative.
        int marginTop1 = (int) Math.ceil(height * 0.23) - FansCommon.dip2px(mContext, 112.0F);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, marginTop1, 0, 0);
        emptyView.setLayoutParams(layoutParams);
        // The adapter and the list view share friendList; later loads mutate it instead of
        // creating a new adapter.
        friendAdapter = new MyFriendListAdapter(mContext, null, friendList);
        friendListView.setAdapter(friendAdapter);
        friendListView.setOnItemClickListener(this);

        selectAllText = (TextView) fragmentView.findViewById(R.id.textView2);
        RelativeLayout attention_settion = (RelativeLayout) fragmentView.findViewById(R.id.attention_setting);
        attention_settion.setVisibility(View.VISIBLE);

        editFooterLayout = (LinearLayout) fragmentView.findViewById(R.id.edit_footer);
        editFinishLayout = (LinearLayout) fragmentView.findViewById(R.id.edit_finish);
        deleteSureLayout = (LinearLayout) fragmentView.findViewById(R.id.delete_sure);
        deleteAllLayout = (LinearLayout) fragmentView.findViewById(R.id.delete_all);
        myCollectDeleteLayout = (LinearLayout) fragmentView.findViewById(R.id.mycollect_delete_li);
        myCollectDeleteText = (TextView) fragmentView.findViewById(R.id.mycollect_delete);
        selectAllImage = (ImageView) fragmentView.findViewById(R.id.iv_network_setting);
        myCollectDeleteText.setText(R.string.fans_the_editor);

        deleteSureLayout.setOnClickListener(this);
        editFinishLayout.setOnClickListener(this);
        deleteAllLayout.setOnClickListener(this);
        myCollectDeleteText.setOnClickListener(this);
        myCollectDeleteLayout.setOnClickListener(this);

        // BOTH enables pull-down for page 1 and pull-up for the next page. enterEditMode switches
        // this to DISABLED and exitEditMode restores BOTH.
        friendListView.setMode(PullToRefreshBase.Mode.BOTH);
        friendListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads from page 1. The request carries its own start value, so resetting
                // currentPage after the call only affects the next pull-up.
                loadFriendList(1);
                currentPage = 1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increments, so the first pull-up after the initial load asks for page 2. A
                // failure or an empty page rolls the counter back.
                loadFriendList(++currentPage);
            }
        });

        // Shows the progress layout and hides the list until the first response picks the list
        // state or the empty state.
        showLoadingState();
        // 进入页面时就刷新，放在最后执行
        friendListView.setRefreshing(true);
    }

    private void resetAdapter() {
        friendAdapter = new MyFriendListAdapter(mContext, null, friendList);
        friendListView.setAdapter(friendAdapter);
    }


    @Override
    public void onLetterChanged(String letter, boolean scrollToPosition) {
    }

    @Override
    public void onTouchEnd() {
    }

    @Override
    public void onTouchStart() {
    }

    /**
     * Handles the buttons of the edit footer and the edit button; each branch checks friendList
     * before it touches selections.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_sure:
                if (friendList == null || friendList.isEmpty()) {
                    ViewUtils.showToast(mContext, R.string.data_empty);
                    break;
                }

                // Deletion needs at least one selected bean, which also guarantees that
                // getSelectedIds has a trailing comma to strip.
                List<MyFriendBean> selectedData = getSelectedItems(friendList);

                if (selectedData.isEmpty()) {
                    break;
                }

                // The network is checked last, so an empty list or an empty selection never
                // produces the network toast.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ViewUtils.showToast(mContext, R.string.networking_tips);
                    break;
                }
                String id = getSelectedIds(selectedData);
                deleteFriend(id);
                break;

            // The edit button enters selection mode and shows a toast if there is nothing to
            // select.
            case R.id.mycollect_delete_li:
                enterEditMode(true);
                break;
            case R.id.delete_all:
                if (friendList == null || friendList.isEmpty()) {
                    ViewUtils.showToast(mContext, R.string.data_empty);
                    break;
                }
                // Select-all works as a toggle: when every bean is selected it clears them all,
                // otherwise it selects them all, and the label and icon switch to offer the
                // opposite action.
                if (isAllSelected()) {
                    for (MyFriendBean i : friendList) {
                        i.setSelected(false);
                        selectAllText.setText(mResources.getString(R.string.fans_future_generations));
                        selectAllImage.setImageResource(R.drawable.check_all_no);
                    }
                } else {
                    for (MyFriendBean i : friendList) {
                        i.setSelected(true);
                        selectAllText.setText(mResources.getString(R.string.fans_all_dont_choose));
                        selectAllImage.setImageResource(R.drawable.check_all_yes);
                    }
                }
                if (friendAdapter != null) {
                    friendAdapter.notifyDataSetChanged();
                }
                break;
            // Done leaves edit mode, which also clears every selection.
            case R.id.edit_finish:
                exitEditMode();

        }
    }

    /**
     * The footer is shown and the edit button hidden even for an empty list. Only when there are
     * items does it switch to mode 2, stop pull-to-refresh and start from a cleared selection; the
     * adapter then gets the new mode and redraws.
     */
    private void enterEditMode(Boolean showToast) {
        editFooterLayout.setVisibility(View.VISIBLE);
        myCollectDeleteLayout.setVisibility(View.GONE);
        if (friendList == null || friendList.isEmpty()) {
            if (showToast) {
                ViewUtils.showToast(mContext, R.string.data_empty);
            }
        } else {
            mode = 2;
            friendListView.setMode(PullToRefreshBase.Mode.DISABLED);
            if (friendList != null) {
                for (MyFriendBean item : friendList) {
                    item.setSelected(false);
                }
            }
            if (friendAdapter != null) {
                friendAdapter.setMode(mode);
                friendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Restores browsing: hides the footer, sets mode 1, shows the edit button only when there are
     * items, re-enables both pull directions, and clears every selection flag before redrawing.
     */
    private void exitEditMode() {
        editFooterLayout.setVisibility(View.GONE);
        myCollectDeleteLayout.setVisibility(View.VISIBLE);
        mode = 1;
        if (friendList == null || friendList.isEmpty()) {
            myCollectDeleteLayout.setVisibility(View.GONE);
        } else {
            if (mode == 2) {
                myCollectDeleteLayout.setVisibility(View.GONE);
            } else {
                myCollectDeleteLayout.setVisibility(View.VISIBLE);
                myCollectDeleteLayout.setClickable(true);
            }
        }
        if (friendListView != null) {
            friendListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (friendList != null) {
            for (MyFriendBean item : friendList) {
                item.setSelected(false);
            }
        }
        if (friendAdapter != null) {
            friendAdapter.setMode(mode);
            friendAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Joins the user ids of the selected beans with commas and drops the last comma. For ids 12
     * and 34 the builder holds 12,34, with a trailing comma and the result is 12,34. It expects at
     * least one selected bean, which onClick ensures.
     */
    private String getSelectedIds(List<MyFriendBean> selectedData) {
        StringBuilder sb = new StringBuilder();
        for (MyFriendBean item : selectedData) {
            if (item.getSelected()) {
                sb.append(item.getUserId()).append(",");
            }
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * Returns true only if every bean is selected; an empty friendList also returns true, so
     * onClick checks for an empty list first.
     */
    private boolean isAllSelected() {
        for (MyFriendBean item : friendList) {
            if (!item.getSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the selected beans by scanning the friendList field and keeps their list order.
     */
    private List<MyFriendBean> getSelectedItems(List<MyFriendBean> selectedData) {
        List<MyFriendBean> selectedList = new ArrayList<>();
        for (MyFriendBean item : friendList) {
            if (item.getSelected()) {
                selectedList.add(item);
            }
        }
        return selectedList;
    }


    /**
     * Resets edit mode each time the menu is built, which keeps the footer and the edit button in
     * their browsing state.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        exitEditMode();
    }

    /**
     * Item positions are one ahead of friendList indexes, so position 0 is ignored and position 3
     * maps to index 2. Edit mode is read from the footer's visibility, not from the mode field:
     * with the footer gone a tap opens the profile, otherwise it toggles that bean's selection and
     * updates the select-all label and icon.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (friendAdapter != null && position  - 1 >= 0) {
            MyFriendBean item = (MyFriendBean) friendAdapter.getItem(position - 1);
            //非编辑模式正常跳转，否则勾选多选框
            if (item != null && editFooterLayout.getVisibility() == View.GONE) {
                openFriendProfile(item);
            } else {
                if (friendList != null && null != friendList.get(position - 1)) {
                    MyFriendBean bean = friendList.get(position - 1);
                    bean.setSelected(!bean.getSelected());
                    if (isAllSelected()) {
                        selectAllImage.setImageResource(R.drawable.check_all_yes);
                        selectAllText.setText(mResources.getString(R.string.fans_all_dont_choose));
                    } else {
                        selectAllImage.setImageResource(R.drawable.check_all_no);
                        selectAllText.setText(mResources.getString(R.string.fans_future_generations));
                    }
                    if (friendAdapter != null) {
                        friendAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

	}


    /**
     * Opens the user's page through the plugin framework and passes the bean's user id as uid.
     */
    private void openFriendProfile(MyFriendBean item) {
        Intent intent = PluginUtils.getPluginIntent("hisusercenter");
        intent.putExtra("uid", item.getUserId());
        mContext.startActivity(intent);
    }

    @SuppressWarnings("unused")
    private void openNewFriendList() {
        Intent intent = PluginUtils.getPluginIntent("myfriends.newlist");
        mContext.startActivity(intent);
    }

    @SuppressWarnings("unused")
    private void openSearchFriend() {
        Intent intent = PluginUtils.getPluginIntent("myfriends.seach");
        mContext.startActivity(intent);
    }

    /**
     * Loading state: progress visible, list and empty text hidden.
     */
    private void showLoadingState() {
        loadingContainer.setVisibility(View.VISIBLE);
        friendListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingProgressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The empty state also hides the edit button because there is nothing to select. It does not
     * stop the pull-to-refresh indicator.
     */
    private void showEmptyState() {
        loadingContainer.setVisibility(View.VISIBLE);
        friendListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        myCollectDeleteLayout.setVisibility(View.GONE);
        loadingProgressLayout.setVisibility(View.GONE);
    }


    /**
     * The list state ends the refresh animation, hides the edit footer and shows the edit button,
     * which also drops the edit-mode layout.
     */
    private void showListState() {
        loadingContainer.setVisibility(View.GONE);
        loadingProgressLayout.setVisibility(View.GONE);
        friendListView.setVisibility(View.VISIBLE);
        friendListView.onRefreshComplete();
        emptyView.setVisibility(View.GONE);
        editFooterLayout.setVisibility(View.GONE);
        myCollectDeleteLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Requests one page of up to 20 followed users. start is the page number; it decides whether
     * results replace or extend the list and how a failure is handled.
     */
    private void loadFriendList(int start) {
        StringBuilder sb = new StringBuilder();
        String baseUrl = FansCommon.getBaseJsonHttpsUrl(URL_TYPE_FRIEND);
        sb.append(baseUrl);
        sb.append("&");
        // A new list for each request, separate from the field of the same name. The callbacks
        // fill it and pass it to showFriendList or appendFriendList.
        final ArrayList<MyFriendBean> friendList = new ArrayList<>();
        int num = 20;
        sb.append(INTERFACE_PARAM).append("=").append(GET_FOLLOW_LIST_ACTION)
                .append("&page=").append(start)
                .append("&length=").append(num);
        mRequestContainer.constructMyJsonRequest(mContext, sb.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null response, or a result field that is missing or non-zero, counts
                        // as failure, with -1 as the default.
                        int result = -1;
                        if (response != null) {
                            result = response.optInt("result", -1);
                        }
                        if (result != 0) {
                            ViewUtils.showToast(mContext, mResources
                                    .getString(R.string.data_failed_tips));
                            // When result is not 0, the items already on screen stay, and for
                            // pages after the first currentPage is rolled back.
                            showLoadFailed(start);
                        } else {
                            // Null entries are skipped; a missing or empty list array yields an
                            // empty page.
                            JSONArray array = response.optJSONArray("list");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObj = array
                                            .optJSONObject(i);
                                    if (jsonObj != null) {
                                        MyFriendBean item = MyFriendBean.fromJson(jsonObj);
                                        friendList.add(item);
                                    }
                                }
                            }
                            // Page 1 replaces the whole list; any other page is appended.
                            if (start == 1) {
                                showFriendList(friendList);
                            } else {
                                appendFriendList(friendList);
                            }
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ViewUtils.showToast(mContext, mResources
                                .getString(R.string.data_failed_tips));
                        // A network error on page 1 passes the still-empty local list, which
                        // clears the screen to the empty state. On later pages the current items
                        // stay and the page is rolled back.
                        if (start == 1) {
                            showFriendList(friendList);
                        } else {
                            showLoadFailed(start);
                        }
                    }

                }, true);
    }




    /**
     * Runs on the main looper, so list and view changes happen on the UI thread. It leaves edit
     * mode before swapping the contents, then replaces friendList in place and picks the list or
     * empty state from the new size.
     */
    private void showFriendList(final ArrayList<MyFriendBean> friendList) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                friendAdapter.setMode(mode);
                exitEditMode();
                MyFriendListFragment.this.friendList.clear();
                if (friendList != null) {
                    MyFriendListFragment.this.friendList.addAll(friendList);
                }
                if (MyFriendListFragment.this.friendList.size() > 0) {
                    showListState();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    myCollectDeleteLayout.setVisibility(View.GONE);
                    showEmptyState();
                }
            }
        });
    }

    /**
     * Rolls back the page counter only for pages above 1. If items are loaded the list stays
     * visible; otherwise it shows the empty state and stops the refresh indicator itself, since
     * showEmptyState does not.
     */
    private void showLoadFailed(final int start) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (start != 1) {
                    currentPage--;
                }
                if (friendList.size() > 0) {
                    showListState();
                } else {
                    showEmptyState();
                    friendListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Adds a later page to the end of friendList. An empty page shows a no-more-data toast and
     * moves currentPage back: asking for page 3 and getting nothing returns the counter to 2, so
     * the next pull-up asks for page 3 again.
     */
    private void appendFriendList(final ArrayList<MyFriendBean> friendList) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (friendList != null) {
                    MyFriendListFragment.this.friendList.addAll(friendList);
                }
                if (friendList.size() == 0) {
                    ViewUtils.showToast(mContext, R.string.load_more_fail_no_more_data);
                    currentPage--;
                }
                if (MyFriendListFragment.this.friendList.size() > 0) {
                    showListState();
                    friendAdapter.notifyDataSetChanged();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    myCollectDeleteLayout.setVisibility(View.GONE);
                    showEmptyState();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Sets the activity result to OK again while the fragment is being torn down.
        getActivity().setResult(Activity.RESULT_OK, null);
        super.onDestroy();
    }

    /**
     * Sends an unfollow request under the dellfollow action for one id or a comma-joined list of
     * ids. When onResponse fires it resets paging and reloads page 1, and showFriendList then
     * leaves edit mode. On error nothing changes, so the selection and the edit footer stay as
     * they were.
     */
    public void deleteFriend(String userId) {
        StringBuilder sb = new StringBuilder();
        sb.append("&").append(INTERFACE_PARAM).append("=").append("dellfollow");
        sb.append("&uid=").append(userId);

        getDataFromNetWork(sb.toString(), new MyFriendsBaseFragment.GetNetWorkListener() {
            @Override
            public void onResponse(String response) {
                currentPage = 1;
                loadFriendList(1);
            }

            @Override
            public void onErrorResponse(String errorMsg) {
                //ignore
            }
        });
    }

}
