/*
 * Shows a blog's video as the first page of a vertically swiped list of further videos, with one
 * child fragment hosting each page. initView wires the vertical pager, the refresh layout and a
 * VideoPagerAdapter. initData seeds the adapter with a page built from the blog detail, then asks
 * the server for more slides through requestHistory, starting from lastVideoId. The static
 * accessors expose the shared fields requesting, loadingMore, lastVideoId and currentPosition to
 * the listener and callback objects, which are built with this fragment. The adapter commits its
 * fragment transactions at once, releases a page's player when the page is destroyed and resumes
 * playback when a page becomes primary.
 */
package com.huawei.fans.module.forum.fragment.details;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.VideoPagerItemData;
import com.huawei.fans.bean.forum.VideoSlideListData.Videoslide;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.adapter.BlogReplyDetailsAdapter;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.forum.popup.BlogPopupWindow;
import com.huawei.fans.video_player.PlayerTaskController;
import com.huawei.fans.view.refresh.SmartRefreshLayout;
import com.huawei.fans.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsHelper;
import unnamed.ArrayUtils2;
import unnamed.BlogFloorListener;
import unnamed.BlogVideoPagerInfo;
import unnamed.CircleApi;
import unnamed.CommentOperationDialog;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.DialogUtils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.PagerItemCallback;
import unnamed.LoadMoreCallback;
import unnamed.Logger5;
import unnamed.NetworkUtils;
import androidx.annotation.NonNull;
import unnamed.OnLoadMoreAnimalEndedListener;
import unnamed.PlayerListener;
import unnamed.PopupUtil;
import unnamed.RefreshLayout;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.VideoGuideDialog;
import unnamed.VideoPagePageListener;
import unnamed.VideoSlideLoadCallback2;

/**
 * 帖子详情-视频轮播
 *
 */
public class BlogDetailsVideoPagerFragment2 extends BaseBlogDetailsFragment implements OnRefreshLoadMoreListener {
    /**
     * Built during field initialization, so it is attached to this fragment before any lifecycle
     * callback runs. The adapter passes this same object to every PagerItem as both its floor
     * listener and its player listener.
     */
    public BlogVideoPagerInfo playerManager = createPlayerManager();
    public VerticalViewPager mViewPager;
    public SmartRefreshLayout refreshLayout;

    public VideoPagerAdapter pagerAdapter;
    public PlayerTaskController.VideoRecord videoRecord = PlayerTaskController.getVideoRecord();
    /**
     * Starts at the controller's recorded lastId and is the start id given to requestHistory on
     * the first load and on each load-more.
     */
    public long lastVideoId = videoRecord.lastId;
    public boolean loadingMore;
    public BlogPopupWindow popupWindow;

    /**
     * Once set, warnMobileDataUsage shows no further toast for this fragment instance, even when
     * the network event arrives again.
     */
    public boolean mobileNetworkWarned = false;// 移动网络提醒

