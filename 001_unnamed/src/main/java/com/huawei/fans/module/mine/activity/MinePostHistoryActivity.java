/*
 * Lists the posts the user has browsed. initView reads post ids from
 * BrowseHistory.getHistoryTids() into postIds and sets up views, then initData requests page 1.
 * requestPostPage posts the ids for one page, ten per page, as "tids" to "gethistorythread".
 * loadDataSuccess parses each response with parsePostHistory, appends the beans to the shared
 * mList, and either creates the HisPostAdapter over mList or notifies it. initView must run before
 * initData, because requestPostPage reads postIds and initData uses recycler_list.
 */
package com.huawei.fans.module.mine.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.bean.common.ImgurlBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.mine.adapter.HisPostAdapter;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.bean.MineHisPostBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UrlConfig;
import unnamed.BrowseHistory;
import unnamed.HttpResult;
import unnamed.MinePostHistoryLoadListener;
import unnamed.RefreshLayout;
import unnamed.ScreenUtils;

/**
 * <p>浏览帖子页</p>
 */
public class MinePostHistoryActivity extends MineBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * RecyclerView
     */
    public RecyclerView recycler_list;

    public LinearLayout mLoadView;

    public ImageView imageView;

    /**
     * 从第几页开始加载
     */
    public int currentPage = 1;

    /**
     * 适配器
     */
    public HisPostAdapter mAdapter;

    /**
     * 列表底部的View
     */

    public View footerView;
    /**
     * 帖子列表数据
     */
    public List<MineHisPostBean> mList;

    public RefreshLayout refreshLayout;
    /**
     * Ids in BrowseHistory order; requestPostPage slices pages out of this list, so it must be
     * non-null before any request.
     */
    public List<Long> postIds;

    @Override
    public View getOverAll() {
        return recycler_list;
    }

    @Override
    public int getSkewY() {
        // Converted from dp for the current density, e.g. about 316 px at density 2.0; getSkewX
        // does the same with 52 dp.
        return ScreenUtils.dpToPx(this, 158.0F);
    }

    @Override
    public int getSkewX() {
        return ScreenUtils.dpToPx(this, 52.0F);
    }

    private List<MineHisPostBean> parsePostHistory(String jsonString) {
        List<MineHisPostBean> list = new ArrayList<>();
        MineHisPostBean mineHisPostBean;
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(jsonString);
            // A missing "result" defaults to -1, so it is treated like an error and yields an
            // empty list.
            int result = jsonObject.optInt("result", -1);
            if (result != 0) {
                return list;
            }
            JSONArray historyArray = jsonObject.optJSONArray("list");
            if (null == historyArray || historyArray.length() <= 0) {
                return list;
            }
            for (int i = 0; i < historyArray.length(); i++) {
                mineHisPostBean = new MineHisPostBean();
                JSONObject historyJson = historyArray.optJSONObject(i);
                // Non-object entries are skipped rather than added as empty beans.
                if (null == historyJson) {
                    continue;
                }
                // The opt getters return 0, "" or 0L for missing keys; some JSON keys differ from
                // the setter names, e.g. "isVGroup", "allreplies", "newthreadtype", "wearmedal".
                mineHisPostBean.setAttitude(historyJson.optInt("attitude"));
                mineHisPostBean.setAvatar(historyJson.optString("avatar"));
                mineHisPostBean.setDateline(historyJson.optLong("dateline"));
                mineHisPostBean.setDisplayorder(historyJson.optInt("displayorder"));
                mineHisPostBean.setFidname(historyJson.optString("fidname"));
                mineHisPostBean.setHeatlevel(historyJson.optInt("heatlevel"));
                mineHisPostBean.setIconurl(historyJson.optString("iconurl"));
                mineHisPostBean.setImgcount(historyJson.optInt("imgcount"));
                mineHisPostBean.setIsVGroupX(historyJson.optInt("isVGroup"));
                mineHisPostBean.setPid(historyJson.optLong("pid"));
                mineHisPostBean.setRecommend_add(historyJson.optString("recommend_add"));
                mineHisPostBean.setReplies(historyJson.optInt("allreplies"));
                mineHisPostBean.setSharetimes(historyJson.optInt("sharetimes"));
                mineHisPostBean.setThread_uid(historyJson.optString("thread_uid"));
                mineHisPostBean.setThreadtype(historyJson.optInt("newthreadtype"));
                mineHisPostBean.setTid(historyJson.optLong("tid"));
                mineHisPostBean.setTopicname(historyJson.optString("topicname"));
                mineHisPostBean.setMedalIconUrl(historyJson.optString("wearmedal"));
                mineHisPostBean.setTopicid(historyJson.optString("topicid"));
                mineHisPostBean.setFid(historyJson.optLong("fid"));
                mineHisPostBean.setIsprivacy(historyJson.optInt("isprivacy"));
                mineHisPostBean.setIsheyshow(historyJson.optInt("isheyshow"));
                // Debate and video fields are filled only when those nested objects exist.
                JSONObject debate = historyJson.optJSONObject("debate");
                if (debate != null) {
                    mineHisPostBean.setAffirmpoint(debate.optString("affirmpoint"));
                    mineHisPostBean.setAffirmvotes(debate.optLong("affirmvotes"));
                    mineHisPostBean.setJoin(debate.optInt("join"));
                    mineHisPostBean.setDbendtime(debate.optInt("dbendtime"));
                    mineHisPostBean.setNegapoint(debate.optString("negapoint"));
                    mineHisPostBean.setNegavotes(debate.optLong("negavotes"));
                    mineHisPostBean.setIsend(debate.optInt("isend"));
                }
                JSONObject videoInfo = historyJson.optJSONObject("videoinfo");
                if (videoInfo != null) {
                    mineHisPostBean.setVideourl(videoInfo.optString("videourl"));
                    mineHisPostBean.setVideowidth(videoInfo.optInt("videowidth"));
                    mineHisPostBean.setVideoheight(videoInfo.optInt("videoheight"));
                }
                mineHisPostBean.setTitle(historyJson.optString("title"));
                mineHisPostBean.setUsername(historyJson.optString("username"));
                mineHisPostBean.setViews(historyJson.optInt("views"));
                JSONArray imgurl = historyJson.optJSONArray("imgurl");
                if (imgurl != null && imgurl.length() > 0) {
                    List<ImgurlBean> imgurlBeens = new ArrayList<>();
                    for (int j = 0; j < imgurl.length(); j++) {
                        JSONObject imgObject = imgurl.optJSONObject(j);
                        ImgurlBean imgurlBean = new ImgurlBean();
                        imgurlBean.setAttachment(imgObject.optString("attachment"));
                        imgurlBean.setThumb(imgObject.optString("thumb"));
                        imgurlBean.setHeight(imgObject.optInt("height"));
                        imgurlBean.setWidth(imgObject.optInt("width"));
                        imgurlBeens.add(imgurlBean);
                    }
                    mineHisPostBean.setImgurl(imgurlBeens);
                }
                list.add(mineHisPostBean);
            }

        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * Static entry that lets code outside the class request a given page.
     */
    public static void loadPage(MinePostHistoryActivity minePostHistoryActivity, int pageNumber) {
        minePostHistoryActivity.requestPostPage(pageNumber);
    }

    private void requestPostPage(int pageNumber) {
        int limit = 10;
        List<Long> list = new ArrayList<>();
        // Page end is capped at the list size: with 23 ids, page 3 covers indices 20 to 22, and
        // page 4 starts at 30, past the end, so it sends an empty "tids" array.
        int length = postIds.size() < pageNumber * limit ? postIds.size() : pageNumber * limit;
        Map<String, Object> map = new HashMap<>();
        for (int index = (pageNumber - 1) * limit; index < length; index++) {
            list.add(postIds.get(index));
        }

        // Ids are sent as an Object[] of Long under "tids", with the same string used for the URL
        // key and the request tag.
        map.put("tids", list.toArray());
        requestPostData(UrlConfig.buildUrl("gethistorythread"), map, "gethistorythread");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_history;
    }

    @Override
    public void initData() {
        mList = new ArrayList<>();
        recycler_list.setLayoutManager(new LinearLayoutManager(this));
        requestPostPage(currentPage);
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initView() {
        updateTitle(getResources().getString(R.string.post_history_title));
        refreshLayout = $(R.id.smartrefresh_layout);
        recycler_list = $(R.id.recycler_list);
        mLoadView=$(R.id.ll_loading_progress_layout);
        imageView=$(R.id.nohistroy);
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_post_history_footer, null);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new MinePostHistoryLoadListener(this));
        postIds = BrowseHistory.getHistoryTids();
        setScrollLintener(recycler_list);

    }

    @Override
    public void loadDataSuccess(HttpResult<String> data, String tag) {

        List<MineHisPostBean> newData = parsePostHistory(data.body());
        // Results are appended rather than replaced, so an empty or failed parse leaves earlier
        // pages in place.
        mList.addAll(newData);


        // With no items, only the "no history" image is revealed; the list's own visibility is
        // left unchanged.
        if (mList.size()==0){
            mLoadView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }else{
            mLoadView.setVisibility(View.GONE);
            recycler_list.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            // The adapter wraps mList itself, so later appends only need notifyDataSetChanged.
            if (mAdapter == null) {
                mAdapter = new HisPostAdapter(mList, this, null);
                mAdapter.setOnItemClickListener(this);
                recycler_list.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }

            refreshLayout.finishLoadMore();
            // Fewer than 10 stored ids fit on a single page, so refresh is disabled after the
            // first load.
            if (postIds.size() < 10) {
                refreshLayout.setEnableRefresh(false);
            }

            // At 50 items (five pages of 10) the footer is added and refresh is disabled.
            if (mList.size() >= 50) {
                mAdapter.addFooterView(footerView);
                refreshLayout.setEnableRefresh(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        hideVideoView();
    }


    @Override
    public void loadDataError(HttpResult<String> result, String tag) {
        // On error the spinner is hidden and the load-more state ends, while the list keeps its
        // current items.
        mLoadView.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions index mList directly, and the clicked post's tid and pid open
        // BlogDetailsActivity.
        BlogDetailsActivity.startBlog(this, mList.get(position).getTid(), mList.get(position).getPid(), null, 0);
    }

    @Override
    public void networkNotConnected() {
    }
}
