/*
 * Forum tab showing recommended plates and a paged list of hot threads, both in one adapter. When
 * the tab becomes visible, each section not yet loaded is first filled from JSON cached in
 * preferences, then requested from CircleApi if the network is up. The requests go to
 * HotThreadCallback and PlateRecommendCallback, which get this fragment. hotLoaded and plateLoaded
 * keep visibility changes and the network event from requesting a section again once it has
 * content. Pull to refresh reloads both sections; load-more asks only for the next page of
 * threads. Clicks from the adapter come back through itemListener and start the matching screens.
 */
package com.huawei.fans.module.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.ForumBlogRecommend;
import com.huawei.fans.bean.forum.ForumPlateRecommend;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.ForumPlatesAllActivity;
import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.forum.adapter.ForumPlateHotBlogAdapter;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.view.ProgressLayout;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.List;

import unnamed.HotThreadCallback;
import unnamed.PlateRecommendCallback;
import unnamed.JsonUtils;
import unnamed.RefreshLayout;
import androidx.annotation.NonNull;
import unnamed.ArrayUtils2;
import unnamed.CircleApi;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.ViewUtils;
import unnamed.PrefsManager;
import unnamed.HotBlogListener;

/**
 * 论坛 tab
 *
 */
public class ForumdFragment extends BaseFragment implements HotBlogListener, OnRefreshLoadMoreListener {

    public ProgressLayout progressLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView mRecyclerView;
    public ForumPlateHotBlogAdapter mAdapter;

    /**
     * Page number loadBlogs uses to work out the next page on load-more; a refresh always asks for
     * page 1.
     */
    public int page = 1;
    /**
     * Here set true only when the cache has a non-empty list; while false, becoming visible or
     * receiving the network event requests this section again.
     */
    public boolean hotLoaded = false;
    public boolean plateLoaded = false;

    /**
     * Adapter clicks go through this wrapper; onDetach removes the fragment from it so clicks
     * after detach do not call back into a detached fragment.
     */
    public HotBlogListener.ItemListener itemListener = new HotBlogListener.ItemListener(this);

