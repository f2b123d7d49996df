/*
 * Shows the user's blacklist as a paged list with pull-to-refresh, load-more and per-row delete.
 * Each request goes through requestData with a flag, and loadDataSuccess routes the reply by that
 * flag. List replies are parsed into beans and passed to finishLoading, which settles the refresh
 * layout and empty view; updateAdapter then appends them. mList is shared by reference with the
 * adapter, so clearing it on a page-1 success before appending makes a refresh replace the rows
 * instead of adding to them. A successful delete triggers a fresh page-1 request.
 */
package com.huawei.fans.module.mine.activity;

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
import com.huawei.fans.module.mine.adapter.MineBlackListAdapter;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.bean.MineBlackListBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OnRefreshLoadMoreListener;
import unnamed.HttpResult;
import androidx.annotation.NonNull;
import unnamed.RefreshLayout;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

/**
 * 类说明: 黑名单列表.
 */

public class MineBlackListActivity extends MineBaseActivity
        implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    /**
     * 请求标识.
     */
    public static final String BLACKLIST_TYPE = "blacklist";
    /**
     * Page number of the first request; finishLoading compares against it to tell a refresh from a
     * load-more.
     */
    public static final int LOAD_REFRESH_START = 1;

    public List<MineBlackListBean> mList;
    public MineBlackListAdapter mAdapter;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout mLoadView;
    public TextView headText;
    /**
     * Last page requested. buildListUrl sets it, and loadDataSuccess reads it to decide how to
     * finish the reply.
     */
    public int page = 1;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * 删除接口
     *
     * @param uid uid
     * @return url
     */
    private String buildDeleteUrl(int uid) {
        String url = UrlConfig.getPagedActionUrl("setblacklist", 10);
        // For uid 42 the query gains "&flag=del&del_uid=42" on top of the paged setblacklist
        // action URL.
        url += "&flag=del&del_uid=" + uid;
        return url;
    }

    /**
     * 获取黑名单列表接口
     *
     * @param page p
     * @return url
     */
    private String buildListUrl(int page) {
        // Setting page here means a reply is finished using the page of the most recently built
        // list URL.
        this.page = page;
        String url = UrlConfig.getPagedActionUrl("setblacklist", 10);
        url += "&flag=list&page=" + page;
        return url;
    }

    /**
     * 填充Adapter.
     *
     * @param list 黑名单数据
     */
    private void updateAdapter(List<MineBlackListBean> list) {
        // A null list, which stands for a failed reply, adds no rows, but the adapter is still
        // created or notified.
        if (list != null) {
            mList.addAll(list);
        }
        // The adapter is built once, on the first reply. It takes mList itself as its data, plus
        // the header view and a delete callback that requests removal of the row's uid. Later
        // calls only notify it.
        if (mAdapter == null) {
            mAdapter = new MineBlackListAdapter(R.layout.fans_mine_item_blacklist, mList, (uid, position) ->
                requestData(buildDeleteUrl(uid), "del"));
            mAdapter.setOnItemClickListener(this);
            mAdapter.addHeaderView(createHeadView());
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void finishLoading(int requestPage, boolean isError, boolean hasData) {
        if (isError) {
            if (requestPage == LOAD_REFRESH_START) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            // On a page-1 success the old rows are cleared here, before updateAdapter appends the
            // new ones.
            if (requestPage == LOAD_REFRESH_START) {
                mList.clear();
                refreshLayout.finishRefresh();
            } else if (!hasData) {
                // A later page with no rows only shows a no-more-data toast; for example, an empty
                // page 2 appends nothing.
                String hint = HwFansApplication.getContext().getResources().getString(R.string.no_more_data);
                ToastHelper.showText(hint);
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMore();
            }

            // The empty state is shown only when page 1 returns no rows, and hidden when page 1
            // returns rows.
            if (requestPage == LOAD_REFRESH_START && !hasData) {
                emptyImage.setImageResource(R.mipmap.blacklist_null);
                emptyText.setText(getResources().getString(R.string.black_list_empty));
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishLoadMore();
            } else if (requestPage == LOAD_REFRESH_START) {
                emptyLayout.setVisibility(View.GONE);
            }
        }

        // The first reply, success or error, swaps the loading view for the refresh layout.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取布局.
     *
     * @return 布局 id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fans_black_list_activity;
    }

    /**
     * 加载数据.
     */
    @Override
    public void initData() {
        // mList must exist before the first reply, since finishLoading and updateAdapter both use
        // it.
        mList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        requestData(buildListUrl(LOAD_REFRESH_START), BLACKLIST_TYPE);
    }

    /**
     * 设置 toolbar
     *
     * @return toolbar
     */
    @Override
    public Toolbar initToolbar() {
        toolbar = $(R.id.toolbar);
        return toolbar;
    }

    /**
     * 初始化视图.
     */
    @Override
    public void initView() {
        updateTitle(getResources().getString(R.string.black_list_setting));
        recyclerView = $(R.id.recycler_list);
        refreshLayout = $(R.id.smartrefresh_layout);
        mLoadView = $(R.id.ll_loading_progress_layout);
        emptyLayout = $(R.id.data_empty_layout);
        emptyImage = $(R.id.data_empty_iv);
        emptyText = $(R.id.data_empty_tv);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * 按钮监听.
     *
     * @param view view
     */
    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void networkNotConnected() {
    }

    @Override
    public void loadDataError(HttpResult<String> data, String flag) {

    }

    @Override
    public void loadDataSuccess(HttpResult<String> data, String flag) {
        boolean isSuccess = false;
        switch (flag) {
            case BLACKLIST_TYPE:
                // parseBlackList returns null for a failed reply, which is reported as an error.
                List<MineBlackListBean> list = parseBlackList(data.body());
                // hasData is false both for an empty list and for a failed reply. For example,
                // page 1 with three rows clears mList, hides the empty view and then appends the
                // three rows.
                isSuccess = list != null && list.size() > 0;
                finishLoading(page, list == null, isSuccess);
                updateAdapter(list);
                break;
            case "del":
                // A delete result of 0 counts as success; any other value leaves the list as it
                // is. The page-1 reload then clears and refills mList.
                if (MineBaseActivity.getResult(data.body()) == 0) {
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }
                    requestData(buildListUrl(LOAD_REFRESH_START), BLACKLIST_TYPE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解析黑名单数据.
     *
     * @return List<MineBlackListBean>
     */

    private List<MineBlackListBean> parseBlackList(String content) {
        // Returns null on invalid JSON or on a missing or non-zero result (the default is -1), and
        // an empty list when data is missing. Null entries in the array are skipped.
        List<MineBlackListBean> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(content);
            int result = obj.optInt("result", -1);
            if (result == 0) {
                JSONArray array = obj.optJSONArray("data");
                if (null != array && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        MineBlackListBean bean = new MineBlackListBean();
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            bean.setAvatar(item.optString("avatar"));
                            bean.setUsername(item.optString("username"));
                            // A missing uid becomes 0 and missing text fields become empty
                            // strings, as optInt and optString default.
                            bean.setUid(item.optInt("uid"));
                            list.add(bean);
                        }
                    }
                }
            } else {
                return null;
            }

        } catch (JSONException jsonException) {
            return null;
        }
        return list;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(buildListUrl(LOAD_REFRESH_START), BLACKLIST_TYPE);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more advances the page before building the URL, and buildListUrl stores the same
        // value again.
        page++;
        requestData(buildListUrl(page), BLACKLIST_TYPE);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private View createHeadView() {
        // Inflated without a parent. headText is kept in a field but is not filled here.
        View view = LayoutInflater.from(this).inflate(R.layout.fans_black_list_head, null);
        headText = view.findViewById(R.id.head_text);

        return view;
    }
}
