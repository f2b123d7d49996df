/*
 * Shows a forum post that runs an event with a join form: a RecyclerView lists the post and its
 * form fields, and below it sit a protocol check box and a submit button. initView wires the list,
 * the adapter, the presenter and the reply dialogs, then calls onHostLoaded. onHostLoaded copies
 * the user's earlier answers onto the form fields by index. refreshShareCount then sets the
 * protocol text and the button label, and updateSubmitState enables the button only when the post
 * is joinable, the box is ticked and the form passes its own check. Submitting sends the fields
 * through CircleApi.joinActivity. The skipNextCheck flag is shared between the protocol link and
 * the check box click. Focus and keyboard listeners are added in onActivityCreated and removed in
 * onDestroyView, and clearState releases the adapter, the presenter and the dialog callbacks.
 */
package com.huawei.fans.module.forum.fragment.details;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogActivityData;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.KeyValuePair;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.adapter.BlogActiveDetailsAdapter;
import com.huawei.fans.module.forum.adapter.holder.active_join.JoinSubEditHolder;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.forum.layoutmananger.TextClickableLinearLayoutManager;
import com.huawei.fans.module.forum.popup.BlogPopupWindow;
import com.huawei.fans.module.forum.spans.FansURLSpan;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.List;

import unnamed.AccountCallback;
import unnamed.ActiveItemDecoration;
import unnamed.ArrayUtils2;
import unnamed.BlogDetailsActionListener;
import unnamed.BlogDetailsContract;
import unnamed.BlogDetailDelegate;
import unnamed.BlogLocationCallback;
import unnamed.CircleApi;
import unnamed.ActiveDetailsClickListener;
import unnamed.ClickHandler;
import unnamed.CommentOperationDialog;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.FocusChangeListener;
import unnamed.KeyboardLayoutListener;
import unnamed.PopupUtil;
import unnamed.PrefsManager;
import unnamed.BaseFragmentScrollListener;
import unnamed.RefreshLayout;
import unnamed.ReplyDetailsHost;
import unnamed.ReplyDialog;
import unnamed.ReplyPictureListener;
import unnamed.SubmitCallback;
import unnamed.ViewAccessibilityUtils;
import unnamed.ViewUtils;

/**
 * Detail screen for event posts. It implements the refresh listener, the URL span callback and the
 * details contract so that the list, the protocol link and the presenter all report back to this
 * one object.
 */
public class BlogDetailsActiveFragment extends BaseBlogDetailsFragment implements OnRefreshLoadMoreListener, FansURLSpan.Callback, BlogDetailsContract {
    /**
     * These four fields are built during construction, before any view exists. The presenter is
     * bound to this fragment right away by createPresenter, so it must not touch views until
     * initView has run.
     */
    public BlogDetailDelegate presenter = createPresenter();
    public AccountCallback loginCallback = new BlogLocationCallback(this);
    public ClickHandler mClickListener = new ClickHandler(new ActiveDetailsClickListener(this));
    public RecyclerView.OnScrollListener mScrollListener = new BaseFragmentScrollListener(this);

    public SmartRefreshLayout refreshLayout;
    public RecyclerView mRecyclerView;
    public TextView submitButton;
    public CheckedTextView protocolCheckBox;
    public View submitLayout;
    public ImageView mCustomView;
    public BlogPopupWindow popupWindow;
    /**
     * onSpanClicked sets this flag when the protocol link inside the check box is tapped.
     * widgetClick clears it on the next check box click and ignores that click, so opening the
     * link does not also tick or untick the box.
     */
    public boolean skipNextCheck;
    /**
     * This flag is only stored and returned through setActiveFlag and getActiveFlag; nothing else
     * in this class reads it.
     */
    public boolean activeFlag;
    private FocusChangeListener focusListener;
    private KeyboardLayoutListener keyboardListener;

    @Override
    public void dismissPopupsAndMode() {
        super.dismissPopupsAndMode();
        PopupUtil.dismiss(popupWindow);
    }

