/*
 * Shows the users who gave feedback on one topic in a pull-to-refresh list, using a topic id and
 * an is_same flag taken from the launching activity's intent. onActivityCreated reads those
 * extras, shows the loading dialog and asks for page 1. Pulling down reloads page 1 and pulling up
 * asks for the page after currentPage; both go through loadUsers, whose callbacks pass parsed
 * users to the adapter, hide the dialog and stop the refresh indicator. requestKeys and
 * imageContainers are shared with the adapter for avatar loading, and the pending image requests
 * are cancelled in onDetach. Tapping a user opens a profile screen through a plugin intent.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.utils.ImageDisplayHelper;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.detail.UserListAdapter;
import com.huawei.fans.forum.adapter.user.OnUserClickListener;
import com.huawei.fans.forum.module.UserInfo;
import com.huawei.fans.forum.utils.ForumRequestUtils;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackUsersFragment extends BaseFragment implements OnUserClickListener {
    
    public static final String PAGE_NAME = "forum.FeedbackUsers";
    /**
     * Intent extra keys that readIntentExtras looks up on the hosting activity's intent.
     */
    public static final String EXTRA_TID = "tid";
    public static final String EXTRA_IS_SAME = "is_same";
    
    private View rootView;
    
    private UserListAdapter userAdapter;
    
    private ListView feedbackList;
    
    private PullToRefreshListView refreshListView;
    
    private ImageLoader imageLoader;
    
    private boolean isSame;
    
    private int topicId = 0;
    
    /**
     * Handed to the adapter, which records its avatar request keys here.
     */
    private HashSet<String> requestKeys = new HashSet<String>();
    
    // 保存缓存图片所需的容器
    private HashMap<String, ImageLoader.ImageContainer> imageContainers = new HashMap<String, ImageLoader.ImageContainer>();
    
    /**
     * Last page that returned at least one user. It only advances on a non-empty response, so an
     * empty page is asked for again on the next pull-up: after page 3 loads, pull-up asks for 4;
     * if page 4 is empty, currentPage stays 3.
     */
    private int currentPage = 1;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because onViewCreated finds the list through it.
        // attachToRoot is false because the fragment system adds the returned view itself.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.feedback_users_fragment, container, false);
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshListView = (PullToRefreshListView)rootView.findViewById(R.id.lv_feedback_user);
        // BOTH turns on pull-down (reload from page 1) and pull-up (next page).
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadUsers(true);
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // More pages load only while the adapter exists and holds at most 500 rows.
                // Otherwise the refresh is completed at once so the pull-up indicator does not
                // stay spinning.
                if (userAdapter != null && userAdapter.getCount() <= 500) {
                    loadUsers(false);
                } else {
                    refreshListView.onRefreshComplete();
                }
            }
        });
        feedbackList = refreshListView.getRefreshableView();
        feedbackList.setCacheColorHint(android.R.color.transparent);
        feedbackList.setSmoothScrollbarEnabled(true);
        feedbackList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        enableReturnTopPopup(feedbackList, true, true);
        // 加载用户头像图片的ImageLoader对象
        imageLoader = BaseFragment.getImageLoader(mContext);
        // The adapter gets the same key set and container map, so onDetach can cancel the image
        // requests it started.
        userAdapter = new UserListAdapter(mContext, imageLoader, requestKeys, imageContainers, this, 4);
        feedbackList.setAdapter(userAdapter);
        enableReturnTopPopup(feedbackList, true, true);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionBar();
        // Extras must be read before loadUsers, because the request uses topicId and isSame.
        // Missing extras leave the defaults 0 and false.
        readIntentExtras();
        // 切换到加载状态
        showLoadingDialog();
        // 加载第一页用户
        loadUsers(true);
    }
    
    @Override
    public void onDetach() {
        // 退出前清除所有图片请求
        ImageDisplayHelper.cancelAllRequests(imageContainers, null);
        super.onDetach();
    }
    
    private void readIntentExtras() {
        Intent intent = getActivity().getIntent();
        topicId = intent.getIntExtra(EXTRA_TID, topicId);
        isSame = intent.getBooleanExtra(EXTRA_IS_SAME, isSame);
    }
    
    private void initActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setTitle(mContext.getResources().getString(R.string.title_feedback_users));
        actionBar.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_background));
        setHasOptionsMenu(true);
        setMenuVisibility(true);
    }
    
    private void loadUsers(boolean isStart) {
        // isStart true always asks for page 1. Otherwise it asks for the next page, e.g.
        // currentPage 2 gives page 3.
        int page = isStart ? 1 : currentPage + 1;
        ForumRequestUtils.loadFeedbackUsers(mRequestContainer, topicId, isSame, page, new Response.Listener<JSONObject>() {
            
            @Override
            public void onResponse(JSONObject response) {
                // 隐藏加载界面
                dismissLoadingDialog();
                // A missing result counts as -1, so only an explicit 0 takes the success path.
                int result = response.optInt("result", -1);
                if (result == 0) {
                    JSONArray array = response.optJSONArray("data");
                    List<UserInfo> infos = UserInfo.parseUsers(array);
                    int infoSize = infos.size();
                    // Both branches hand the list to the adapter with isStart. Only a non-empty
                    // page moves currentPage, and an empty one also shows the no-more-data toast.
                    if (infoSize > 0) {
                        currentPage = page;
                        userAdapter.updateUsers(infos, isStart);
                    } else {
                        userAdapter.updateUsers(infos, isStart);
                        showToast(mContext.getResources().getString(R.string.load_more_fail_no_more_data));
                    }
                } else {
                    // On a non-zero result the server message is shown only when it is non-empty.
                    String msg = response.optString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                }
                // Reached on every success-listener path, and the error listener does the same, so
                // the pull indicator always stops.
                finishRefresh();
            }
        }, new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                // 隐藏加载界面
                dismissLoadingDialog();
                finishRefresh();
            }
        });
    }
    
    private void finishRefresh() {
        // The view may not exist yet, since refreshListView is only set in onViewCreated.
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
    }
    
    @Override
    public void openUserProfile(UserInfo userInfo) {
        // The intent is built first, but the activity starts only for a non-null user. NEW_TASK is
        // set because it starts from mContext.
        Intent intent = PluginUtils.getPluginIntent("hisusercenter");
        if (userInfo != null) {
            intent.putExtra("uid", userInfo.getId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
    
}
