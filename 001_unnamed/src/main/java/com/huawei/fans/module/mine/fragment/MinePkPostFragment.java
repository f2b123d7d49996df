/*
 * Shows a paged, refreshable list of PK posts for the uid from ScreenUtils.getUid(), each carrying
 * debate vote data, and opens a post's detail page on tap. initData and onRefresh request the
 * first page, and onLoadMore requests the next one. buildPageUrl stores the requested value in
 * pageCount, and the success, error and no-network callbacks hand it to finishLoad, which settles
 * the refresh layout, the page counter start and the empty view. On success, parsePkPostList turns
 * the body into beans and updateList appends them to mList, the same list the adapter draws from.
 * onResume and onPause send analytics events that include the time spent on screen.
 */
package com.huawei.fans.module.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.mine.adapter.MinePkPostAdapter;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.module.mine.bean.MinePkPostBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger5;
import unnamed.RefreshLayout;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.UrlConfig;
import unnamed.HttpResult;
import androidx.annotation.NonNull;
import unnamed.HiAnalyticsHelper;
import unnamed.NetworkUtils2;

public class MinePkPostFragment extends MineBaseListFragment {
    public int mUid = 0;
    public List<MinePkPostBean> mList;
    public MinePkPostAdapter mAdapter;
    /**
     * Starts at 10000 and is overwritten by the response's totalnum whenever that key is present.
     */
    public int totalCount = 10000;
    public RelativeLayout emptyLayout;
    public ImageView emptyIcon;
    public TextView emptyText;
    /**
     * Set in onResume; onPause logs the gap between pauseTime and this value.
     */
    public Date starttime;
    public Date pauseTime;

    /**
     * Puts the type string into the arguments, where onCreate reads it back into the inherited
     * type field.
     */
    public static MinePkPostFragment newInstance(String type) {
        MinePkPostFragment fragment = new MinePkPostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_vote;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) $(R.id.recycler_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        emptyLayout = (RelativeLayout) $(R.id.data_empty_layout);
        emptyIcon = (ImageView) $(R.id.data_empty_iv);
        emptyText = (TextView) $(R.id.data_empty_tv);
        mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // Created once and handed to the adapter in updateList, so later pages must change this
        // instance rather than replace it.
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // A first page sends no dateline cursor, so the server starts from its first item.
        requestData(buildPageUrl(1));
    }