    /**
     * Does nothing without a base activity, which leaves mController and publishHelper as they
     * were. initView calls this before clearEditor, so both dialogs and their listeners exist by
     * the time the editor is reset.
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

    @Override
    public boolean ensureLogin() {
        if (checkNetAndLoginState(loginCallback)) {
            return true;
        } else {
            setReplyLocked(true);
            return false;
        }
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        if (view == submitButton) {
            if (ensureLogin()) {
                submitJoinFields();
            }
        } else if (view == protocolCheckBox) {
            // The flag is consumed here, so only one click is swallowed after each tap on the
            // link.
            if (skipNextCheck) {
                skipNextCheck = false;
                return;
            }
            if (ensureLogin()) {
                // The box's state is inverted explicitly in code, and updateSubmitState then
                // re-enables or disables the button to match.
                boolean checked = protocolCheckBox.isChecked();
                protocolCheckBox.setChecked(!checked);
                updateSubmitState();
            }
        }
    }

    private void jumpToPosition() {
        // Picks the page that holds the target floor. For example, with 10 floors per page,
        // desPosition 25 gives (24 / 10) + 1 = 3, and desPosition 10 gives (9 / 10) + 1 = 1. A
        // positive pid instead shows the refresh indicator and loads that user's floors. With
        // neither value set, the location's data is reset.
        if (getDesPosition() > 0) {
            int page = (getDesPosition() - 1) / getLocation().getPerPageCount() + 1;
            loadLocation(BlogDetailLocation.createLocationJumpPage(getLocation(), page, getDesPosition()));
        } else if (getPid() > 0) {
            refreshLayout.autoRefresh();
            loadFloorsByUser(getPid(), false);
        } else {
            loadLocation(BlogDetailLocation.createLocationResetData(getLocation()));
        }
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public View getOverAll() {
        return mRecyclerView;
    }

    @Override
    public void initTopCallback() {
        mTopPop.setCanScrollCallback(this);
        super.initTopCallback();
    }

    @Override
    public void showTitle(BlogDetailInfo info) {
        super.showTitle(info);
        if (mCustomView != null) {
            if (info != null && ViewUtils.isNonZero(info.getIsdrafts())) {
                mCustomView.setVisibility(View.GONE);
            } else {
                mCustomView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // 设置自定义标题
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            View view = LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.view_actionbar_custom_blog_details, null);
            mActionBar.setCustomView(view, params);

            mBackView = view.findViewById(R.id.noedit_break);
            mTitleView = view.findViewById(R.id.noedit_title);
            ViewUtils.setFakeBold(mTitleView, true);

            mTitleView.setOnClickListener(mClickListener);
            mBackView.setOnClickListener(mClickListener);
            mCustomView = view.findViewById(R.id.ab_options);
            // The icon is made visible here first, and the showTitle call below can hide it again
            // for drafts.
            mCustomView.setVisibility(View.VISIBLE);
            mCustomView.setOnClickListener(mClickListener);
            ViewAccessibilityUtils.setDescriptionRes(mCustomView, R.string.ass_option_more);

            // 设置标题
            showTitle(getBlogDetailInfo());
        }
    }


    @Override
    public void setActiveFlag(boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    @Override
    public boolean getActiveFlag() {
        return activeFlag;
    }

    /**
     * Called from the field initializer, so the presenter already holds this fragment's listeners
     * before the fragment's views are created.
     */
    private BlogDetailDelegate createPresenter() {
        BlogDetailDelegate presenter = new BlogDetailDelegate();
        presenter.bindListeners(this);
        return presenter;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_active;
    }

    /**
     * showTitle runs here before any view is built. mCustomView is still null at that point, so
     * only the base class's part of showTitle has any effect.
     */
    public static BlogDetailsActiveFragment newInstance(BlogDetailInfo blogDetail) {
        BlogDetailsActiveFragment fragment = new BlogDetailsActiveFragment();
        fragment.setBlogDetail(blogDetail);
        fragment.showTitle(blogDetail);
        return fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        jumpToPosition();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
    }

    @Override
    public void initView() {
        protocolCheckBox = $(R.id.ctv_protocal_remind);
        submitLayout = $(R.id.ll_submit);
        submitButton = $(R.id.btn_submit);
        refreshLayout = $(R.id.refresh_layout);
        mRecyclerView = $(R.id.recycler_view);
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.addOnScrollListener(mScrollListener);
        // 初始化回复框
        initControllers();
        clearEditor();
        ActiveLayoutManager sdkVer = new ActiveLayoutManager(getContext());
        mRecyclerView.setLayoutManager(sdkVer);
        mRecyclerView.addItemDecoration(new ActiveItemDecoration(this));
        adapter = new BlogActiveDetailsAdapter();
        adapter.setCallback(presenter);
        adapter.setPresenter(presenter);
        // With a cache size of zero, rows that scroll off screen are not kept in the view cache,
        // so form rows are rebound when they come back.
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setAdapter(adapter);
        adapter.refreshItems();

        refreshLayout.setEnableLoadMore(true);
        // Load-more is enabled and drag-to-refresh is disabled. Refresh is started in code through
        // autoRefresh and handled by onRefresh via the listener set below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(this);
        protocolCheckBox.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        onHostLoaded(false, 0);
    }

