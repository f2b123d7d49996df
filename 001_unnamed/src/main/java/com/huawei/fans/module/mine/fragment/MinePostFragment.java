/*
 * Shows a paged, refreshable list of posts for the type given in the arguments, and for the
 * "thread" type puts locally saved drafts from PublishRecoder at the top. Every request goes
 * through buildPageUrl, which stores the requested value in pageCount. The result callbacks pass
 * that value to finishLoad, which on a first page clears the list and reloads drafts, settles the
 * refresh layout and the start counter and picks the empty view, before updateList appends the
 * parsed server items. Tapping a draft reopens the publish screen; returning from it, like a
 * matching EventBus event, reloads the first page. onResume and onPause send analytics events with
 * the time spent on screen.
 */
package com.huawei.fans.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.parser.PublishRecoder;
import com.huawei.fans.module.mine.adapter.MinePostAdapter;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.module.mine.bean.MinePostBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToastHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UrlConfig;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.RefreshLayout;
import androidx.annotation.NonNull;
import unnamed.HttpResult;
import unnamed.HiAnalyticsHelper;
import unnamed.NetworkUtils2;

public class MinePostFragment extends MineBaseListFragment {

    /**
     * Request code for reopening a draft; onActivityResult matches it to reload the list.
     */
    public static final int REQUEST_PUBLISH = 1026;

    /**
     * -1 means no uid was passed; onCreate swaps any negative value for ScreenUtils.getUid().
     */
    public int mUid = -1;

    public MinePostAdapter mAdapter;

    public List<MinePostBean> mList;

    /**
     * Filled by loadDrafts. Record i matches mList row i because drafts are added right after each
     * clear and before any server item.
     */
    public List<PublishRecoder.Record> records;

    public int totalCount = 10000;

    public RelativeLayout emptyLayout;
    public ImageView emptyIcon;
    public TextView emptyText;
    public Date starttime;
    public Date pauseTime;

