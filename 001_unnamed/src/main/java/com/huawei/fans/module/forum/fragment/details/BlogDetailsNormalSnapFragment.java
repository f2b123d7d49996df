/*
 * Shows one forum thread as a two-column staggered grid of floors, followed by a list of
 * recommended snaps that loads page by page. A SmartRefreshLayout drives loading: pull-down calls
 * onRefresh and pull-up calls onLoadMore. Both build a BlogDetailLocation and pass it to
 * loadLocation, which fetches floors through CircleApi.viewThreadByOrder. When page 1 is requested
 * in normal mode, loadTopicPage also fetches the recommendations through
 * CircleApi.getHandPhotoLike. The callbacks write back into currentPage, loadingFlag and the
 * refresh layout through the public static accessors. clearState tears down the adapter,
 * presenter, dialogs and listeners in order before the base class clears its own state.
 */
package com.huawei.fans.module.forum.fragment.details;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.BlogPraiseInfo;
import com.huawei.fans.bean.forum.BlogSnapItem;
import com.huawei.fans.bean.forum.Debate;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.adapter.BlogNormalSnapDetailsAdapter;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.forum.layoutmananger.TextClickableStaggeredGridLayoutManager;
import com.huawei.fans.module.forum.popup.BlogPopupWindow;
import com.huawei.fans.module.openbeta.activity.OpenBateActivity;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.BlogDetailsLoadCallback;
import unnamed.BlogDetailDelegate;
import unnamed.BlogSnapActionListener;
import unnamed.BlogSnapRecommendCallback;
import unnamed.CircleApi;
import unnamed.SnapDetailsClickListener;
import unnamed.ClickHandler;
import unnamed.CommentOperationDialog;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.DensityUtils;
import unnamed.DialogBuilder;
import unnamed.DialogUtils;
import unnamed.ReplyDetailsHost;
import unnamed.FloorDialogListener;
import unnamed.FloorItemDecoration;
import androidx.annotation.NonNull;
import unnamed.PageJumpDialog;
import unnamed.NormalSnapPageSelectListener;
import unnamed.PopupUtil;
import unnamed.PrefsManager;
import unnamed.RefreshLayout;
import unnamed.ReplyPictureListener;
import unnamed.ReplyDialog;
import unnamed.FloorLoadCallback;
import unnamed.ScrollListener;
import unnamed.BlogSnapScrollToPositionTask;
import unnamed.SnapListener;
import unnamed.StaggeredScrollListener;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.ViewAccessibilityUtils;
import unnamed.ViewUtils;