    @Override
    public void initData() {
        if (getBlogDetailInfo() != null) {
            if (getHostFloorInfo() == null) {
                loadReplyPage(1);
            }
            adapter.refreshItems();
            if (isCommentsOpen()) {
                setCommentsOpen(false);
                postScrollRunnable(mRecyclerView, adapter, 100L);
            }
        } else {
            if (!isInited()) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void clearState() {
        mClickListener.release();
        setBlogDetail(null);
        if (adapter != null) {
            adapter.release();
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        if (presenter != null) {
            presenter.release();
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
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * Builds the protocol line as the reminder text followed by a file title. The whole title
     * carries a FansURLSpan that points to the privacy URL for this thread. The span's callback is
     * this fragment, so tapping the link reaches onSpanClicked.
     */
    private SpannableStringBuilder buildProtocolText() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(HwFansApplication.getContext().getString(R.string.remind_of_protocal_reader));
        String url = CircleApi.getPrivacyUrl(getTid());
        String textFileTitle = HwFansApplication.getContext().getString(R.string.remind_of_protocal_reader_file);
        SpannableString fileText = new SpannableString(textFileTitle);
        FansURLSpan clickSpan = new FansURLSpan(url, true, true);
        clickSpan.setCallback(this);
        fileText.setSpan(clickSpan, 0, fileText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(fileText);
        return text;
    }

    @Override
    public boolean isJoinable() {
        BlogDetailInfo blogDetail = getBlogDetailInfo();
        long now = System.currentTimeMillis();
        BlogActivityData activeData = blogDetail == null ? null : blogDetail.getActivity_data();
        boolean raffled = blogDetail != null && blogDetail.getActivity_isverified() == 1;
        boolean expired = (activeData == null || raffled || now >= activeData.getExpiration());
        // Dereferencing activeData is fine here: when expired is false, activeData cannot be null.
        boolean canJoin = !expired && blogDetail != null && activeData.getAboutmembers() > 0;

        return canJoin;
    }

    /**
     * Shows the feedback guide dialog at most once per stored preference. The guide needs a
     * non-zero isfeedback value, and the guide_feedback flag, which defaults to true, is set to
     * false before the dialog opens. onResume calls this method each time the screen resumes.
     */
    private void showFeedbackGuide() {
        BlogDetailInfo blogDetail = getBlogDetailInfo();
        if (blogDetail == null) {
            return;
        }
        boolean shouldShowIfNeeded = ViewUtils.isNonZero(blogDetail.getIsfeedback());
        if (shouldShowIfNeeded && PrefsManager.getForumPrefs().getBoolean("guide_feedback", true)) {
            PrefsManager.getForumPrefs().putBoolean("guide_feedback", false);
            DialogUtils.showDialogIf(ReplyDetailsHost.create(getActivity()), true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if (activity.isDestroyed()) {
            return;
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        focusListener = new FocusChangeListener(this);
        keyboardListener = new KeyboardLayoutListener(this, activity);
        getView().getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
        getView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        if (isInited()) {
            onPageScrolled(getDesPosition(),0);
        }
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        if (root != null && root.getViewTreeObserver().isAlive()) {
            root.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
            root.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        focusListener = null;
        keyboardListener = null;
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, int positionOffset) {

    }

    @Override
    public void stopRefresh() {
        stopSmart(refreshLayout);
    }

    @Override
    public void onSwitchComment() {
        scrollToBottom(mRecyclerView, adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        showFeedbackGuide();
    }

    public void onDetailsReset() {
    }

    public void onFloorDeleted(BlogFloorInfo item) {
    }

    public void onReplyDeleted(BlogItemInfo info) {
    }

    @Override
    public void onPageSelected(int page) {
    }

    @Override
    public void refreshPraiseState() {

    }

    @Override
    public void refreshFollowState() {

    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details_active);
    }

    @Override
    public void refreshShareCount() {
        BlogDetailInfo blogDetail = getBlogDetailInfo();
        boolean hasJoined = !ArrayUtils2.isEmpty(blogDetail == null ? null : blogDetail.getActivity_userinfo());
        protocolCheckBox.setText(buildProtocolText());
        ViewUtils.enableLinkMovement(protocolCheckBox);
        protocolCheckBox.setVisibility(isJoinable() ? View.VISIBLE : View.GONE);
        if (isJoinable()) {
            // Reading the status without a null check is fine here, because isJoinable returned
            // true, which requires non-null post data.
            int status = blogDetail.getActivity_userstatus();
            int t = !hasJoined ? R.string.msg_active_state_commit :
                    status == 3 ? R.string.msg_active_state_commit_checking :
                            status == 4 ? R.string.msg_active_state_commit_checked_failed :
                                    status == 0 ? R.string.msg_active_state_commit_checked_success :
                                            R.string.msg_active_state_commit_checking;
            submitButton.setText(t);
        } else {
            // Once the post is closed, a user who has not joined sees the completed label. A
            // joined user sees the success label for status 0 and the failed label for every other
            // status.
            int status = blogDetail == null ? 0 : blogDetail.getActivity_userstatus();
            int t = !hasJoined ? R.string.msg_active_state_completed :
                    status == 0 ? R.string.msg_active_state_completed_success :
                            R.string.msg_active_state_completed_checked_failed;
            submitButton.setText(t);
        }
        updateSubmitState();
    }

    @Override
    public void updateSubmitState() {
        // This can run before initView, for example through the presenter, so a missing button is
        // ignored.
        if (submitButton == null) {
            return;
        }
        boolean checked = checkSubmitState();
        submitButton.setEnabled(isJoinable() && checked);
    }

    /**
     * Returns true only when the check box exists and is ticked, the post is joinable, and the
     * event data's own checkSubmitState accepts the form. A null at any step gives false.
     */
    private boolean checkSubmitState() {
        if (protocolCheckBox == null) {
            return false;
        }
        boolean isAgreed = protocolCheckBox.isChecked();
        if (!isAgreed) {
            return false;
        }
        if (!isJoinable()) {
            return false;
        }
        BlogDetailInfo blogDetail = getBlogDetailInfo();
        BlogActivityData activeData = blogDetail == null ? null : blogDetail.getActivity_data();
        return activeData == null ? false : activeData.checkSubmitState();
    }

    public void onFloorLongClick(BlogFloorInfo floor, boolean isLandlord) {
    }

    public void onItemLongClick(BlogItemInfo info) {
    }

    /**
     * Fills in the post data only when none is set yet and the argument is non-null. Existing data
     * is never overwritten.
     */
    private void loadInfoIfAbsent(BlogDetailInfo blogDetail) {
        if (getBlogDetailInfo() == null) {
            if (blogDetail != null) {
                setBlogDetail(blogDetail);
            }
        }
    }

    /**
     * Returns without sending anything if the post data, the event data or the field list is
     * missing or empty. Otherwise the fields go to joinActivity for this thread id, and the result
     * is delivered to a SubmitCallback bound to this fragment.
     */
    private void submitJoinFields() {
        BlogDetailInfo blogDetail = getBlogDetailInfo();
        if (blogDetail == null) {
            return;
        }
        BlogActivityData active = blogDetail.getActivity_data();
        if (active == null) {
            return;
        }
        List<BlogActivityData.JoinField> fields = active.getUfield();
        if (ArrayUtils2.isEmpty(fields)) {
            return;
        }
        CircleApi.joinActivity(this, getTid(), fields, new SubmitCallback(this));
    }

    /**
     * The menu opens only when both the post data and the host floor are present. The popup is
     * created once, anchored to the options icon and reused after that, while its items are
     * rebuilt on every call. The moderator version needs a non-zero ismoderator value and a
     * non-empty modemenus map. The offsets are 6 dp and 16 dp.
     */
    private void showPopupMenu() {
        BlogDetailInfo mDetail = getBlogDetailInfo();

        if (mDetail == null) {
            return;
        }

        // 如果帖子ID不存在，则不能弹出浮层
        if (getHostFloorInfo() == null) {
            return;
        }

        if (popupWindow == null) {
            popupWindow = new BlogPopupWindow((BaseActivity) getActivity());
            popupWindow.clickListener = moreMenu;
            popupWindow.setAnchorView(mCustomView);
        }

        boolean isModerator = mDetail != null && ViewUtils.isNonZero(mDetail.getIsmoderator())
                && !ArrayUtils2.isEmptyMap(mDetail.getModemenus());
        popupWindow.setData(BlogPopupWindow.buildReportMenu(isModerator));

        PopupUtil.show(popupWindow,
                DensityUtils.dp2px(6.0F),
                DensityUtils.dp2px(16.0F));
    }

    /**
     * Each override here only calls the parent implementation, so the layout behaviour is that of
     * TextClickableLinearLayoutManager.
     */
    private class ActiveLayoutManager extends TextClickableLinearLayoutManager {

        public ActiveLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
             super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void measureChildWithMargins(@NonNull View child, int widthUsed, int heightUsed) {
            super.measureChildWithMargins(child, widthUsed, heightUsed);
        }

        @Override
        public void measureChild(@NonNull View child, int widthUsed, int heightUsed) {
            super.measureChild(child, widthUsed, heightUsed);
        }
    }

    @Override
    public void onHostLoaded(boolean post, int desPosition) {
        BlogDetailInfo blogDetail = getBlogDetailInfo();
        BlogActivityData activeData = blogDetail == null ? null : blogDetail.getActivity_data();
        List<KeyValuePair<List<String>>> userInfo = blogDetail == null ? null : blogDetail.getActivity_userinfo();

        List<BlogActivityData.JoinField> fields = activeData == null ? null : activeData.getUfield();

        if (!ArrayUtils2.isEmpty(fields)) {
            int size = ArrayUtils2.size(fields);
            for (int i = 0; i < size; i++) {
                BlogActivityData.JoinField field = fields.get(i);
                KeyValuePair<List<String>> userInfoItem = null;
                if (userInfo != null && i < ArrayUtils2.size(userInfo)) {
                    userInfoItem = userInfo.get(i);
                }
                field.initUserInfoItem(userInfoItem == null ? null : userInfoItem.getValue());
            }
        }

        refreshShareCount();
        // A non-zero desPosition redraws the list and calls onPageScrolled, which is empty in this
        // class. A posted load also sets the adapter again so the list rebuilds its rows from
        // scratch. The submit state is checked once more after the redraw.
        if (desPosition != 0) {
            adapter.refreshItems();
            onPageScrolled(desPosition, 0);
        } else if (post) {
            adapter.refreshItems();
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.refreshItems();
        }
        updateSubmitState();
    }

    @Override
    public void onEditorFocus(EditText editText, boolean hasFocus) {
        if (editText == null) {
            return;
        }
        // Focus is cleared before any scroll decision, but only when it is being lost.
        if (!hasFocus) {
            ViewUtils.clearEditFocus(editText);
        }
        Rect itemRect = new Rect();
        mRecyclerView.getGlobalVisibleRect(itemRect);
        Rect rect = new Rect();
        editText.getGlobalVisibleRect(rect);
        Object tag = editText.getTag();
        if (tag instanceof JoinSubEditHolder) {
            int position = ((JoinSubEditHolder) tag).getAdapterPosition();
            LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int firstItemVisible = lm.findFirstVisibleItemPosition();
            int lastItemVisible = lm.findLastVisibleItemPosition();

            // already on screen, nothing to scroll
            if (position >= firstItemVisible && position <= lastItemVisible) {
                return;
            }
            lm.scrollToPosition(position);
        }
    }

    @Override
    public void onSpanClicked() {
        skipNextCheck = true;
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType type, ResolveInfo target) {
        BlogDetailInfo detail = getBlogDetailInfo();
        boolean isEnable = detail != null && detail.isShareuseimg();
        if (!isEnable) {
            return null;
        }
        boolean isStandardShare = type != null && type.mType == 1;
        boolean isWeixinBook = type != null && type.mType == 2;
        boolean isWeixinTimeline = type != null && type.mType == 3;
        boolean isQzone = type != null && type.mType == 4;
        boolean shouldGenerate = (isStandardShare || isWeixinBook || isWeixinTimeline || isQzone);
        if (!shouldGenerate) {
            return null;
        }
        return adapter != null ? adapter.getTag() : null;
    }

    @Override
    public void setBlogDetail(BlogDetailInfo blogDetail) {
        super.setBlogDetail(blogDetail);
    }

    /**
     * These static helpers give code outside this class access to the private popup method and to
     * the list. The caller must pass a non-null fragment.
     */
    public static void showMorePopupFor(BlogDetailsActiveFragment fragment) {
        fragment.showPopupMenu();
    }

    public static RecyclerView getRecyclerView(BlogDetailsActiveFragment fragment) {
        return fragment.mRecyclerView;
    }
}
