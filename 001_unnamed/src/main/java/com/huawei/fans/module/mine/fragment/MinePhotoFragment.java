package com.huawei.fans.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.mine.adapter.MinePhotoAdapter;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.module.mine.bean.MinePhotoBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResult;
import unnamed.RefreshLayout;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

/**
 * My snapshots (hand photos) in two columns, newest first, pages of LOAD_MORE_NUM; a tap opens the
 * photo's thread.
 */
public class MinePhotoFragment extends MineBaseListFragment {
    public List<MinePhotoBean> mList = new ArrayList<>();
    public MinePhotoAdapter mAdapter;
    public RelativeLayout emptyLayout;
    public ImageView emptyIcon;
    public TextView emptyText;

    public static MinePhotoFragment newInstance(String type) {
        MinePhotoFragment fragment = new MinePhotoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_vote;
    }

    @Override
    public int initTitle() {
        return R.string.my_photo;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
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
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new MinePhotoAdapter(mList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        requestData(buildPageUrl(LOAD_REFRESH_START));
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < mList.size()) {
            mContext.startActivity(BlogDetailsActivity.createIntent(mContext, mList.get(position).getTid(), 0L, null, 0));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestData(buildPageUrl(LOAD_REFRESH_START));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestData(buildPageUrl(mList.size() + 1));
    }

    @Override
    public void networkNotConnected() {
        finishLoad();
    }

    @Override
    public void loadDataError(HttpResult<String> httpResult, String type) {
        // 403 has its own message; any other failure the list's load error.
        ToastHelper.show(httpResult.code() == 403 ? R.string.data_return_403 : R.string.load_photolist_error);
        finishLoad();
    }

    @Override
    public void loadDataSuccess(HttpResult<String> httpResult, String type) {
        List<MinePhotoBean> page = parsePhotos(httpResult.body());
        if (pageCount == LOAD_REFRESH_START) {
            mList.clear();
        } else if (page.isEmpty()) {
            ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
        }
        mList.addAll(page);
        mAdapter.notifyDataSetChanged();
        boolean empty = mList.isEmpty();
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            emptyText.setText(R.string.photo_empty);
        }
        finishLoad();
    }

    /** Rows of "handphotolist"; a reply whose result is not 0 has none. */
    private List<MinePhotoBean> parsePhotos(String body) {
        List<MinePhotoBean> list = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(body);
            JSONArray photos = root.optJSONArray("handphotolist");
            if (root.optInt("result", -1) != 0 || photos == null) {
                return list;
            }
            for (int i = 0; i < photos.length(); i++) {
                JSONObject item = photos.optJSONObject(i);
                if (item != null) {
                    MinePhotoBean bean = new MinePhotoBean();
                    bean.setTid(item.optInt("tid"));
                    bean.setmUrl(item.optString("imgurl"));
                    bean.setmImageWidth(item.optInt("width"));
                    bean.setmImageHeight(item.optInt("height"));
                    bean.setColor(item.optInt("color"));
                    bean.setPerfect(item.optInt("perfect"));
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            // A body that is not JSON has no rows.
        }
        return list;
    }

    private void finishLoad() {
        mSmartrefreshLayout.finishRefresh();
        mSmartrefreshLayout.finishLoadMore();
        mLoadView.setVisibility(View.GONE);
        mSmartrefreshLayout.setVisibility(View.VISIBLE);
    }

    private String buildPageUrl(int start) {
        pageCount = start;
        return UrlConfig.getActionUrl("getsomeonehandphoto") + "&uid=" + ScreenUtils.getUid() + "&start=" + start
                + "&num=" + LOAD_MORE_NUM;
    }
}