    /**
     * 设置刷新是否可用
     */
    private void setRefreshState(boolean canLoadMore, boolean loadingMore, boolean showLoadMoreTrailer) {
        refreshLayout.setEnableLoadMore(canLoadMore);
        // Restores normal dragging, which initView turns off with a rate of 0.
        refreshLayout.setDragRate(1.0F);
        // The footer is 60 high when no load-more trailer is shown and collapses to 0 when auto
        // load-more shows it.
        refreshLayout.setFooterHeight(!showLoadMoreTrailer ? 60.0F : 0.0F);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(showLoadMoreTrailer);
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details);
    }

    @Override
    public boolean needLogCurrentMethod() {
        return true;
    }

    // 创建播放器管理类
    private BlogVideoPagerInfo createPlayerManager() {
        BlogVideoPagerInfo playerManager = new BlogVideoPagerInfo();
        playerManager.attach(this);
        return playerManager;
    }

    /**
     * These listeners are created at field initialization with this fragment, so they must exist
     * before initView registers them on the pager and the refresh layout.
     */
    public OnLoadMoreAnimalEndedListener loadMoreListener = new LoadMoreCallback(this);
    public ViewPager.OnPageChangeListener pageChangeListener = new VideoPagePageListener(this);

    public BlogDetailsVideoPageItemFragment.Callback itemCallback = new PagerItemCallback(this);

    /**
     * 设置刷新是否可用
     */
    public static void setRefreshState(BlogDetailsVideoPagerFragment2 fragment,
                                       boolean canLoadMore,
                                       boolean loadingMore,
                                       boolean showLoadMoreTrailer) {
        fragment.setRefreshState(canLoadMore, loadingMore, showLoadMoreTrailer);
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_video_pager2;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void initView() {
        mViewPager = (VerticalViewPager) $(R.id.vertical_pager);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout_video);
        // Refresh and load-more start disabled with no drag; the setRefreshState call at the end
        // of this method then enables load-more and restores the drag rate.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setDragRate(0.0F);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setLoadMoreAnimalEnded(loadMoreListener);

        mViewPager.setOnPageChangeListener(pageChangeListener);

        pagerAdapter = new VideoPagerAdapter(getChildFragmentManager(), playerManager, itemCallback, getContext());
        // Keeps at most one page on each side of the current one alive, so pages further away go
        // through destroyItem and have their players released.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);

        clearEditor();

        adapter = new BlogReplyDetailsAdapter();
        refreshFloor(null, false);

        setRefreshState(true, true, false);
    }

    @Override
    public void initData() {
        // setBlogInfo first clears the list, so the blog's own video is always page 0 before any
        // fetched slides are added after it.
        pagerAdapter.setBlogInfo(getBlogDetailInfo());
        // Passes false because no pull gesture is running, so there is no refresh animation to
        // stop if a request is already in flight.
        requestHistory(lastVideoId, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //保持屏幕常亮
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Checks the network once when the activity is ready. Later checks come only from the
        // network event handled in receiveEvent.
        warnMobileDataUsage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result only to the fragment of the page that is currently shown.
        PagerItem pagerItem = pagerAdapter.getItemAt(mViewPager.getCurrentItem());
        if (pagerItem != null && pagerItem.getFragment() != null) {
            pagerItem.getFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * FragmentPagerAdapter
     */
    public static class VideoPagerAdapter extends FragmentPagerAdapter {
        /**
         * Lets reportVideoView fire only on the first change of primary page, which tracks just
         * the first video viewed.
         */
        public boolean first = true;
        /**
         * The list index of each item is its pager position. getItemAt, getCount and
         * getItemPosition all read this list.
         */
        public final List<PagerItem> items;
        public final FragmentManager mFragmentManager;
        /**
         * The adapter keeps its own transaction. instantiateItem and destroyItem each open one,
         * and finishUpdate commits it at once.
         */
        public FragmentTransaction mCurTransaction = null;
        public Fragment mCurrentPrimaryItem = null;
        public BlogVideoPagerInfo playerManager;
        public BlogDetailsVideoPageItemFragment.Callback callback;

        public VideoPagerAdapter(FragmentManager fm, BlogVideoPagerInfo playerManager, BlogDetailsVideoPageItemFragment.Callback callback, Context context) {
            super(fm);
            this.mFragmentManager = fm;
            this.playerManager = playerManager;
            this.callback = callback;
            items = new ArrayList<>();
        }

        public static List getItems(VideoPagerAdapter adapter) {
            return adapter.items;
        }

        public void setVideoSlides(List<Videoslide> videoSlides) {
            // Appends after the existing pages and registers each slide's video URL and file size
            // with the player cache. A list that ArrayUtils2 reports as empty changes nothing and
            // triggers no notify.
            if (!ArrayUtils2.isEmpty(videoSlides)) {
                int size = ArrayUtils2.size(videoSlides);
                for (int i = 0; i < size; i++) {
                    Videoslide item = videoSlides.get(i);
                    PagerItem pagerItem = PagerItem.create2(item, playerManager, playerManager);
                    items.add(pagerItem);
                    PlayerTaskController.getCache().addCache(item.getVideo().getVideourl(), item.getVideo().getFilesize());
                }
                notifyDataSetChanged();
            }
        }

        // 发送视频埋点
        private void reportVideoView(PagerItem item) {
            // Skips tracking when there is no item or the item has no slide. Otherwise it sends
            // the slide subject and its tid as a string.
            if (null == item) {
                return;
            }
            if (null == item.getVideoslide()) {
                return;
            }
            long videoId = item.getVideoslide().getTid();
            AnalyticsHelper.trackEvent(item.getVideoslide().getSubject(), StringUtils.valueOf(videoId));
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Returns the PagerItem rather than the fragment, which is why isViewFromObject,
            // getItemPosition, setPrimaryItem and destroyItem all cast their object to PagerItem.
            PagerItem item = items.get(position);
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }
            // FragmentPagerAdapter's default item id is the position. A fragment already tagged
            // for this container and position is reattached; otherwise getItem creates a new one.
            final long itemId = getItemId(position);
            String name = makeFragmentName(container.getId(), itemId);
            BlogDetailsVideoPageItemFragment fragment = (BlogDetailsVideoPageItemFragment) mFragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                Logger5.Default.i("1_1********************************instantiateItem\t" + position);
                mCurTransaction.attach(fragment);
            } else {
                Logger5.Default.i("1_2********************************instantiateItem\t" + position);
                fragment = getItem(position);
                mCurTransaction.add(container.getId(), fragment,
                        makeFragmentName(container.getId(), itemId));
            }
            // Any page that is not the current primary one is hidden from menus and user
            // visibility until setPrimaryItem selects it.
            if (fragment != mCurrentPrimaryItem) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
            // Links item and fragment both ways: the fragment gets the item's floor listener and
            // the shared callback.
            item.setFragment(fragment);
            fragment.setFloorListener(PagerItem.getListener(item));
            fragment.setCallback(callback);
            // Commits right away so the fragment and its view exist before ViewPager calls
            // isViewFromObject.
            finishUpdate(null);
            return item;
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            if (mCurTransaction != null) {
                // Runs the transaction synchronously and does not fail when the host state has
                // already been saved. Clearing the field makes the next caller start a fresh
                // transaction.
                mCurTransaction.commitNowAllowingStateLoss();
                mCurTransaction = null;
            }
        }

        /**
         * 获得当前使用的 fragment name
         *
         * @param viewId 容器ID
         * @param id     当前页面
         * @return fragment name
         */
        public static String makeFragmentName(int viewId, long id) {
            // For example, a container id of 5 and an item id of 2 give "android:switcher:5:2",
            // the tag that instantiateItem looks up.
            return "android:switcher:" + viewId + ":" + id;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object item) {
            Fragment fragment = ((PagerItem) item).getFragment();
            // After destroyItem unlinks the fragment, no view can match this item.
            if (fragment == null) {
                return false;
            }
            return view == fragment.getView();
        }

        @Override
        public int getItemPosition(@NonNull Object item) {
            // Reports the item's current index in the list, which ViewPager compares with its
            // stored position after notifyDataSetChanged.
            return items.indexOf(item);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object item) {
            PagerItem pagerItem = (PagerItem) item;
            BlogDetailsVideoPageItemFragment fragment = pagerItem.getFragment();
            Fragment oldPrimaryItem = mCurrentPrimaryItem;
            mCurrentPrimaryItem = fragment;
            // Acts only when the primary page really changes. The old page is hidden, and the new
            // page is shown and resumes playback. This relies on instantiateItem having already
            // linked the fragment.
            if (fragment != oldPrimaryItem) {
                if (first) {
                    first = false;
                    reportVideoView(pagerItem);
                }
                Logger5.Default.i("********************************setPrimaryItem\t" + position);
                if (oldPrimaryItem != null) {
                    oldPrimaryItem.setMenuVisibility(false);
                    oldPrimaryItem.setUserVisibleHint(false);
                }
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
                fragment.resumePlayback();
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object o) {
            Logger5.Default.i("5********************************destroyItem\t" + position);
            PagerItem item = (PagerItem) o;

            if (mCurTransaction == null) {
                Logger5.Default.i("\t\t" + position);
                mCurTransaction = mFragmentManager.beginTransaction();
            }
            BlogDetailsVideoPageItemFragment fragment = item.getFragment();
            // Releases the player before removing the fragment. Because the fragment is removed
            // rather than detached, a later instantiateItem finds no tagged fragment and creates a
            // new one.
            fragment.releasePlayer();
            mCurTransaction.remove(fragment);
            // Unlinks the fragment so isViewFromObject returns false and the item can be given a
            // new fragment later.
            item.setFragment(null);
            finishUpdate(null);
        }

        @Override
        public BlogDetailsVideoPageItemFragment getItem(int position) {
            PagerItem pagerItem = getItemAt(position);
            Videoslide videoslide = pagerItem.videoslide;
            pagerItem.getBlogDetailInfo();
            // Creates a new page fragment from the item and its position. instantiateItem calls
            // this only when no fragment with the matching tag exists.
            return BlogDetailsVideoPageItemFragment.newInstance(pagerItem, position);
        }

        /**
         * 设置帖子信息
         *
         * @param blogInfo 帖子信息
         */
        public void setBlogInfo(BlogDetailInfo blogInfo) {
            // Always empties the list. When blogInfo is null or cannot be turned into a slide, the
            // list stays empty and no notify is sent.
            items.clear();
            if (null != blogInfo) {
                PagerItem videoPagerItem = PagerItem.fromBlogInfo(blogInfo, playerManager, playerManager);
                if (null != videoPagerItem) {
                    items.add(videoPagerItem);
                    notifyDataSetChanged();
                }
            }
        }

        public PagerItem getItemAt(int posistion) {
            // Throws for a position outside the list, so callers such as refreshShareCount check
            // the bounds first.
            return items.get(posistion);
        }
    }

    /**
     * PagerItem 数据
     */
    public static class PagerItem extends VideoPagerItemData {
        /**
         * Set by the adapter in instantiateItem and cleared in destroyItem, so it is non-null only
         * while the page is alive.
         */
        public BlogDetailsVideoPageItemFragment fragment;
        public BlogFloorListener listener;
        public PlayerListener playerListener;

        public PagerItem(@NonNull Videoslide videoslide, BlogDetailInfo blogInfo) {
            super(videoslide, blogInfo);
        }

        public PagerItem(@NonNull Videoslide videoslide, BlogDetailInfo blogInfo, BlogFloorListener listener, PlayerListener playerListener) {
            super(videoslide, blogInfo);
            this.listener = listener;
            this.playerListener = playerListener;
        }

        public static BlogFloorListener getListener(PagerItem item) {
            return item.listener;
        }

        public static PagerItem create2(Videoslide videoslide, BlogFloorListener listener, PlayerListener playerListener) {
            // Fetched slides carry no blog detail. Only the page built by fromBlogInfo has one.
            return new PagerItem(videoslide, null, listener, playerListener);
        }

        public static PagerItem fromBlogInfo(BlogDetailInfo blogInfo, BlogFloorListener listener, PlayerListener playerListener) {
            // Returns null when the blog detail cannot be turned into a slide, and setBlogInfo
            // then adds no page.
            Videoslide videoslide = Videoslide.translate(blogInfo);
            if (null != videoslide) {
                return new PagerItem(videoslide, blogInfo, listener, playerListener);
            }
            return null;
        }

        public BlogDetailsVideoPageItemFragment getFragment() {
            return fragment;
        }

        public void setFragment(BlogDetailsVideoPageItemFragment f) {
            fragment = f;
        }
    }

    // 请求视频的上一页
    public boolean requesting = false;
    /**
     * Stays -1 until setCurrentPosition is called.
     */
    public int currentPosition = -1;

    @Override
    public void widgetClick(View v) {
        // The back view closes the whole activity. Every other view is handled by the base class.
        if (v == mBackView) {
            if (null == getActivity()) {
                return;
            }
            getActivity().finish();
        } else {
            super.widgetClick(v);
        }
    }

    public void onCollapse() {

    }

    // 为 true 时禁止翻页和刷新
    public void setInteractionLocked(boolean locked) {
        logCurrentMethod();
        // Stops any running refresh or load animation first. Then it sets both the scroll flag and
        // the enabled flag on the pager and on the refresh layout.
        stopSmart(refreshLayout);
        mViewPager.setScrollable(!locked);
        refreshLayout.setScrollable(!locked);
        mViewPager.setEnabled(!locked);
        refreshLayout.setEnabled(!locked);
    }

    /**
     * 请求上一页视频
     *
     * @param smart 刷新布局
     * @param start 起始ID
     */
    private void requestHistory(long start, boolean smart) {
        // While a request is in flight, a load-more gesture only has its animation stopped and no
        // second call is made.
        if (requesting) {
            if (smart) {
                stopSmart(refreshLayout);
            }
            return;
        }
        requesting = true;
        long tid = getTid();
        long lastId = videoRecord.startPosition;
        long last1 = videoRecord.endPosition;
        // Sends the start id only when it is past the recorded end position, otherwise 0. For
        // example, with an end position of 100, a start of 120 sends 120 and a start of 80 sends
        // 0.
        long last2 = start > last1 ? start : 0;
        // The callback gets the recorded start position, the end position, the id actually sent
        // and the original start.
        CircleApi.getVideoShowSlide(this, tid, last2, new VideoSlideLoadCallback2(this, lastId, last1, last2, start));
    }

    /**
     * 停止刷新
     *
     * @param smart 刷新布局
     */
    public static void stopSmart(BlogDetailsVideoPagerFragment2 fragment, RefreshLayout smart) {
        fragment.stopSmart(smart);
    }

    /**
     * 请求历史视频
     *
     * @param start 上一页ID
     * @param smart 刷新布局
     */
    public static void loadVideoHistory(BlogDetailsVideoPagerFragment2 fragment, long start, boolean smart) {
        fragment.requestHistory(start, smart);
    }

    /**
     * 设置正在加载更多
     *
     * @param fragment fragment
     */
    public static boolean setLoadingMore(BlogDetailsVideoPagerFragment2 fragment, boolean loadingMore) {
        // Returns the assigned value, since a Java assignment evaluates to the new value.
        return fragment.loadingMore = loadingMore;
    }

    public static int setCurrentPosition(BlogDetailsVideoPagerFragment2 fragment, int position) {
        return fragment.currentPosition = position;
    }

    public static SmartRefreshLayout getRefreshLayout(BlogDetailsVideoPagerFragment2 f) {
        return f.refreshLayout;
    }

    public static BlogDetailsVideoPagerFragment2.VideoPagerAdapter getPagerAdapter(BlogDetailsVideoPagerFragment2 f) {
        return f.pagerAdapter;
    }

    public static VerticalViewPager getViewPager(BlogDetailsVideoPagerFragment2 f) {
        return f.mViewPager;
    }

    public static int getCurrentPosition(BlogDetailsVideoPagerFragment2 f) {
        return f.currentPosition;
    }

    public static PlayerTaskController.VideoRecord getVideoRecord(BlogDetailsVideoPagerFragment2 f) {
        return f.videoRecord;
    }

    public static long getLastVideoId(BlogDetailsVideoPagerFragment2 f) {
        return f.lastVideoId;
    }

    public static boolean isLoadingMore(BlogDetailsVideoPagerFragment2 f) {
        return f.loadingMore;
    }

    public static long setLastVideoId(BlogDetailsVideoPagerFragment2 f, long lastVideoId) {
        f.lastVideoId = lastVideoId;
        return lastVideoId;
    }

    public static boolean setRequesting(BlogDetailsVideoPagerFragment2 f, boolean requesting) {
        f.requesting = requesting;
        return requesting;
    }

    /**
     * 当前点的位置
     *
     * @param rid rid
     * @param fid fid
     * @return this
     */
    private BlogDetailsVideoPagerFragment2 updateLocation(BlogDetailInfo item, int rid, int fid) {
        // The same rid is passed as both current-page arguments before the target floor position
        // is set.
        getLocation().setCurrentPages(rid, rid);
        getLocation().setDesPosition(fid);
        getLocation().update(item);
        return this;
    }

    public static BlogDetailsVideoPagerFragment2 newInstance(BlogDetailInfo item, int rid, int fid) {
        BlogDetailsVideoPagerFragment2 fragment = new BlogDetailsVideoPagerFragment2();
        // The blog detail is applied before the title and the location, which both read the same
        // item.
        fragment.applyBlogInfo(item);
        fragment.showTitle(item);
        fragment.updateLocation(item, rid, fid);
        return fragment;
    }

    // 设置帖子详情
    private void applyBlogInfo(BlogDetailInfo item) {
        // Only the first non-null detail is applied. A fragment that already holds a detail keeps
        // it.
        if (null == getBlogDetailInfo() && null != item) {
            setBlogDetail(item);
        }
    }

    @Override
    public void setBlogDetail(BlogDetailInfo item) {
        super.setBlogDetail(item);
    }

    @Override
    public void stopRefresh() {
        stopSmart(refreshLayout);
    }

    private void showGuideIfNeeded() {
        if (PlayerTaskController.getGuidNeedShow()) {
            // Clears the flag before showing the dialog, so the guide appears at most once even
            // though onResume calls this each time.
            PlayerTaskController.setGuidNeedShow(false);
            DialogUtils.showDialogIf(VideoGuideDialog.create(getActivity()), true);
        }
    }

    @Override
    public void refreshFollowState() {

    }

    @Override
    public void refreshShareCount() {
        // The page currently shown is refreshed, including the first page.
        int position = mViewPager.getCurrentItem();
        // Bounds are checked because getItemAt would throw for a position outside the list.
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PagerItem pagerItem = pagerAdapter.getItemAt(position);
            if (pagerItem != null && pagerItem.getFragment() != null) {
                pagerItem.getFragment().refreshShareCount();
            }
        }
    }

    @Override
    public void refreshPraiseState() {
    }

    @Override
    public void dismissPopupsAndMode() {
        super.dismissPopupsAndMode();
        // Also closes this fragment's own popup, besides what the base class dismisses.
        PopupUtil.dismiss(popupWindow);
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1069092:
                // Runs the mobile-data check again, but mobileNetworkWarned keeps the toast from
                // repeating.
                warnMobileDataUsage();
                break;
        }
    }

    @Override
    public void clearState() {
        // Clears the detail, detaches the load-more listener, releases the players, unhooks the
        // controller and the publish callback, and clears dialogs, all before the base class
        // cleanup runs last.
        setBlogDetail(null);
        if (null != refreshLayout) {
            refreshLayout.setLoadMoreAnimalEnded(null);
        }
        if (null != playerManager) {
            playerManager.release();
        }
        if (null != mController) {
            mController.setController(null);
        }
        if (null != publishHelper) {
            publishHelper.setCallback((CommentOperationDialog.OperationCallback) null);
        }
        DialogUtils.clearCurrentDialog();

        if (null != popupWindow) {
            popupWindow = null;
        }
        super.clearState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, but the guide's stored flag limits it to a single showing.
        showGuideIfNeeded();
    }

    public void onItemSelected(BlogItemInfo item) {

    }

    public void refreshThemeCountAndHeat() {

    }

    public void onReload() {
        // 无处理
    }

    public void onFloorsLoaded() {
        // 无处理
    }

    public void onItemUpdated(BlogItemInfo item) {
        // 无处理
    }

    public void onFloorSelected(BlogFloorInfo floor) {
        // 无处理
    }

    @Override
    public void refreshFloor(BlogFloorInfo floor, boolean del) {

    }

    @Override
    public void onHostLoaded(boolean refreshing, int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // 无处理
    }

    @Override
    public void onPageScrolled(int position, int positionOffset) {
        // 无处理
    }

    /**
     * 检测分享刷新
     */
    @Override
    public void onShareCompleted(long tid) {
        List<PagerItem> items2 = VideoPagerAdapter.getItems(pagerAdapter);
        // Forwards to the first item whose slide tid matches. The loop stops at that item even
        // when it has no live fragment.
        for (PagerItem item : items2) {
            if (item.getVideoslide().getTid() != tid) {
                continue;
            }
            if (item != null && item.getVideoslide() != null && item != null && item.getFragment() != null) {
                item.getFragment().onShareCompleted(tid);
            }
            break;
        }
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType type, ResolveInfo resolveInfo) {
        BlogDetailInfo blogInfo = getBlogDetailInfo();
        // A thumbnail is returned only when the blog allows share images and the share type is 1
        // to 4. In that case it is the image of the video on the current page.
        if (blogInfo == null || !blogInfo.isShareuseimg()) {
            return null;
        }
        boolean isWechat = type != null && type.mType == 1;
        boolean isWechatMoments = type != null && type.mType == 2;
        boolean isQQ = type != null && type.mType == 3;
        boolean isQQZone = type != null && type.mType == 4;
        if (isWechat || isWechatMoments || isQQ || isQQZone) {
            int pos = mViewPager.getCurrentItem();
            if (pos >= 0) {
                VideoPagerItemData data = pagerAdapter.getItemAt(pos);
                if (data != null) {
                    return data.videoslide.getVideo().getVideoimg();
                }
            }
        }
        return null;
    }

    private boolean shouldShowNetworkRemind() {
        Logger5.Default.i("*************************needCheckByNetRemindDialog");
        // With no activity this returns true. With no network it returns false. Otherwise it
        // returns true only when no warning has been shown yet and the network is neither Wi-Fi
        // nor unknown.
        if (null == getActivity()) {
            return true;
        }

        // 检测网络
        if (!NetworkUtils.isNetworkAvailable(HwFansApplication.getContext())) {
            return false;
        }

        boolean wifiOrUnknownNetwork = NetworkUtils.isWifiOrUnknownNetwork();
        return !mobileNetworkWarned && !wifiOrUnknownNetwork;
    }

    /**
     * Shows the toast at most once and sets the flag first. It always returns false.
     */
    private boolean warnMobileDataUsage() {
        if (shouldShowNetworkRemind()) {
            mobileNetworkWarned = true;
            ToastHelper.showText("当前正使用移动网络播放，请注意流量消耗");
        }
        return false;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Marks load-more as in progress, and fetches more slides only when the event comes from
        // this fragment's own refresh layout.
        loadingMore = true;
        if (refreshLayout == this.refreshLayout) {
            requestHistory(lastVideoId, true);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down never fetches anything. It stops the animation at once and shows a message
        // that there is no earlier history.
        if (refreshLayout == this.refreshLayout) {
            stopSmart(refreshLayout);
            ToastHelper.show(R.string.msg_video_no_more_history);
        }
    }
}