public class BlogDetailsNormalSnapFragment extends BaseBlogDetailsFragment
        implements OnRefreshLoadMoreListener, SnapListener {
    /**
     * Page number of the recommendation list last loaded; loadTopicPage requests currentPage + 1
     * when it is not restarting from page 1, and setCurrentPage lets the result callback advance
     * it.
     */
    public int currentPage = 0;
    /**
     * Number of recommendation items requested per call to getHandPhotoLike.
     */
    public int pageSize = 20;
    /**
     * Built during field initialisation, before any view exists, and already bound to this
     * fragment; initView later wires it into the adapter and the bottom bar, and clearState
     * releases it.
     */
    public BlogDetailDelegate blogPresenter = createPresenter();

    /**
     * Set by setPullDownEnabled: newInstance sets it to true only when desPosition is at most 1,
     * and onLoadMore clears it; isReplyLimited returns true only while it is set.
     */
    public boolean allowPullDown = true;
    /**
     * Set to true each time loadTopicPage starts a request; setLoadingFlag lets the recommendation
     * callback change it.
     */
    public boolean loadingFlag;
    public Toolbar toolbar;
    public ImageView mCustomView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView mRecyclerView;
    public BlogPopupWindow popupWindow;
    public Holder bottomBar;
    /**
     * One handler serves the back, title and options views of the custom action bar; clearState
     * releases it first.
     */
    public ClickHandler mClickListener = new ClickHandler(new SnapDetailsClickListener(this));
    /**
     * Held in a field so clearState can remove this exact instance from the RecyclerView before
     * nulling it.
     */
    public RecyclerView.OnScrollListener mScrollListener = new ScrollListener(this);

    @Override
    public View getOverAll() {
        return mRecyclerView;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext()
                .getString(R.string.page_name_blog_details);
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_normal;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // Casts the host to AppCompatActivity, so this fragment must be hosted by one; the rest of
        // the setup runs only if that activity has a support action bar.
        mActionBar = ((AppCompatActivity) getActivity())
                .getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            // 并且使自定义的标题可用
            mActionBar.setDisplayShowCustomEnabled(true);
            // 自定义布局-使用ActionBar.LayoutParams布局参数
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Inflated with a null parent, so the MATCH_PARENT params passed to setCustomView
            // below decide the layout.
            LayoutInflater inflater = LayoutInflater.from(getContext().getApplicationContext());
            View customActionBarView = inflater.inflate(R.layout.view_actionbar_custom_blog_details, null);
            mActionBar.setCustomView(customActionBarView, params); //布局标题
            // 初始化标题布局的子View
            mBackView = (ImageView) customActionBarView
                    .findViewById(R.id.noedit_break);
            mTitleView = (TextView) customActionBarView
                    .findViewById(R.id.noedit_title);
            mBackView.setOnClickListener(mClickListener);
            mTitleView.setOnClickListener(mClickListener);
            ViewUtils.setFakeBold(mTitleView, true);

            mCustomView = (ImageView) customActionBarView
                    .findViewById(R.id.ab_options);
            mCustomView.setVisibility(View.VISIBLE);
            mCustomView.setOnClickListener(mClickListener);
            ViewAccessibilityUtils.setDescriptionRes(mCustomView, R.string.ass_option_more);

            // Also sets the options view's visibility, which hides it for drafts.
            showTitle(getBlogDetailInfo());
        }
    }

    @Override
    public void initData() {
        // With no thread detail yet, a one-time autoRefresh triggers onRefresh through the
        // listener registered in initView. With detail already passed in, the remaining data is
        // loaded directly instead.
        if (getBlogDetailInfo() == null) {
            if (!isInited()) {
                refreshLayout.autoRefresh();
            }
        } else {
            // Without a host floor, reply page 1 is fetched; otherwise recommendations restart
            // from page 1 with loadingBottom true and must false.
            if (getHostFloorInfo() == null) {
                this.loadReplyPage(1);
            } else {
                this.loadTopicPage(getTid(), true, true, false);
            }
            adapter.refreshItems();
            // The comments-open flag is used only once: it is cleared, and then the list scrolls
            // to the comments after a 100 ms delay so the refreshed items can be laid out.
            if (isCommentsOpen()) {
                setCommentsOpen(false);
                postScrollRunnable(mRecyclerView, adapter, 100L);
            }
        }
    }

    @Override
    public void initTopCallback() {
        // Registers this fragment as mTopPop's scroll callback before the base class runs its own
        // setup.
        mTopPop.setCanScrollCallback(this);
        super.initTopCallback();
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) $(R.id.recycler_view);
        // FOCUS_AFTER_DESCENDANTS lets the list itself take focus only when no child wants it.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.addOnScrollListener(mScrollListener);
        bottomBar = new Holder(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));

        // Creates the reply and comment-operation helpers; if there is no base activity it returns
        // early and leaves them null, which clearState tolerates.
        initControllers();
        clearEditor();
        // Two spans; getCurrentPageIndex and scrollToCommentPosition size their position arrays to
        // 2 because findFirstVisibleItemPositions fills one entry per span.
        mRecyclerView.setLayoutManager(new TextClickableStaggeredGridLayoutManager(2));
        mRecyclerView.addOnScrollListener(new StaggeredScrollListener(this));
        mRecyclerView.addItemDecoration(new FloorItemDecoration(this));
        // 设置adapter
        adapter = new BlogNormalSnapDetailsAdapter();
        adapter.setCallback(blogPresenter);
        adapter.setSnapListener(this);
        adapter.setVoteListener(blogPresenter);
        adapter.setFeedbackListener(blogPresenter);
        adapter.setPublicBetaListener(blogPresenter);
        // A cache size of 0 means every view scrolled back into sight is re-bound through the
        // adapter.
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setAdapter(adapter);
        adapter.refreshItems();
        // Registered only after the adapter is attached, so pull-down and pull-up never reach a
        // list without an adapter.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        bottomBar.bindListener(blogPresenter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation of an initialised fragment, jumps back to the floor at the destination
        // position.
        if (isInited()) {
            onPageScrolled(getDesPosition(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void clearState() {
        // Teardown order: click handler, thread detail, then adapter release before detaching it.
        // Next come the presenter, the dialog callbacks and the refresh listener. Last, the scroll
        // listener is removed before the RecyclerView reference is dropped, so onPageScrolled
        // returns early from then on.
        mClickListener.release();

        setBlogDetail((BlogDetailInfo) null);
        if (adapter != null) {
            adapter.release();
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        if (blogPresenter != null) {
            blogPresenter.release();
        }
        if (mController != null) {
            mController.setController(null);
        }
        if (publishHelper != null) {
            publishHelper.setCallback((CommentOperationDialog.OperationCallback) null);
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(null);
        }
        DialogUtils.clearCurrentDialog();
        if (popupWindow != null) {
            popupWindow = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView = null;
        }
        if (mScrollListener != null) {
            mScrollListener = null;
        }
        super.clearState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but showFeedbackGuide itself ensures the guide is only shown once.
        showFeedbackGuide();
    }

    @Override
    public boolean shouldShowSnaps() {
        // 是否是第一页
        BlogDetailInfo info = getBlogDetailInfo();
        // Recommendations are shown only when the detail is loaded, it is not a draft, the view
        // starts at page 1 and "only host" mode is off.
        if (info != null && !ViewUtils.isNonZero(getBlogDetailInfo().getIsdrafts())) {
            BlogDetailLocation location = getLocation();
            return location.getCurrentBeginPage() == 1 && !location.isJustHost(); // 普通模式下，非仅楼主模式
        }
        return false;
    }

    private void reloadLocation() {
        // Converts a 1-based floor position to a page: with 20 per page, position 45 gives (44 /
        // 20) + 1 = 3 and position 20 gives 0 + 1 = 1. A reply id is handled next, then a reset to
        // the default location.
        if (getDesPosition() > 0) {
            int pageNum = (getDesPosition() - 1) / getLocation()
                    .getPerPageCount() + 1;
            loadLocation(BlogDetailLocation.createLocationJumpPage(getLocation(), pageNum,
                    getDesPosition()));
        } else if (getPid() > 0L) {
            refreshLayout.autoRefresh();
            loadFloorsByUser(getPid(), false);
        } else {
            loadLocation(BlogDetailLocation.createLocationResetData(getLocation()));
        }
    }

    @Override
    public void stopRefresh() {
        stopSmart(refreshLayout);
    }


    @Override
    public void loadReplyPage(int page) {
        // Page numbers below 1 are clamped to 1 before the request; the result is handled by
        // FloorLoadCallback.
        if (page <= 0) {
            page = 1;
        }
        CircleApi.viewThread(getActivity(), 0L, getTid(),
                page, 1, new FloorLoadCallback(this, 0));
    }

    /**
     * 滚动到指定页的第一项
     *
     * @param page 页码
     */
    @Override
    public void onPageSelected(int page) {
        // Walks items in adapter order. Rows without floor info count as page 0 and are skipped,
        // and the first row whose floor page is at least the requested page is scrolled to the
        // top. For example, page 3 over floor pages 1, 1, 2, 4 lands on the fourth row; if no row
        // qualifies, nothing scrolls.
        for (int j = 0; j < adapter.getItemCount(); j++) {
            //遍历视图中每一项
            BaseBlogDetailsAdapter.ItemData data = adapter.getItem(j).getData();
            int index = 0;
            if (data != null && data.floorInfo != null) {
                index = data.floorInfo.getAtPageIndex();
            }
            if (index < page) {
                continue;
            }
            if (index >= page) {
                StaggeredGridLayoutManager llm = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(j, 0);
                break;
            }
        }
    }

    @Override
    public void dismissPopupsAndMode() {
        super.dismissPopupsAndMode();
        PopupUtil.dismiss(popupWindow);
    }

    public void onItemInfoClick(BlogItemInfo info) {
    }

    @Override
    public boolean isSupportedHostJump() {
        return true;
    }

    private void initControllers() {
        // Both helpers need the base activity; without it they stay unset.
        if (getBaseActivity() == null) {
            return;
        }
        mController = ReplyDialog.create(getBaseActivity());
        mController.setController(new ReplyPictureListener(this));
        publishHelper = CommentOperationDialog.create(getBaseActivity());
        publishHelper.setCallback(new BlogSnapActionListener(this));
    }

    /**
     * Called from the field initialiser of blogPresenter, so it runs before the constructor body
     * and before any view exists.
     */
    private BlogDetailDelegate createPresenter() {
        BlogDetailDelegate presenter = new BlogDetailDelegate();
        presenter.bindListeners(this);
        return presenter;
    }

    private void showFeedbackGuide() {
        if (getBlogDetailInfo() == null) {
            return;
        }
        // 反馈引导只显示一次
        if (ViewUtils.isNonZero(getBlogDetailInfo().getIsfeedback())
                && PrefsManager.getForumPrefs().getBoolean("guide_feedback", true)) {
            PrefsManager.getForumPrefs().putBoolean("guide_feedback", false);
            DialogUtils.showDialogIf(ReplyDetailsHost.create(getActivity()), true);
        }
    }

    /**
     * 根据当前第一个可见项计算所在页码
     */
    private int getCurrentPageIndex() {
        // Uses the first visible position of the first span. At or past the snap header, the page
        // of the last loaded floor is used. Otherwise the search runs forward from that position
        // to the first row with floor info, then backward down to index 1. The fallback is page 1;
        // for example, a header at 5 followed by a floor on page 2 at 6 yields 2.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
        int[] positions = new int[2];
        layoutManager.findFirstVisibleItemPositions(positions);
        int first = positions[0];
        int snapStart = ((BlogNormalSnapDetailsAdapter) adapter).getSnapHeaderPosition();
        if (snapStart > 0 && first >= snapStart) {
            List<BlogFloorInfo> postlist = getBlogDetailInfo().getPostlist();
            if (!ArrayUtils2.isEmpty(postlist)) {
                return postlist.get(postlist.size() - 1).getAtPageIndex();
            }
        } else {
            for (int j = first; j < adapter.getItemCount(); j++) {
                adapter.getItem(j);
                if (adapter.getItem(j).getData() != null) {
                    BlogFloorInfo info = adapter.getItem(j).getData().floorInfo;
                    if (info != null) {
                        return info.getAtPageIndex();
                    }
                }
            }
            for (; first > 0; first--) {
                if (adapter.getItem(first).getData() != null) {
                    BlogFloorInfo info = adapter.getItem(first).getData().floorInfo;
                    if (info != null) {
                        return info.getAtPageIndex();
                    }
                }
            }
        }
        return 1;
    }

    public void onItemLongClick(BlogItemInfo info) {
    }

    private void triggerPopupMenu() {
        // The menu needs both the thread detail and its host floor; without either it is not
        // shown.
        BlogDetailInfo info = getBlogDetailInfo();
        if (info == null) {
            return;
        }
        BlogFloorInfo floor = getHostFloorInfo();
        if (floor == null) {
            return;
        }
        // The popup is created once, anchored to the options view, and reused; only its menu data
        // is rebuilt on each call.
        if (popupWindow == null) {
            popupWindow = new BlogPopupWindow((BaseActivity) getActivity());
            popupWindow.setClickListener(moreMenu);
            popupWindow.setAnchorView(mCustomView);
        }

        boolean hasMType = !StringUtils.isEmpty(floor.getMtype());
        boolean isSelf = isSelf(floor.getAuthorid());
        Debate debate = info.getDebate();
        // Editing is offered only when the host floor has a non-empty mtype, the thread has no
        // debate and the host floor's author is the current user.
        boolean editable = hasMType && debate == null && isSelf;

        boolean isRevert = getLocation().isRevert();
        // Moderator entries need the moderator flag and a non-empty moderator menu map.
        boolean showEdit = info != null && ViewUtils.isNonZero(info.getIsmoderator()) && !ArrayUtils2.isEmptyMap(info.getModemenus());
        boolean isJustHost = getLocation().isJustHost();
        popupWindow.setData(BlogPopupWindow.buildFullMenu(isSelf, isRevert, isJustHost, editable, showEdit, info));
        // Shown with offsets of 6 dp and 16 dp, converted to pixels for the current density.
        PopupUtil.show(popupWindow, DensityUtils.dp2px(6.0F), DensityUtils.dp2px(16.0F));
    }

    @Override
    public void onHostLoaded(boolean scrollToTop, int targetPosition) {
        showFeedbackGuide();
        refreshShareCount();
        if (targetPosition != 0) {
            adapter.refreshItems();
            onPageScrolled(targetPosition, 0);
        } else if (isCommentsOpen()) {
            setCommentsOpen(false);
            postScrollRunnable(mRecyclerView, adapter, 100L);
        } else if (scrollToTop) {
            adapter.refreshItems();
            mRecyclerView.scrollToPosition(0);
        } else {
            adapter.refreshItems();
        }
    }

    @Override
    public void refreshFloor(BlogFloorInfo floor, boolean result) {
        // The bottom bar's praise state follows only the host post, or a null floor; the adapter
        // is refreshed in every case.
        if (floor == null || floor.isHostPost()) {
            if (bottomBar != null) {
                bottomBar.updatePraise(result);
            }
        }
        refreshAdapter(false);
    }

    @Override
    public void onPageScrolled(int position, int offset) {
        if (mRecyclerView == null) {
            return;
        }
        StaggeredGridLayoutManager llm = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
        int count = adapter.getItemCount();
        for (int j = 0; j < count; j++) {
            BaseBlogDetailsAdapter.ItemData data = adapter.getItem(j).getData();
            if (data == null) {
                continue;
            }
            BlogFloorInfo floorInfo = data.floorInfo;
            if (floorInfo != null && floorInfo.getPosition() == position) {
                postMainRunnable(new BlogSnapScrollToPositionTask(this, llm, j), 50L);
                break;
            }
        }
    }

    /**
     * The static accessors below let the listener and callback classes created in this fragment
     * read its views and call its non-public methods.
     */
    public static ImageView getBackView(BlogDetailsNormalSnapFragment fragment) {
        return fragment.mBackView;
    }

    public static TextView getTitleView(BlogDetailsNormalSnapFragment fragment) {
        return fragment.mTitleView;
    }

    public static ImageView getCustomView(BlogDetailsNormalSnapFragment fragment) {
        return fragment.mCustomView;
    }

    public static void showPopupMenu(BlogDetailsNormalSnapFragment fragment) {
        fragment.triggerPopupMenu();
    }

    public static SmartRefreshLayout getRefreshLayout(BlogDetailsNormalSnapFragment fragment) {
        return fragment.refreshLayout;
    }

    /**
     * The stop* accessors all end the refresh or load animation on the given layout through
     * stopSmart.
     */
    public static void stopRefreshing(BlogDetailsNormalSnapFragment fragment, RefreshLayout layout) {
        fragment.stopSmart(layout);
    }

    public static void stopLoading(BlogDetailsNormalSnapFragment fragment, RefreshLayout layout) {
        fragment.stopSmart(layout);
    }

    public static void stopPageLoading(BlogDetailsNormalSnapFragment fragment, RefreshLayout layout) {
        fragment.stopSmart(layout);
    }

    public static void stopSnapLoading(BlogDetailsNormalSnapFragment fragment, RefreshLayout layout) {
        fragment.stopSmart(layout);
    }

    /**
     * Returns the value it set, so a caller can use the assignment inside an expression.
     */
    public static boolean setLoadingFlag(BlogDetailsNormalSnapFragment fragment, boolean loading) {
        fragment.loadingFlag = loading;
        return loading;
    }

    public static int setCurrentPage(BlogDetailsNormalSnapFragment fragment, int page) {
        fragment.currentPage = page;
        return page;
    }

    public static void loadTopicPage(BlogDetailsNormalSnapFragment fragment, long tid, boolean fromFirstPage,
                                     boolean loadingBottom, boolean must) {
        fragment.loadTopicPage(tid, fromFirstPage, loadingBottom, must);
    }

    /**
     * Sets both the begin and end page to the given page, so the view starts on a single page.
     * Pull-down is allowed only for a destination at or before the first floor, and the adapter is
     * not refreshed.
     */
    private BlogDetailsNormalSnapFragment setupLocation(BlogDetailInfo info, int page, int desPosition) {
        getLocation().setCurrentPages(page, page);
        getLocation().setDesPosition(desPosition);
        getLocation().update(info);
        setPullDownEnabled(desPosition <= 1, false);
        return this;
    }

    private void initBlogDetail(BlogDetailInfo info) {
        // Keeps an already-set detail; a null info is ignored.
        if (getBlogDetailInfo() == null && info != null) {
            setBlogDetail(info);
        }
    }

    @Override
    public void showPageJumpDialog() {
        // In reversed order the page-jump dialog is not offered and no message is shown.
        if (getLocation().isRevert()) {
            return;
        }
        // Needs loaded detail and a known page count: a single page gives a toast, more pages open
        // the dialog at the current page, and anything else asks for data first.
        if (getBlogDetailInfo() != null && getLocation() != null && getLocation().getTotalPage() != 0) {
            if (getLocation() != null && getLocation().getTotalPage() == 1) {
                ToastHelper.show(R.string.msg_direct_page_only_one_page);
                return;
            }
            DialogUtils.showDialog(PageJumpDialog.create(getActivity(), getCurrentPageIndex(), getLocation().getTotalPage())
                    .setCallback(new NormalSnapPageSelectListener(this)));
            return;
        }
        ToastHelper.show(R.string.msg_direct_page_need_init_data);
    }

    @Override
    public boolean isReplyLimited() {
        BlogDetailLocation location = getLocation();
        // True only while exactly page 1 is shown, "only host" mode is off and pull-down is still
        // allowed.
        return location.getCurrentBeginPage() == 1 && location.getCurrentEndPage() == 1
                && !location.isJustHost() && allowPullDown;
    }

    @Override
    public void refreshFollowState() {
        if (adapter != null) {
            adapter.refreshHostHead();
        }
    }

    @Override
    public void expand() {
        // Uses the same builder as onRefresh, with false; onLoadMore passes true.
        loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false));
    }

    @Override
    public void refreshPraiseState() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void onSwitchComment() {
        scrollToCommentPosition(mRecyclerView, adapter);
    }

    @Override
    public void refreshShareCount() {
        if (bottomBar != null) {
            bottomBar.update();
        }
    }

    public void refreshRewardState() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void refreshVote() {
        if (adapter != null) {
            adapter.refreshVote();
        }
    }

    public void setPullDownEnabled(boolean enabled, boolean refresh) {
        // Changing the flag re-renders the list only when refresh is requested and an adapter
        // exists.
        allowPullDown = enabled;
        if (refresh && adapter != null) {
            adapter.refreshItems();
        }
    }

    @Override
    public void setExpanded(boolean enabled) {
        setPullDownEnabled(enabled, true);
    }

    @Override
    public void receiveEvent(Event event) {
        // Events with this one code carry a BlogPraiseInfo that goes straight to the adapter's
        // praise update, and are dropped if there is no adapter. All other codes go to the base
        // class.
        if (event.getCode() != 1065473) {
            super.receiveEvent(event);
        } else if (adapter != null) {
            BlogPraiseInfo data = (BlogPraiseInfo) event.getData();
            ((BlogNormalSnapDetailsAdapter) adapter).updatePraise(data);
        }
    }

    @Override
    public void openPublicBeta() {
        // Opens only for a positive thread id and after the network and login check passes; the id
        // travels as an int extra, so the long is narrowed.
        if (getTid() > 0L && checkNetAndLoginState()) {
            Intent intent = new Intent(getActivity(), OpenBateActivity.class);
            intent.putExtra("tid", (int) getTid());
            startActivity(intent);
        }
    }

    @Override
    public void showFloorMenu(BlogFloorInfo info) {
        // The floor passed in is not used; the dialog's listener works on this fragment.
        DialogBuilder.create((BaseActivity) getActivity(), 1422, new FloorDialogListener(this)).show();
    }

    @Override
    public void setBlogDetail(BlogDetailInfo info) {
        super.setBlogDetail(info);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Any pull-up turns off pull-down first. Before initialisation the first load goes through
        // reloadLocation, which still knows the destination position or reply id.
        setPullDownEnabled(false, false);
        if (isInited()) {
            loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), true));
        } else {
            reloadLocation();
        }
    }

    @Override
    public void showTitle(BlogDetailInfo info) {
        super.showTitle(info);
        // mCustomView is null when newInstance calls this before the views exist; then only the
        // base title update runs.
        if (mCustomView != null) {
            // 草稿不显示更多菜单
            if (info != null && ViewUtils.isNonZero(info.getIsdrafts())) {
                mCustomView.setVisibility(View.GONE);
            } else {
                mCustomView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // The location from the first builder call is discarded. When recommendations are shown, a
        // pull-down fetches the next recommendation page with must set; otherwise floors are
        // reloaded through loadLocation.
        BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false);
        if (shouldShowSnaps()) {
            loadTopicPage(getTid(), false, false, true);
        } else {
            loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false));
        }
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType item, ResolveInfo resolveInfo) {
        BlogDetailInfo info = getBlogDetailInfo();
        // A thumbnail is returned only when the thread allows sharing its image and the share type
        // is 1, 2, 3 or 4; every other case yields null.
        boolean useImage = info != null && info.isShareuseimg();
        if (!useImage) {
            return null;
        }
        boolean supported = item != null
                && (item.mType == 1 || item.mType == 2 || item.mType == 3 || item.mType == 4);
        if (!supported) {
            return null;
        }
        return adapter != null ? adapter.getTag() : null;
    }

    public static BlogDetailsNormalSnapFragment newInstance(BlogDetailInfo info, int page, int desPosition,
                                                            boolean commentsOpen) {
        // The detail is set before showTitle and setupLocation so both see the same info. The
        // comments-open flag is consumed later by initData or onHostLoaded.
        BlogDetailsNormalSnapFragment fragment = new BlogDetailsNormalSnapFragment();
        fragment.initBlogDetail(info);
        fragment.showTitle(info);
        fragment.setupLocation(info, page, desPosition);
        fragment.setCommentsOpen(commentsOpen);
        return fragment;
    }

    @Override
    public void loadLocation(BlogDetailLocation location) {
        // 普通模式下请求第一页时同时加载推荐列表
        boolean loadSnaps = location.getRequestPage() == 1 && !location.isJustHost() && !location.isRetryLastPage();
        requestLocation(location, loadSnaps);
        if (loadSnaps) {
            loadTopicPage(getTid(), true, false, false);
        }
    }

    public void requestLocation(BlogDetailLocation location, boolean loadSnaps) {
        // A null location, or "only host" mode without loaded detail, just stops the refresh
        // animation.
        if (location == null) {
            stopRefresh();
            return;
        }
        BlogDetailInfo info = getBlogDetailInfo();
        int perPageCount = location.getPerPageCount();
        boolean justHost = location.isJustHost();
        location.isRevert();
        int requestPage = location.getRequestPage();
        int requestStartPosition = location.getRequestStartPosition();
        long authorid;
        // In "only host" mode the thread author's id is sent; otherwise 0L is sent.
        if (justHost) {
            if (info == null) {
                stopRefresh();
                return;
            }
            authorid = info.getAuthorid();
        } else {
            authorid = 0L;
        }
        BlogDetailLocation currentLocation = getLocation();
        // Requests by start position and page size in the location's order. The callback receives
        // the requested location, its page, the location current at call time and the loadSnaps
        // flag, so it can reconcile the two.
        CircleApi.viewThreadByOrder(getActivity(), authorid, getTid(), requestStartPosition, perPageCount,
                location.getOrderby(),
                new BlogDetailsLoadCallback(this, location, requestPage, currentLocation, loadSnaps));
    }

    private void loadTopicPage(long tid, boolean fromFirstPage, boolean loadingBottom, boolean must) {
        int page;
        // From the first page it asks for page 1, otherwise currentPage + 1, for example 2 gives
        // 3. The clamp keeps the page at least 1 even if setCurrentPage stored a negative value.
        if (fromFirstPage) {
            page = 1;
        } else {
            page = currentPage + 1;
        }
        if (page < 1) {
            page = 1;
        }
        loadingFlag = true;
        CircleApi.getHandPhotoLike(getActivity(), tid, page, pageSize,
                new BlogSnapRecommendCallback(this, fromFirstPage, page, loadingBottom, must, tid));
    }

    public void scrollToCommentPosition(RecyclerView view, BaseBlogDetailsAdapter adapter) {
        // Returns quietly when the view, adapter or layout manager is missing.
        if (view == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) view.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int[] positions = new int[2];
        layoutManager.findFirstVisibleItemPositions(positions);
        int position = adapter.getSelectedIndex();
        // 已到底部或已在评论区时回到顶部
        if (!view.canScrollVertically(1) || positions[0] >= position) {
            position = 0;
        }
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void onSnapClick(BlogSnapItem item) {
        // Opens the snap's thread only while the host activity is alive and not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            BlogDetailsActivity.startByTidWithContext(getActivity(), item.getTid());
        }
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }
}