    public static MinePostFragment newInstance() {
        MinePostFragment fragment = new MinePostFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MinePostFragment newInstance(String type) {
        MinePostFragment fragment = new MinePostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The only factory that stores a uid; without one, onCreate falls back to
     * ScreenUtils.getUid().
     */
    public static MinePostFragment newInstanceWithUid(String type, int uid) {
        MinePostFragment fragment = new MinePostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        Logger5.i("yysss999" + uid);
        bundle.putInt("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_post;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) $(R.id.recycler_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        emptyLayout = (RelativeLayout) $(R.id.data_empty_layout);
        emptyIcon = (ImageView) $(R.id.data_empty_iv);
        emptyText = (TextView) $(R.id.data_empty_tv);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);

        mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        requestData(buildPageUrl(1));
    }

    @Override
    public int initTitle() {
        // Picks my_post when mUid equals ScreenUtils.getUid() and his_post otherwise, e.g. a
        // profile opened with another user's uid.
        return mUid == ScreenUtils.getUid() ? R.string.my_post : R.string.his_post;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 我的帖子类型
            type = bundle.getString("type");
            mUid = bundle.getInt("uid", -1);
            Logger5.e("我的帖子：---" + type);
        }

        // Covers both a missing uid argument (default -1) and arguments that are absent
        // altogether.
        if (mUid < 0) {
            mUid = ScreenUtils.getUid();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Guards the index before mList is read, since the list can be cleared and refilled while
        // rows are still on screen.
        if (mList.size() > position) {
            if (mList != null && mList.get(position) != null) {
                // Draft rows are looked up in records at the same position, which relies on drafts
                // filling the first rows of mList.
                if (mList.get(position).isPublish()) {
                    PublishRecoder.Record record = records.get(position);
                    if (record != null) {
                        startActivityForResult(BlogPublishActivity.newDraftIntent(mContext, record, getEventTag()), REQUEST_PUBLISH);
                    }
                } else {
                    int tid = mList.get(position).getId();
                    int pid = mList.get(position).getPid();
                    Logger5.verbose("onItemClick_BlogDetailsActivity _pid = " + pid + "     _tid = " + tid);
                    // When isheyshow is 1 the post is opened by tid alone through
                    // createIntentForBlog; otherwise startBlog also receives the pid.
                    if (mList.get(position).getIsheyshow() == 1) {
                        startActivity(BlogDetailsActivity.createIntentForBlog(mContext, tid));
                    } else {
                        BlogDetailsActivity.startBlog(mActivity, tid, pid, null, 0);
                    }
                }
            }
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void loadDataError(HttpResult<String> httpResult, String type) {
        Logger5.e("我的帖子2：---" + pageCount);
        // Only 403, 404 and 5xx show a toast; every failure then goes through finishLoad as an
        // error.
        if (httpResult.code() == 403 || httpResult.code() == 404
                || httpResult.code() >= 500) {
            if (httpResult.code() == 403) {
                ToastHelper.show(R.string.data_return_403);
            } else {
                ToastHelper.showText(mContext.getResources().getString(R.string.load_photolist_error));
            }
        }
        finishLoad(pageCount, true, false);
    }

    @Override
    public void loadDataSuccess(HttpResult<String> httpResult, String type) {
        Logger5.e("ver10data" + httpResult.body());
        List<MinePostBean> classifyInfoList = parsePostList(httpResult.body());
        // null means the body was not valid JSON and is handled as an error; an empty list ends
        // paging as "no more data".
        if (classifyInfoList == null) {
            finishLoad(pageCount, true, false);
            return;
        }
        boolean isNextPage = classifyInfoList != null && classifyInfoList.size() > 0;
        // finishLoad runs first so a first page clears the list and reinserts drafts before
        // updateList appends the server items after them.
        finishLoad(pageCount, false, isNextPage);
        updateList(classifyInfoList);
        Logger5.e("我的帖子：---6666---" + (classifyInfoList != null && classifyInfoList.size() > 0) + "size---" + classifyInfoList.size());
    }

    @Override
    public void networkNotConnected() {
        finishLoad(pageCount, true, false);
    }

    /**
     * Returns an empty list for a missing (read as -1) or non-zero result, null for invalid JSON,
     * and otherwise one bean per object in mythreadlist, skipping entries that are not objects.
     * total updates totalCount. Each field is set only when its key is present, so absent keys
     * keep the bean defaults.
     */
    private List<MinePostBean> parsePostList(String jsondata) {
        Logger5.e("hanmei", "jsondata = " + jsondata);
        List<MinePostBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsondata);
            int result = jsonObject.optInt("result", -1);
            if (result != 0) {
                return list;
            }

            if (jsonObject.has("total")) {
                totalCount = jsonObject.optInt("total");
            }
            JSONArray jsonArray = jsonObject.optJSONArray("mythreadlist");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    MinePostBean mBean = new MinePostBean();
                    JSONObject objectItem = jsonArray.optJSONObject(i);
                    if (objectItem != null) {
                        if (objectItem.has("displayorder")) {
                            mBean.setDisplayorder(objectItem.optInt("displayorder"));
                        }
                        if (objectItem.has("isaudit")) {
                            mBean.setIsaudit(objectItem.optBoolean("isaudit"));
                        }
                        if (objectItem.has("isheyshow")) {
                            mBean.setIsheyshow(objectItem.optInt("isheyshow"));
                        }
                        if (objectItem.has("title")) {
                            mBean.setTitle(objectItem.optString("title"));
                        }
                        if (objectItem.has("dateline")) {
                            mBean.setTime(objectItem.optLong("dateline"));
                        }
                        if (objectItem.has("tid")) {
                            mBean.setId(objectItem.optInt("tid"));
                        }
                        if (objectItem.has("pid")) {
                            mBean.setPid(objectItem.optInt("pid"));
                        }
                        if (objectItem.has("heatlevel")) {
                            mBean.setHeatlevel(objectItem.optInt("heatlevel"));
                        }
                        if (objectItem.has("views")) {
                            // views is kept as a string; a non-numeric value becomes "0" through
                            // optInt.
                            mBean.setViews(String.valueOf(objectItem.optInt("views")));
                        }
                        if (objectItem.has("avatar")) {
                            mBean.setAvatar(objectItem.optString("avatar"));
                        }
                        if (objectItem.has("username")) {
                            mBean.setUsername(objectItem.optString("username"));
                        }
                        if (objectItem.has("isprivacy")) {
                            mBean.setIsprivacy(objectItem.optInt("isprivacy"));
                        }
                        if (objectItem.has("iconurl")) {
                            mBean.setIconurl(objectItem.optString("iconurl"));
                        }
                        if (objectItem.has("isVGroup")) {
                            // Both flags read 1 as true and any other number as false.
                            mBean.setVGroup(objectItem.optInt("isVGroup") == 1);
                        }
                        if (objectItem.has("isstick")) {
                            mBean.setIsstick(objectItem.optInt("isstick") == 1);
                        }
                        list.add(mBean);
                    }
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }

    private void updateList(List<MinePostBean> list) {
        if (list != null) {
            mList.addAll(list);
        }
        if (mAdapter == null) {
            mAdapter = new MinePostAdapter(mList, type);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // After a first page the list is scrolled back to the top with zero offset, whichever of
        // the two layout managers is in use.
        if (pageCount == 1) {
            if (mRecyclerView != null) {
                if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                } else if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(buildPageUrl(1));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        int nextPage;
        // For "fans" the request sends a page number (start 1 becomes 2 and &start=2 is sent).
        // Other types send an item offset of 20 per page: start 1 sends 21, start 2 sends 41.
        if ("fans".equalsIgnoreCase(type)) {
            nextPage = start + 1;
            start = nextPage;
            requestData(buildPageUrl(start));
        } else {
            nextPage = start;
            start = nextPage + 1;
            requestData(buildPageUrl(nextPage * 20 + 1));
        }
    }

    private void finishLoad(int page, boolean isError, boolean isNextPage) {
        // For an error, page 1 resets start to 1 and a later page undoes the increment from
        // onLoadMore, so the next load-more repeats the same request.
        if (isError) {
            if (page == 1) {
                start = page;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                start = start - 1;
            }
        } else {
            if (page == 1) {
                mList.clear();
                emptyLayout.setVisibility(View.GONE);
                // A filled first page sets refresh mode 1; the empty branch below switches it to
                // 0.
                setRefreshMode(1);
                // Drafts are loaded only for the "thread" type and only after the clear, so they
                // take rows 0 to n-1 ahead of the server items.
                if ("thread".equals(type)) {
                    loadDrafts();
                }
                start = page;
                mSmartrefreshLayout.finishRefresh();
            } else if (!isNextPage) {
                ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
                mSmartrefreshLayout.finishLoadMore();
            } else {
                mSmartrefreshLayout.finishLoadMore();
            }
            // Checking mList.size() lets drafts alone keep the empty view hidden.
            if (page == 1 && !isNextPage && mList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyIcon.setImageResource(R.drawable.post_data_empty);
                emptyText.setText(R.string.post_empty);
                mSmartrefreshLayout.finishLoadMore();
                setRefreshMode(0);
            }
        }
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    private String buildPageUrl(int nextPage) {
        // pageCount is read later by finishLoad and updateList to tell a first page from a
        // load-more.
        pageCount = nextPage;
        return buildPostUrl(nextPage);
    }

    private String buildPostUrl(int nextPage) {
        StringBuilder url = new StringBuilder();
        url.append(UrlConfig.getActionUrl("myposts"));
        url.append("&type=").append(type);
        // start carries either a page number or an item offset, depending on the type branch in
        // onLoadMore.
        url.append("&start=").append(nextPage);
        int pagesize = 20;
        url.append("&num=").append(pagesize);
        Logger5.e("hanmei", "jsonUrl = " + url.toString());
        return url.toString();
    }


    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_my_post);
    }

    @Override
    public void onResume() {
        super.onResume();
        starttime = NetworkUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(getActivity(), "帖子", "启动");
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime  = NetworkUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(getActivity(), "帖子", "退出 停留时长" + NetworkUtils2.getDuration(pauseTime, starttime));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to any result code: the list is cleared and drafts are shown at once, then page 1
        // is refetched, and its finishLoad clears and reloads the drafts again.
        if (requestCode == REQUEST_PUBLISH) {
            mList.clear();
            loadDrafts();
            requestData(buildPageUrl(1));
        }
    }

    private void loadDrafts() {
        // records is replaced on every call, so it stays in step with the draft rows added below.
        records = PublishRecoder.readRecords();
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                String title;
                if (!TextUtils.isEmpty(records.get(i).getTitle())) {
                    title = records.get(i).getTitle();
                } else {
                    // Drafts with an empty or null title are listed under a fixed placeholder
                    // title.
                    title = "无标题";
                }
                mList.add(MinePostBean.createPublishHistroyItrm(title, records.get(i).getDraftUpdateTime()));
            }
        }
    }

    /**
     * Runs on the main thread; only events with this code reload page 1, and only for the "thread"
     * type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        if (event.getCode() == 67328 && "thread".equalsIgnoreCase(type)) {
            requestData(buildPageUrl(1));
        }
    }
}
