/*
 * Shows a paged list of followers, either for the current user or, when started with a uid, for
 * that other user. initView binds the views and registers the refresh listener, and initData
 * creates the list and requests page 1. Each response tagged "follower" reaches loadDataSuccess,
 * which parses it with parseFans. updateLoadState then clears the list on page 1 and settles the
 * refresh and empty states, and updateAdapter appends the rows. buildFollowUrl writes the shared
 * page field, so page holds the most recently requested page when a response is handled. Tapping a
 * row opens that user's center.
 */
package com.huawei.fans.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.adapter.MineFansAdapter;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.bean.MineFansBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OnRefreshLoadMoreListener;
import unnamed.HttpResult;
import unnamed.Logger5;
import androidx.annotation.NonNull;
import unnamed.RefreshLayout;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

public class MyFansActivity extends MineBaseActivity  implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    /**
     * Used both as the "type" URL parameter and as the request tag that loadDataSuccess switches
     * on.
     */
    public final static String FOLLOWER_TYPE = "follower";
    public final static String OTHERS_FOLLOWER_TYPE = "others_follower";
    public static final int LOAD_REFRESH_START = 1;
    /**
     * Page size, sent as the "length" parameter.
     */
    public static final int LOAD_MORE_NUM = 20;
    public static final int LOAD_MORE_NUM_POST = 20;
    public List<MineFansBean> mList;
    public MineFansAdapter mAdapter;
    /**
     * 1-based page number. It is set by buildFollowUrl and read back by loadDataSuccess.
     */
    public int page = 1;
    /**
     * Set by parseFans, true only when the response has followshow == 0. It stays false if the key
     * never appears, and for another user's list that makes loadDataSuccess show a notice and
     * finish.
     */
    public boolean isFollowShow;

    public int mUserId = -1;
    /**
     * True for any uid of 0 or more. The default -1 means the current user's own list.
     */
    public boolean isOtherUser = false;
    public TextView headText;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout mLoadView;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * Appends to mList rather than replacing it, because page-1 clearing happens earlier in
     * updateLoadState. The adapter is created lazily on the first response and holds mList itself,
     * so later additions only need notifyDataSetChanged. Null data still refreshes the view.
     */
    private void updateAdapter(List<MineFansBean> data) {
        if (data != null) {
            mList.addAll(data);
        }
        if (mAdapter == null) {
            mAdapter = new MineFansAdapter(mList, isOtherUser);
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyFansActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, int uid) {
        Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra("uid", uid);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private View createHeaderView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.fans_black_list_head, null);
        headText = headView.findViewById(R.id.head_text);
        return headView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_black_list_activity;
    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);

    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        mUserId = intent.getIntExtra("uid", -1);
        // Any non-negative uid switches to another user's list and adds "&uid=" to each request.
        isOtherUser = mUserId >= 0;
    }

    @Override
    public void initData() {
        mList = new ArrayList<>();
        // recyclerView is assigned in initView, which must already have run here.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        requestData(buildFollowUrl(LOAD_REFRESH_START), FOLLOWER_TYPE);

    }

    @Override
    public Toolbar initToolbar() {
        toolbar = $(R.id.toolbar);
        return toolbar;
    }


    @Override
    public void initView() {
        updateTitle(getResources().getString(R.string.fans_list));
        recyclerView = $(R.id.recycler_list);
        refreshLayout = $(R.id.smartrefresh_layout);
        mLoadView = $(R.id.ll_loading_progress_layout);
        emptyLayout = $(R.id.data_empty_layout);
        emptyImage = $(R.id.data_empty_iv);
        emptyText = $(R.id.data_empty_tv);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void networkNotConnected() {

    }


    @Override
    public void loadDataSuccess(HttpResult<String> response, String reqTag) {
        Logger5.e("fansfollower  data = " + response.body());
        switch (reqTag) {
            case FOLLOWER_TYPE:
                List<MineFansBean> data = parseFans(response.body());
                // parseFans never returns null, so isHaveData means "at least one row". This runs
                // before updateAdapter so that a page-1 response clears the old rows before the
                // new ones are appended.
                updateLoadState(page, false, data != null && data.size() > 0);
                // Example: viewing another user whose response has followshow=1 leaves
                // isFollowShow false, so the notice is shown and the activity finishes.
                if (!isFollowShow && isOtherUser) {
                    ToastHelper.showText("该用户不允许其他用户查看Ta的粉丝和关注。");
                    finish();
                }
                updateAdapter(data);
                break;
        }
    }

    @Override
    public void loadDataError(HttpResult<String> response, String reqTag) {
    }

    /**
     * Returns an empty list when result is missing (defaulting to -1), is non-zero, or has no
     * "list" array. Null array entries are skipped. A JSONException midway keeps the beans added
     * before it. isVGroup becomes true only for the value 1.
     */
    private List<MineFansBean> parseFans(String data) {
        List<MineFansBean> fansList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            int result = jsonObject.optInt("result", -1);
            if (result == 0) {
                if (jsonObject.has("followshow")) {
                    // followshow 0 means the followers may be shown. Any other value hides them
                    // from other users.
                    isFollowShow = jsonObject.optInt("followshow") == 0;
                }
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MineFansBean bean = new MineFansBean();
                        JSONObject jsonObj = jsonArray.optJSONObject(i);
                        if (jsonObj != null) {
                            bean.setStatus(jsonObj.optInt("status"));
                            bean.setAvatar(jsonObj.optString("avatar"));
                            bean.setUsername(jsonObj.optString("username"));
                            bean.setMutual(jsonObj.optInt("mutual"));
                            bean.setIsfollow(jsonObj.optInt("isfollow"));
                            bean.setUid(jsonObj.optInt("uid"));
                            final int isVGroup = jsonObj.optInt("isVGroup");
                            bean.setVGroup(isVGroup == 1);
                            fansList.add(bean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // malformed response: keep the entries parsed so far
        }
        return fansList;
    }

    private void addFollow(int uid) {
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.getUrl("addfollow"));
        builder.append("&uid=").append(uid);
        // loadDataSuccess has no case for the "addfollow" or "dellfollow" tags, so their responses
        // are ignored here.
        requestData(builder.toString(), "addfollow");
    }

    private void removeFollow(int uid) {
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.getUrl("dellfollow"));
        builder.append("&uid=").append(uid);
        requestData(builder.toString(), "dellfollow");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used directly as an index into mList, the same list the adapter shows.
        HisCenterActivity.start(this, mList.get(position).getUid());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The increment is written again by buildFollowUrl, which sets page to the same value.
        page += 1;
        requestData(buildFollowUrl(page), FOLLOWER_TYPE);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh requests page 1 again. Through buildFollowUrl this resets page, so the
        // response clears the list before refilling it.
        requestData(buildFollowUrl(LOAD_REFRESH_START), FOLLOWER_TYPE);
    }

    /**
     * Has a side effect: page becomes mPage. Example: page 3 for uid 42 appends
     * "&type=follower&page=3&length=20&uid=42" to the base "getfollowlist" URL.
     */
    private String buildFollowUrl(int mPage) {
        page = mPage;
        StringBuilder hisCenterUrl = new StringBuilder();
        hisCenterUrl.append(UrlConfig.getUrl("getfollowlist"));
        hisCenterUrl.append("&type=")
                .append(FOLLOWER_TYPE)
                .append("&page=")
                .append(mPage)
                .append("&length=")
                .append(LOAD_MORE_NUM);
        if (isOtherUser) {
            hisCenterUrl.append("&uid=").append(mUserId);
        }
        Logger5.e("hisCenterUrl===" + hisCenterUrl.toString());
        return hisCenterUrl.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's dialog is closed whenever the activity is destroyed.
        if (mAdapter != null) {
            mAdapter.dismissDialog();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a pause that does not lead to finishing closes the dialog here. When finishing,
        // onDestroy does it.
        if (!isFinishing() && mAdapter != null) {
            mAdapter.dismissDialog();
        }
    }

    /**
     * The only caller passes toast=false, so only the finishing steps in the first block depend on
     * it. Example: page 1 with no rows clears mList, finishes the refresh and shows the empty
     * layout. Page 2 with no rows shows the "no more data" toast.
     */
    private void updateLoadState(int mPage, boolean toast, boolean isHaveData) {
        if (toast) {
            if (mPage == LOAD_REFRESH_START) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        if (!toast) {
            if (mPage == LOAD_REFRESH_START) {
                mList.clear();
                refreshLayout.finishRefresh();
            } else {
                if (!isHaveData) {
                    ToastHelper.showText(HwFansApplication.getContext().getResources().getString(R.string.no_more_data));
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }
        if (!toast) {
            if (mPage == LOAD_REFRESH_START && !isHaveData) {
                emptyImage.setImageResource(R.mipmap.fans_null);
                emptyText.setText(getResources().getString(R.string.fans_empty));
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishLoadMore();
            } else if (mPage == LOAD_REFRESH_START) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
        // The loading view is visible only until the first response, and then the list takes its
        // place.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }


}
