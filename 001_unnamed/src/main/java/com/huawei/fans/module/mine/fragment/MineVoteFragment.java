/*
 * Shows the polls the user has joined as a paged list, 20 at a time, from the "mypoll" URL
 * filtered by the user's uid; tapping a row opens the poll's address in a web page. The start
 * value sent is an item offset rather than a page number: a refresh sends 1, and each load-more
 * sends the next multiple of 20 plus 1. Replies are parsed into mList, which the adapter is built
 * over, and a page-1 reply clears the list first. An unparsable body is handled like a failed
 * request, and an empty first page shows an empty-state view.
 */
package com.huawei.fans.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.adapter.MineVoteAdapter;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.module.mine.bean.MineVoteBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResult;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.HiAnalyticsHelper;
import unnamed.NetworkUtils2;
import unnamed.ToastHelper;
import unnamed.UrlConfig;
import unnamed.RefreshLayout;
import androidx.annotation.NonNull;

public class MineVoteFragment extends MineBaseListFragment {
    public MineVoteAdapter mAdapter;
    public List<MineVoteBean> mList;
    /**
     * Empty-state views, filled in by updateLoadState when the first page holds no polls.
     */
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    public int mUid = 0;
    /**
     * Overwritten with "totalnum" whenever a successful reply carries that key.
     */
    public int totalNum = 10000;
    /**
     * Stamped in onResume and onPause to log how long the page stayed open.
     */
    public Date starttime;
    public Date endtime;

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_vote;
    }

    @Override
    public int initTitle() {
        return R.string.my_vote;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    public static MineVoteFragment newInstance() {
        MineVoteFragment fragment = new MineVoteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static MineVoteFragment newInstance(String type) {
        MineVoteFragment fragment = new MineVoteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString(type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setTag(Integer.valueOf(1));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        starttime = NetworkUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(getActivity(), "我的投票", "启动");
    }

    @Override
    public void onPause() {
        super.onPause();
        endtime = NetworkUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(getActivity(), "我的投票", "退出 停留时长"
                + NetworkUtils2.getDuration(endtime, starttime));
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(
                R.string.page_name_my_vote);
    }

    @Override
    public void initData() {
        mList = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        requestData(requestPage(1));

    }

    @Override
    public void initView() {
        mRecyclerView = $(R.id.recycler_list);
        mSmartrefreshLayout = $(R.id.smartrefresh_layout);
        mLoadView = $(R.id.ll_loading_progress_layout);
        emptyLayout = $(R.id.data_empty_layout);
        emptyImage = $(R.id.data_empty_iv);
        emptyText = $(R.id.data_empty_tv);
        // The fragment registers itself for both refresh and load-more pulls.
        mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void widgetClick(View v) {
        v.getId();
    }

    @Override
    public void loadDataSuccess(HttpResult<String> stringHttpResult,
                                String id) {

        List<MineVoteBean> mineVoteList = parseVoteList(stringHttpResult
                .body());
        // A null list means the body was not JSON, so the load is rolled back as an error instead
        // of being reported as an empty page.
        if (mineVoteList == null) {
            updateLoadState(pageCount, true, false);
            return;
        }
        // Order matters here: on a page-1 reply, updateLoadState clears mList before updateAdapter
        // appends the new polls.
        updateLoadState(pageCount, false, mineVoteList != null && mineVoteList
                .size() > 0);
        updateAdapter(mineVoteList);
        Logger5.e("我的投票：---" + pageCount);
    }

    @Override
    public void loadDataError(HttpResult<String> stringHttpResult,
                              String id) {
        Logger5.e("我的投票2：---" + pageCount);
        // Only 403, 404 and 5xx replies show a toast, but every failure rolls back the page state.
        if (stringHttpResult.code() == 403 || stringHttpResult.code() == 404 || stringHttpResult.code() >= 500) {
            if (stringHttpResult.code() == 403) {
                ToastHelper.show(R.string.data_return_403);
            } else {
                ToastHelper.showText(mContext.getResources().getString(R.string.load_photolist_error));
            }
        }
        updateLoadState(pageCount, true, false);
    }

    @Override
    public void networkNotConnected() {
        updateLoadState(pageCount, true, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // start counts the pages already loaded. With start 1 this requests offset 21 (items 21 to
        // 40) and moves start to 2. pageCount becomes 21, so the reply takes the load-more branch,
        // and a failure steps start back to 1.
        int current = start;
        start = current + 1;
        requestData(requestPage(current * 20 + 1));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Offset 1 sets pageCount to 1, which is the first-page case in updateLoadState.
        requestData(requestPage(1));
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int
            position) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // Opens the row's addr in a web activity as a new task, started through mContext.
        intent.putExtra("url", mList.get(position).getAddr());
        intent.putExtra("title", "投票详情");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    // ====================private method===================//

    private List<MineVoteBean> parseVoteList(String json) {
        // Returns an empty list unless result is 0; a missing result counts as -1. A JSONException
        // after the root parses stops the loop and returns the votes added so far. Returns null if
        // the root does not parse.
        Logger5.e("devuser", "votedata:" + json);
        List<MineVoteBean> list = new ArrayList<MineVoteBean>();
        boolean rootParsed = false;
        try {
            JSONObject rootObject = new JSONObject(json);
            rootParsed = true;
            final int result = rootObject.optInt("result", -1);
            if (result != 0) {
                return list;
            }
            if (rootObject.has("totalnum")) {
                totalNum = rootObject.optInt("totalnum");
            }
            JSONArray mJSONArray = rootObject.optJSONArray("list");
            if (mJSONArray == null) {
                return list;
            }
            if (mJSONArray.length() <= 0) {
                return list;
            }
            for (int i = 0; i < mJSONArray.length(); i++) {
                MineVoteBean mineVoteBean = new MineVoteBean();
                JSONObject objectBinding = mJSONArray.optJSONObject(i);
                if (objectBinding != null) {
                    // displayorder is read even when the key is missing, in which case it is 0.
                    mineVoteBean.setDisplayorder(objectBinding.optInt("displayorder"));
                    if (objectBinding.has("subject")) {
                        mineVoteBean.setSubject(objectBinding.optString(
                                "subject"));
                    }

                    if (objectBinding.has("dateline")) {
                        mineVoteBean.setDateline(objectBinding.optLong
                                ("dateline"));
                    }

                    if (objectBinding.has("tid")) {
                        mineVoteBean.setTid(objectBinding.optInt(
                                "tid"));
                    }

                    if (objectBinding.has("heatlevel")) {
                        mineVoteBean.setHeatlevel(objectBinding.optInt(
                                "heatlevel"));
                    }

                    if (objectBinding.has("expiration")) {
                        mineVoteBean.setEndtime(objectBinding.optLong
                                ("expiration"));
                    }

                    if (objectBinding.has("views")) {
                        mineVoteBean.setViews(objectBinding.optInt(
                                "views"));
                    }

                    if (objectBinding.has("imgurl")) {
                        mineVoteBean.setImgurl(objectBinding.getString(
                                "imgurl"));
                    }

                    if (objectBinding.has("addr")) {
                        mineVoteBean.setAddr(objectBinding.optString(
                                "addr"));
                    }
                    if (objectBinding.has("iconurl")) {
                        mineVoteBean.setIconurl(objectBinding.optString
                                ("iconurl"));
                    }
                    if (objectBinding.has("isVGroup")) {
                        // isVGroup becomes true only for the value 1; a missing key leaves the
                        // bean's default.
                        mineVoteBean.setVGroup(objectBinding.optInt
                                ("isVGroup") == 1);
                    }
                }
                // Every element adds a bean, even one that is not an object, so positions match
                // the server array.
                list.add(mineVoteBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (!rootParsed) {
                return null;
            }
        }
        return list;
    }

    private void updateAdapter(List<MineVoteBean> tempList) {
        if (tempList != null) {
            mList.addAll(tempList);
        }
        if (mAdapter == null) {
            mAdapter = new MineVoteAdapter(mList);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * status is the offset last requested, so only 1 means a refresh. Errors end the refresh or
     * load-more without marking it failed, and a load-more error steps start back. A successful
     * offset-1 reply clears mList and resets start to 1.
     */
    private void updateLoadState(int status, boolean isError, boolean isMore) {
        Logger5.verbose("page = " + status + "    isError = " + isError + "    " +
                "isMore = " + isMore);
        if (isError) {
            if (status == 1) {
                start = status;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                start--;
            }
        } else {
            if (status == 1) {
                mList.clear();
                start = status;
                mSmartrefreshLayout.finishRefresh();
            } else {
                // For later pages, an empty reply shows the no-more-data toast and a non-empty one
                // hides the empty view.
                if (!isMore) {
                    ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    mSmartrefreshLayout.finishLoadMore();
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            // An empty first page shows the vote empty-state image and text.
            if (status == 1 && !isMore) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.vote_data_empty);
                emptyText.setText(R.string.vote_empty);
                mSmartrefreshLayout.finishLoadMore();
            }
        }

        // The first finished load swaps the loading view for the list.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * The argument is already an item offset and is appended as is, after a query string the
     * configured URL must already contain. With offset 21 the tail is
     * "&filter=join&uid=<uid>&start=21&num=20".
     */
    private String buildVoteListUrl(int start) {
        StringBuilder builder = new StringBuilder(UrlConfig.getUrl("mypoll"));
        builder.append("&filter=").append("join");
        builder.append("&uid=").append(ScreenUtils.getUid());
        builder.append("&start=").append(start);
        builder.append("&num=").append("20");
        return builder.toString();
    }

    /**
     * Stores the offset in pageCount so the reply handlers can tell a refresh from a load-more.
     */
    private String requestPage(int status) {
        pageCount = status;
        return buildVoteListUrl(status);
    }

}