    @Override
    public int initTitle() {
        return R.string.my_vote;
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
            // 我的投票类型
            type = bundle.getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootView.setTag(0);
        return rootView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // position indexes mList directly because the adapter was built on that same list.
        if (mList != null && mList.get(position) != null) {
            long tid = mList.get(position).getTid();
            BlogDetailsActivity.startBlog(mActivity, tid, 0L, null, 0);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 请求数据失败
     */
    @Override
    public void loadDataError(HttpResult<String> httpResult, String type) {
        Logger5.e("我的投票2：---" + pageCount);
        // Only 403, 404 and 5xx show a toast (403 its own text, the others a generic load error);
        // any other failure ends loading without a message.
        if (httpResult.code() == 403 || httpResult.code() == 404
                || httpResult.code() >= 500) {
            if (httpResult.code() == 403) {
                ToastHelper.show(R.string.data_return_403);
            } else {
                ToastHelper.showText(mContext.getResources().getString(R.string.load_photolist_error));
            }
        }
        // As an error, a load-more call also rolls start back here.
        finishLoad(pageCount, true, false);
    }

    /**
     * 请求数据成功
     */
    @Override
    public void loadDataSuccess(HttpResult<String> httpResult, String type) {
        List<MinePkPostBean> classifyInfoList = parsePkPostList(httpResult.body());
        // An empty list counts as "no next page". A non-zero result also parses to an empty list,
        // so it ends paging the same way; an unparsable body parses to null and counts as an error.
        if (classifyInfoList == null) {
            finishLoad(pageCount, true, false);
            return;
        }
        boolean isNextPage = classifyInfoList != null && classifyInfoList.size() > 0;
        // finishLoad must run before updateList: on a first page it clears mList, so the reverse
        // order would wipe the items just added.
        finishLoad(pageCount, false, isNextPage);
        updateList(classifyInfoList);
        Logger5.e("我的投票：---" + pageCount);
    }

    /**
     * 网路未连接
     */
    @Override
    public void networkNotConnected() {
        finishLoad(pageCount, true, false);
    }

    /**
     * Returns an empty list when result is missing (read as -1) or non-zero, null when the body is
     * not valid JSON, and otherwise one bean per entry of list, also refreshing totalCount from
     * totalnum. An entry that is not an object still adds a bean left at its defaults.
     */
    private List<MinePkPostBean> parsePkPostList(String jsondata) {
        Logger5.e("hanmei", "votedata:" + jsondata);
        List<MinePkPostBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsondata);
            int result = jsonObject.optInt("result", -1);
            if (result != 0) {
                return list;
            }

            if (jsonObject.has("totalnum")) {
                totalCount = jsonObject.optInt("totalnum");
            }
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    MinePkPostBean mBean = new MinePkPostBean();
                    JSONObject objectItem = jsonArray.optJSONObject(i);
                    if (objectItem != null) {
                        mBean.setAttitude(objectItem.optInt("attitude"));
                        mBean.setAvatar(objectItem.optString("avatar"));
                        mBean.setDateline(objectItem.optLong("dateline"));
                        mBean.setFidname(objectItem.optString("fidname"));
                        mBean.setIconurl(objectItem.optString("iconurl"));
                        mBean.setRecommend_add(objectItem.optString("recommend_add"));
                        mBean.setAllreplies(objectItem.optInt("allreplies"));
                        mBean.setSharetimes(objectItem.optInt("sharetimes"));
                        mBean.setThread_uid(objectItem.optString("thread_uid"));
                        mBean.setGroupname(objectItem.optString("groupname"));
                        mBean.setIsVGroup(objectItem.optInt("isVGroup"));
                        mBean.setTid(objectItem.optLong("tid"));
                        mBean.setTopicid(objectItem.optString("topicid"));
                        mBean.setFid(objectItem.optLong("fid"));
                        mBean.setTopicname(objectItem.optString("topicname"));
                        mBean.setWearmedal(objectItem.optString("wearmedal"));
                        mBean.setTitle(objectItem.optString("title"));
                        mBean.setUsername(objectItem.optString("username"));
                        mBean.setViews(objectItem.optInt("views"));
                        // Vote fields come only from the nested debate object; without it they
                        // keep the bean defaults.
                        JSONObject debate = objectItem.optJSONObject("debate");
                        if (debate != null) {
                            mBean.setAffirmpoint(debate.optString("affirmpoint"));
                            mBean.setAffirmvotes(debate.optLong("affirmvotes"));
                            mBean.setJoin(debate.optInt("join"));
                            mBean.setDbendtime(debate.optInt("dbendtime"));
                            mBean.setNegapoint(debate.optString("negapoint"));
                            mBean.setNegavotes(debate.optLong("negavotes"));
                            mBean.setIsend(debate.optInt("isend"));
                            mBean.setJoindateline(debate.optLong("joindateline"));
                        }
                    }
                    list.add(mBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return list;
    }

    /**
     * 结束加载
     * @param isError 是否有加载错误的数据
     * @param isNextPage 是否有下一页数据
     */
    private void finishLoad(int page, boolean isError, boolean isNextPage) {
        // For an error the counter is restored: on page 1 start becomes 1, on a later page the
        // increment made by onLoadMore is undone (start 2 back to 1), so the next load-more asks
        // for the same data again.
        Logger5.verbose("page = " + page + "    isError = " + isError + "    isMore = " + isNextPage);
        if (isError) {
            if (page == 1) {
                start = page;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                start = start - 1;
            }
        } else {
            // A successful first page drops the old rows here, before updateList appends the new
            // ones.
            if (page == 1) {
                mList.clear();
                start = page;
                mSmartrefreshLayout.finishRefresh();
                emptyLayout.setVisibility(View.GONE);
            } else if (!isNextPage) {
                ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
                mSmartrefreshLayout.finishLoadMore();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                emptyLayout.setVisibility(View.GONE);
            }
            // A first page with no items replaces the list with the vote-specific empty icon and
            // text.
            if (page == 1 && !isNextPage) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyIcon.setImageResource(R.drawable.vote_data_empty);
                emptyText.setText(R.string.vote_empty);
                mSmartrefreshLayout.finishLoadMore();
            }
        }
        // The loading view is shown only until the first response of any kind; after that the
        // refresh layout takes its place.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    private void updateList(List<MinePkPostBean> list) {
        if (list != null) {
            mList.addAll(list);
        }
        if (mAdapter == null) {
            mAdapter = new MinePkPostAdapter(R.layout.fans_mine_pk_post_item, mList, mActivity);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        int nextPage = 1;
        // Page 1 sends no dateline, so a pull-down refetches from the start and finishLoad then
        // clears the old rows.
        requestData(buildPageUrl(nextPage));
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The request value only has to exceed 1 so finishLoad treats the reply as a load-more;
        // with start 1 it is 21 and start becomes 2. The URL itself pages by the last item's
        // joindateline.
        int currentPage = start;
        start = currentPage + 1;
        requestData(buildPageUrl(currentPage * 20 + 1));
    }

    /**
     * 构造url
     */
    private String buildPageUrl(int nextPage) {
        pageCount = nextPage;
        StringBuilder url = new StringBuilder(buildPkPostUrl(nextPage));
        return url.toString();
    }

    /**
     * 获取我的pk贴子列表url
     */
    private String buildPkPostUrl(int nextPage) {
        StringBuilder url = new StringBuilder(UrlConfig.getActionUrl("mypklist"));
        url.append("&uid=").append(ScreenUtils.getUid());
        // 20 items per request, the same factor onLoadMore multiplies by.
        int pagesize = 20;
        url.append("&num=").append(pagesize);
        // After the first page, the joindateline of the last loaded item is sent as a cursor so
        // the next batch continues after it; page 1 or an empty list sends none.
        if (mList != null && mList.size() > 0 && nextPage > 1) {
            url.append("&dateline=").append(mList.get(mList.size() - 1).getJoindateline());
        }
        Logger5.e("initUrlMYPKLIST   url = " + url.toString());
        return url.toString();
    }

    @Override
    public String getPageName() {
        return "我的pk帖";
    }

    @Override
    public void onResume() {
        super.onResume();
        starttime = NetworkUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(getActivity(), "我的pk帖", "启动");
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime  = NetworkUtils2.getCurrentDate();
        // getDuration receives pauseTime and starttime; starttime stays null if onPause runs
        // without an earlier onResume.
        HiAnalyticsHelper.onEvent(getActivity(), "我的pk帖", "退出 停留时长" + NetworkUtils2.getDuration(pauseTime, starttime));
    }
}