    public static final String HOT_CACHE_KEY = "cache_hot";
    public static final String PLATES_CACHE_KEY = "cache_plates";

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_forum;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_forum_index);
    }

    @Override
    public View getOverAll() {
        return mRecyclerView;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    public static ForumdFragment newInstance() {
        ForumdFragment fragment = new ForumdFragment();
        return fragment;
    }

    @Override
    public void initView() {

        progressLayout = $(R.id.progress_layout);
        refreshLayout = $(R.id.refresh_layout);

        mRecyclerView = $(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ForumPlateHotBlogAdapter();
        mAdapter.setListener(itemListener);
        mRecyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void initData() {
        // If the tab is not visible yet nothing loads here; loading waits for
        // setUserVisibleHint(true).
        loadData(getUserVisibleHint());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        itemListener.setListener((HotBlogListener) null);
        super.onDetach();
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        // This event code re-requests only the sections that have not loaded.
        if(event.getCode()== 1069090){
            refreshNetConnect();
        }
    }

    @Override
    public void refreshNetConnect() {
        if(!plateLoaded){
            loadPlates(true);
        }
        if (!hotLoaded) {
            loadBlogs(true);
        }
    }

    @Override
    public void onSearchClick(String trim) {
        startActivity(SearchActivity.createIntent(getActivity()));
    }

    @Override
    public void onItemClick(BlogItemInfo item) {
        getActivity().startActivity(BlogDetailsActivity.createIntentForBlog((Context) getActivity(), item.getTid()));
    }

    @Override
    public void onShareClick(BlogItemInfo item) {

    }

    @Override
    public void onTopicClick(BlogItemInfo info) {
        EmptyActivity.startWithTopic(mActivity, "topicrecommend",
                mContext.getResources().getString(R.string.input_topics), String.valueOf(info.getTopicid()));
    }

    @Override
    public void onPlateClick(PlateItemInfo item){
        if (item != null) {
            // A positive fid opens that plate, a fid of zero opens the full plate list, and a
            // negative fid does nothing.
            if (item.getFid() > 0) {
                startActivity(ForumPlateDetailsActivity.newIntent(getActivity(), item.getFid(), item.getName()));
            } else if(item.getFid() == 0) {
                startActivity(ForumPlatesAllActivity.createIntent());
            }
        }
    }

    @Override
    public void onHeadClick(BlogItemInfo info) {
        Intent intent = new Intent(getActivity(), HisCenterActivity.class);
        Bundle bundle = new Bundle();
        // The author id is cast to int, so an id above the int range would wrap to a different
        // value.
        bundle.putInt("uid", (int) info.getAuthorid());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转图片
     */
    @Override
    public void onImageClick(List<String> imgs, int currentIndex) {
        startActivity(PictureBrowseActivity.createIntentFromPaths(getActivity(), imgs, currentIndex));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the fragment is attached and its views exist;
        // that case is skipped, and initData loads later.
        if (getActivity() != null) {
            loadData(isVisibleToUser);
        }
    }

    private void loadData(boolean isVisibleToUser) {
        if (isVisibleToUser) {

            // The progress view shows only when both sections are empty; a cache loader hides it
            // as soon as its list is non-empty.
            if (!plateLoaded && !hotLoaded) {
                progressLayout.setVisibility(View.VISIBLE);
            }

            // The cache is read even offline so old content appears; network requests are sent
            // only when the network is up.
            boolean available = ViewUtils.isNetAvailable();

            if (!plateLoaded) {
                loadPlateCache();
                if (available) {
                    loadPlates(true);
                }
            }

            if (!hotLoaded) {
                loadHotCache();
                if (available) {
                    loadBlogs(true);
                }
            }
        }
    }

    private void loadHotCache() {
        // A null result means nothing is cached, and the section stays not loaded.
        String content = PrefsManager.getCachePrefs().getString(HOT_CACHE_KEY);
        if (content != null) {
            try {
                ForumBlogRecommend list = JsonUtils.fromJson(content, ForumBlogRecommend.class,
                        new JsonUtils.ClassRule[0]);
                List<BlogItemInfo> hotThreadItem = list.getHotthreadlist();
                if (!ArrayUtils2.isEmpty(hotThreadItem)) {
                    progressLayout.setVisibility(View.GONE);
                    hotLoaded = true;
                }
                // The list goes to the adapter even when it is empty; only a non-empty list marks
                // the section loaded.
                mAdapter.addBlogs(hotThreadItem, true);
            } catch (Exception ignore) {

            }
        }
    }

    private void loadBlogs(boolean clear) {
        // For example, a refresh requests page 1, and load-more with page at 3 requests page 4.
        int nextPage = clear ? 1 : page + 1;
        // The callback gets clear and the requested page so it can tell a refresh from an appended
        // page.
        CircleApi.getHotThread(getActivity(), nextPage, new HotThreadCallback(this, clear, nextPage));
    }


    private void loadPlateCache() {
        String content = PrefsManager.getCachePrefs().getString(PLATES_CACHE_KEY);
        if (content != null) {
            try {
                // The plate cache uses parseJson, while the hot cache uses fromJson with an empty
                // rule array.
                ForumPlateRecommend data = JsonUtils.parseJson(content, ForumPlateRecommend.class);
                List<PlateItemInfo> plates = data.getRecommentlist();
                if (!ArrayUtils2.isEmpty(plates)) {
                    progressLayout.setVisibility(View.GONE);
                    plateLoaded = true;
                }
                mAdapter.setPlateItems(plates);
            } catch (Exception ignore) {

            }
        }
    }

    private void loadPlates(boolean clear) {
        CircleApi.getRecommendForum(getActivity(), new PlateRecommendCallback(this, clear));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // When offline, the refresh animation stops at once and the current content stays.
        if (!ViewUtils.checkNetAvailable(false)) {
            stopSmart(refreshLayout);
            return;
        }
        loadPlates(true);
        loadBlogs(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        if (!ViewUtils.checkNetAvailable(false)) {
            stopSmart(refreshLayout);
            return;
        }
        // Load-more fetches only hot threads; plates are one list and are reloaded only on
        // refresh.
        loadBlogs(false);
    }
}
