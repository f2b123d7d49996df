/*
 * Shows a forum post's details as a paged list of floors in a RecyclerView, with pull-to-refresh
 * and load-more, a custom action bar and a bottom action panel. A static factory seeds the post
 * data and its location (page and target floor) before the views exist. initView then builds the
 * adapter and wires one listener hub into the adapter, the bottom panel and the refresh layout.
 * initData and the refresh callbacks pick which page to load from the target floor, a post id or a
 * reset, and onHostLoaded rebuilds the items and scrolls to the requested floor. clearState
 * unhooks every listener and callback before the base class clears its own state.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.Debate;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.adapter.BlogNormalDetailsAdapter;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.forum.layoutmananger.TextClickableLinearLayoutManager;
import com.huawei.fans.module.forum.popup.BlogPopupWindow;
import com.huawei.fans.module.openbeta.activity.OpenBateActivity;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import unnamed.DialogBuilder;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.ClickHandler;
import unnamed.PopupUtil;
import unnamed.LoadingListener;
import unnamed.VoteListener;
import unnamed.PublicBetaListener;
import unnamed.RefreshLayout;
import unnamed.PageJumpDialog;
import androidx.annotation.NonNull;
import unnamed.ViewAccessibilityUtils;
import unnamed.BlogDetailsClickListener;
import unnamed.BlogDetailDelegate;
import unnamed.BlogDetailsNormalScrollListener;
import unnamed.ReplyDialog;
import unnamed.ReplyPictureListener;
import unnamed.BlogDetailsActionListener;
import unnamed.FloorDialogListener;
import unnamed.BlogNormalScrollToPositionTask;
import unnamed.ArrayUtils2;
import unnamed.CommentOperationDialog;
import unnamed.BlogPageSelectedListener;
import unnamed.ReplyDetailsHost;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.DialogUtils;
import unnamed.ViewUtils;
import unnamed.PrefsManager;
import unnamed.DensityUtils;

/**
 * Implements the refresh and load-more callbacks itself, so the refresh layout calls back into
 * onRefresh and onLoadMore below.
 */
public class BlogDetailsNormalFragment extends BaseBlogDetailsFragment
        implements OnRefreshLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView mRecyclerView;
    public BaseBlogDetailsFragment.Holder bottomPanel;
    public Toolbar toolbar;

    public BlogPopupWindow popupWindow;

    public ImageView mCustomView;

    /**
     * Built during field initialization with this instance already bound, so it exists before
     * initView hands it to the adapter and the bottom panel.
     */
    public BlogDetailDelegate listenerHub = createListenerHub();
    /**
     * One click handler serves the back arrow, the title and the more-options icon; clearState
     * releases it.
     */
    public ClickHandler mClickListener = new ClickHandler(new BlogDetailsClickListener(this));
    public RecyclerView.OnScrollListener mScrollListener = new BlogDetailsNormalScrollListener(this);

    /**
     * Seeds the post data only if none is set yet, then records the page and target floor, so the
     * first load can start from them.
     */
    public static BlogDetailsNormalFragment newInstance(BlogDetailInfo info, int position,
                                                        int desPosition, boolean openComment) {
        BlogDetailsNormalFragment fragment = new BlogDetailsNormalFragment();
        fragment.initInfoIfEmpty(info);
        fragment.showTitle(info);
        fragment.updateLocation(info, position, desPosition);
        fragment.setCommentsOpen(openComment);
        return fragment;
    }

    /**
     * Does nothing without a hosting activity; otherwise creates the reply dialog and the
     * comment-operation dialog and attaches their callbacks to this fragment.
     */
    private void initControllers() {
        if (getBaseActivity() == null) {
            return;
        }
        mController = ReplyDialog.create(getBaseActivity());
        mController.setController(new ReplyPictureListener(this));

        publishHelper = CommentOperationDialog.create(getBaseActivity());
        publishHelper.setCallback(new BlogDetailsActionListener(this));
    }

    /**
     * Picks the first load: a target floor wins, then a post id, else a reset of the current
     * location. The target is 1-based, so with 20 floors per page and target 45 the page is (45 -
     * 1) / 20 + 1 = 3.
     */
    private void loadLocation() {
        if (getDesPosition() > 0) {
            int currentPage = (getDesPosition() - 1) / getLocation().getPerPageCount() + 1;
            BlogDetailLocation location = BlogDetailLocation
                    .createLocationJumpPage(getLocation(), currentPage, getDesPosition());
            loadLocation(location);
        } else if (getPid() > 0) {
            // With a post id, the refresh indicator is started first and the floors for that id
            // are loaded next.
            refreshLayout.autoRefresh();
            loadFloorsByUser(getPid(), false);
        } else {
            BlogDetailLocation location = BlogDetailLocation
                    .createLocationResetData(getLocation());
            loadLocation(location);
        }
    }

    @Override
    public void initData() {
        // With data present, page 1 is loaded only while the host floor is missing, and the list
        // is always rebuilt from what is held.
        if (getBlogDetailInfo() != null) {
            if (getHostFloorInfo() == null) {
                loadReplyPage(1);
            }
            adapter.refreshItems();
            // The open-comments flag is cleared before the delayed scroll is posted, so the jump
            // to the comments happens only once.
            if (isCommentsOpen()) {
                setCommentsOpen(false);
                postScrollRunnable(mRecyclerView, adapter, 100);
            }
        } else {
            // With no data yet and not initialized, a refresh on the layout starts the first load.
            if (!isInited()){
                refreshLayout.autoRefresh();
            }
        }
    }

    private BlogDetailDelegate createListenerHub() {
        BlogDetailDelegate hub = new BlogDetailDelegate();
        hub.bindListeners(this);
        return hub;
    }

    @Override
    public void dismissPopupsAndMode() {
        super.dismissPopupsAndMode();

        PopupUtil.dismiss(popupWindow);
    }

    /**
     * The guide is shown only for posts flagged for feedback, and only while the stored flag is
     * still true.
     */
    private void checkFeedbackGuide() {
        if (getBlogDetailInfo() == null) return;
        if (!ViewUtils.isNonZero(getBlogDetailInfo().getIsfeedback())
                || !PrefsManager.getForumPrefs().getBoolean("guide_feedback", true)) return;

        // The flag is cleared before the dialog is shown, so the guide appears at most once across
        // visits.
        PrefsManager.getForumPrefs().putBoolean("guide_feedback", false);

        DialogUtils.showDialogIf(ReplyDetailsHost.create(getActivity()), true);
    }

    /**
     * Returns the page index of the floor nearest the first visible row, used to preselect the
     * page in the jump dialog; it returns 1 when no row holds floor data.
     */
    private int getCurrentPageIndex() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // Look forward from the visible position first, then backward
        for (int position = firstVisibleItemPosition; position < adapter.getItemCount(); position++) {
            if (adapter.getItem(position).getData() != null) {
                BlogFloorInfo info = adapter.getItem(position).getData().floorInfo;
                if (info != null) {
                    return info.getAtPageIndex();
                }
            }
        }

        // The backward scan runs while the position is above 0, so it never reads row 0.
        for (int position = firstVisibleItemPosition; position > 0; position--) {
            if (adapter.getItem(position).getData() != null) {
                BlogFloorInfo info = adapter.getItem(position).getData().floorInfo;
                if (info != null) {
                    return info.getAtPageIndex();
                }
            }
        }

        return 1;
    }

    /**
     * Needs both the post data and the host floor; without either, no popup is shown.
     */
    private void showMorePopup() {
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        if (detailInfo == null) {
            return;
        }

        BlogFloorInfo floorInfo = getHostFloorInfo();
        if (floorInfo == null) {
            return;
        }

        // The popup is created once and reused, keeping its click listener and anchor icon across
        // openings.
        if (popupWindow == null) {
            popupWindow = new BlogPopupWindow((BaseActivity) getActivity());
            popupWindow.setClickListener(moreMenu);
            popupWindow.setAnchorView(mCustomView);
        }
        // A host floor with an empty mtype is treated as a draft. Editing needs a non-draft post,
        // no debate and the viewer being the author; for example an author's normal post without a
        // debate is editable, but the same post with a debate is not.
        boolean isDraft = StringUtils.isEmpty(floorInfo.getMtype());
        boolean isBlogHost = isSelf(floorInfo.getAuthorid());

        Debate debate = detailInfo.getDebate();
        boolean enableEdit = !isDraft && (debate == null);

        enableEdit = enableEdit && isBlogHost;
        boolean onlyHost = getLocation().isRevert();
        boolean onlyAuthor = getLocation().isJustHost();
        // Moderator actions need both the moderator flag and a non-empty moderator menu.
        boolean isManager = detailInfo != null && ViewUtils.isNonZero(detailInfo.getIsmoderator())
                && !ArrayUtils2.isEmpty5(detailInfo.getModemenus());

        popupWindow.setData(
                BlogPopupWindow.buildFullMenu(isBlogHost, onlyHost, onlyAuthor, enableEdit, isManager, detailInfo));
        PopupUtil.show(popupWindow,
                DensityUtils.dpToPx(6f), DensityUtils.dpToPx(16f));
    }

    /**
     * These static accessors expose the action bar views and the popup opener to helper classes
     * that hold only a fragment reference.
     */
    public static ImageView getBackView(BlogDetailsNormalFragment fragment) {
        return fragment.mBackView;
    }

    public static TextView getTitleView(BlogDetailsNormalFragment fragment) {
        return fragment.mTitleView;
    }

    public static ImageView getCustomView(BlogDetailsNormalFragment fragment) {
        return fragment.mCustomView;
    }

    public static void openMorePopup(BlogDetailsNormalFragment fragment) {
        fragment.showMorePopup();
    }

    /**
     * Sets both current-page values to the same starting page, then the target floor, then lets
     * the location read its values from the post data.
     */
    private BlogDetailsNormalFragment updateLocation(BlogDetailInfo localInfo, int position, int desPosition) {
        getLocation().setCurrentPages(position, position);
        getLocation().setDesPosition(desPosition);
        getLocation().update(localInfo);
        return this;
    }

    private void initInfoIfEmpty(BlogDetailInfo localInfo) {
        if (getBlogDetailInfo() == null && localInfo != null) {
            setBlogDetail(localInfo);
        }
    }

    @Override
    public boolean isSupportedHostJump() {
        return true;
    }

    @Override
    public String getPageName()
    {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details);
    }
    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_normal;
    }

    @Override
    public void initView() {
        // The scroll listener is attached here and removed in clearState before the view reference
        // is dropped.
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) $(R.id.recycler_view);
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.addOnScrollListener(mScrollListener);
        bottomPanel = new BaseBlogDetailsFragment.Holder(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));

        initControllers();
        clearEditor();

        // The hub is cast to each listener type the adapter needs; if it did not implement one of
        // them, the cast would throw a ClassCastException when the view is built.
        mRecyclerView.setLayoutManager(new TextClickableLinearLayoutManager(getContext()));
        adapter = new BlogNormalDetailsAdapter();
        adapter.setCallback(listenerHub);
        adapter.setVoteListener((VoteListener) listenerHub);
        adapter.setFeedbackListener((LoadingListener) listenerHub);
        adapter.setPublicBetaListener((PublicBetaListener) listenerHub);
        // A view cache size of 0 sends every off-screen row through the recycle path, so rows are
        // rebound when they scroll back in.
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setAdapter(adapter);

        // Items are built as soon as the adapter is attached, so data seeded by the factory shows
        // before any load.
        adapter.refreshItems();

        refreshLayout.setOnRefreshLoadMoreListener(this);
        bottomPanel.bindListener(listenerHub);

    }

    @Override
    public int initTitle() {
        return 0;
    }

    /**
     * The action bar is taken from the activity after the base setup; all default title and home
     * parts are hidden and a custom view fills the bar.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();

        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            // Inflated without a parent, so the layout params are passed explicitly when the view
            // is set on the action bar.
            View customView = LayoutInflater
                    .from(getContext().getApplicationContext())
                    .inflate(R.layout.view_actionbar_custom_blog_details, null);

            mActionBar.setCustomView(customView, layoutParams);
            mBackView = (ImageView) customView.findViewById(R.id.noedit_break);
            mTitleView = (TextView) customView.findViewById(R.id.noedit_title);
            ViewUtils.setFakeBold(mTitleView, true);

            mBackView.setOnClickListener(mClickListener);
            mTitleView.setOnClickListener(mClickListener);

            mCustomView = (ImageView) customView.findViewById(R.id.ab_options);
            mCustomView.setVisibility(View.VISIBLE);
            mCustomView.setOnClickListener(mClickListener);
            ViewAccessibilityUtils.setDescriptionRes(mCustomView, R.string.ass_option_more);

            // Runs again here because the more-options icon did not exist when the factory first
            // called showTitle, and its visibility depends on the draft flag.
            showTitle(getBlogDetailInfo());

        }
    }

    @Override
    public void initTopCallback() {
        mTopPop.setCanScrollCallback(this);
        super.initTopCallback();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the fragment is already initialized, the list jumps straight to the stored target
        // floor.
        if (isInited()) {
            onPageScrolled(getDesPosition(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFeedbackGuide();
    }

    @Override
    public void onSwitchComment() {
        scrollToBottom(mRecyclerView, adapter);
    }

    @Override
    public void stopRefresh() {
        stopSmart(refreshLayout);
    }

    /**
     * Returns silently in the mode where the location is reverted; it shows a toast when data or
     * the page count is missing, another when there is only one page, and otherwise opens the jump
     * dialog on the current page.
     */
    @Override
    public void showPageJumpDialog() {
        if (getLocation().isRevert()) {
            return;
        }
        if (getBlogDetailInfo() == null || getLocation() == null
                || getLocation().getTotalPage() == 0) {
            ToastHelper.show(R.string.msg_direct_page_need_init_data);
        } else {
            if (getLocation() != null && getLocation().getTotalPage() == 1) {
                ToastHelper.show(R.string.msg_direct_page_only_one_page);
            } else {
                DialogUtils.showDialog(PageJumpDialog
                        .create(getActivity(), getCurrentPageIndex(), getLocation().getTotalPage())
                        .setCallback(new BlogPageSelectedListener(this)));
            }
        }
    }

    /**
     * The refresh methods below each forward to the adapter and do nothing before the adapter
     * exists.
     */
    @Override
    public void refreshVote() {
        BaseBlogDetailsAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refreshVote();
        }
    }

    @Override
    public void refreshFollowState() {
        BaseBlogDetailsAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refreshHostHead();
        }
    }

    /**
     * The praise refresh forwards to the adapter's public beta refresh.
     */
    @Override
    public void refreshPraiseState() {
        BaseBlogDetailsAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refreshPublicBeta();
        }
    }

    public void refreshContentState() {
        BaseBlogDetailsAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void openPublicBeta() {
        // Needs a positive thread id and a passing network and login check; the id is narrowed to
        // int for the extra.
        if (getTid() > 0 && checkNetAndLoginState()) {
            Intent intent = new Intent(getActivity(), OpenBateActivity.class);
            intent.putExtra("tid", (int) getTid());
            startActivity(intent);
        }
    }

    @Override
    public void refreshFloor(BlogFloorInfo blogFloorInfo, boolean isPraise) {
        // The bottom panel shows the host post's praise, so it changes only when the floor is null
        // or is the host post, while the adapter is refreshed in every case.
        if (blogFloorInfo == null || blogFloorInfo.isHostPost()) {
            if (bottomPanel != null) {
                bottomPanel.updatePraise(isPraise);
            }
        }
        refreshAdapter(false);
    }

    @Override
    public void refreshShareCount() {
        if (bottomPanel != null) {
            bottomPanel.update();
        }
    }

    public void onBlogItemShow(BlogItemInfo itemInfo) {
    }

    public void onBlogItemClick(BlogItemInfo itemInfo) {
    }

    /**
     * A non-zero target page wins: the items are rebuilt and the list jumps to that floor.
     * Otherwise a pending open-comments request scrolls once, else the items are rebuilt.
     */
    @Override
    public void onHostLoaded(boolean isUser, int toPage) {
        checkFeedbackGuide();
        refreshShareCount();
        if (toPage != 0) {
            adapter.refreshItems();
            onPageScrolled(toPage, 0);
            return;
        }
        if (isCommentsOpen()) {
            setCommentsOpen(false);
            postScrollRunnable(mRecyclerView, adapter, 100);
        } else {
            if (isUser) {
                adapter.refreshItems();
                // For a load by user the adapter is set again on the view, which drops and rebinds
                // every row rather than updating them in place.
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.refreshItems();
            }
        }
    }

    public void showFloorDialog(BlogFloorInfo info) {
        DialogBuilder dialogBuilder =
                DialogBuilder.create((BaseActivity) getActivity(), 1422,
                        new FloorDialogListener(this));

        dialogBuilder.show();
    }

    @Override
    public void setBlogDetail(BlogDetailInfo info) {
        super.setBlogDetail(info);
    }

    /**
     * Hides the more-options icon for drafts; the icon is null until initActionBar runs, so calls
     * before that only update the base title.
     */
    @Override
    public void showTitle(BlogDetailInfo title) {
        super.showTitle(title);
        if (mCustomView != null) {
            if (title != null && ViewUtils.isNonZero(title.getIsdrafts())) {
                mCustomView.setVisibility(View.GONE);
            } else {
                mCustomView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View getOverAll() {
        return mRecyclerView;
    }

    /**
     * Returns the adapter's tag only when the post allows image sharing and the share type is 1 to
     * 4; every other case, including a null type, returns null.
     */
    @Override
    public String getDescription(ShareDialog.ShareType shareType, ResolveInfo res) {
        BlogDetailInfo localInfo = getBlogDetailInfo();
        if (localInfo == null || !localInfo.isShareuseimg()) {
            return null;
        }
        boolean isType1 = (shareType != null && shareType.mType == 1);
        boolean isType2 = (shareType != null && shareType.mType == 2);
        boolean isType3 = (shareType != null && shareType.mType == 3);
        boolean isType4 = (shareType != null && shareType.mType == 4);
        if (isType1 || isType2 || isType3 || isType4) {
            BaseBlogDetailsAdapter adapter = this.adapter;
            if (adapter != null) {
                return adapter.getTag();
            }
        }
        return null;
    }

    /**
     * Finds the first row whose floor position equals the given value and posts a scroll to that
     * row after 50 ms, so the scroll runs after the list has been laid out; with no match nothing
     * happens.
     */
    @Override
    public void onPageScrolled(final int currentPage, int fold) {
        if (mRecyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int cnt = adapter.getItemCount();
        for (int i = 0; i < cnt; i++) {
            BaseBlogDetailsAdapter.ItemData data = adapter.getItem(i).getData();
            if (data != null) {
                BlogFloorInfo fi = data.floorInfo;
                if (fi != null && fi.getPosition() == currentPage) {
                    postMainRunnable(new BlogNormalScrollToPositionTask
                            (this, layoutManager, i), 50);
                    return;
                }
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (isInited()) {
            BlogDetailLocation location = BlogDetailLocation
                    .createLocationPerpageOrNextpage(getLocation(), true);
            loadLocation(location);
        } else {
            loadLocation();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        BlogDetailLocation location = BlogDetailLocation
                .createLocationPerpageOrNextpage(getLocation(), false);
        loadLocation(location);
    }

    /**
     * Releases in order: click handler, post data, adapter, then every callback that points back
     * at this fragment, so no listener keeps the fragment alive once the base state is cleared.
     */
    @Override
    public void clearState() {
        mClickListener.release();

        setBlogDetail((BlogDetailInfo) null);
        if (this.adapter != null) {
            adapter.release();
        }
        if (this.mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        if (this.listenerHub != null) {
            this.listenerHub.release();
        }
        if (this.mController != null) {
            mController.setController(null);
        }
        if (this.publishHelper != null) {
            publishHelper.setCallback((CommentOperationDialog.OperationCallback) null);
        }
        if (this.refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) null);
        }
        DialogUtils.clearCurrentDialog();
        if (this.popupWindow != null) {
            popupWindow = null;
        }
        // The scroll listener is removed before the view reference is dropped, because the
        // reference is needed to remove it.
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
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * Scrolls the first row whose page index is at least the chosen page to the top. Rows without
     * floor data count as page 0; for example with rows on pages 1, 1, 2, 3 and page 3 chosen, row
     * 3 goes to the top. No scroll happens if no row reaches the page.
     */
    @Override
    public void onPageSelected(int page) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int atPageIndex = 0;

            BaseBlogDetailsAdapter.ItemData holder = adapter.getItem(i).getData();
            if (holder != null && holder.floorInfo != null) {
                atPageIndex = holder.floorInfo.getAtPageIndex();
            }

            if (atPageIndex >= page) {
                ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

}
