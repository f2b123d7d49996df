/*
 * Shows one forum thread as a web page inside a WebView and connects that page's script to native
 * features: replying, rating, image browsing, page selection, opening users and joining
 * activities. Loading starts in onActivityCreated through loadThread, which builds the viewthread
 * URL from the tid, urlParams, the uid and the pid, sets cookies, then hands the URL to
 * ThreadPageLoadCallback. The page calls native code through the JsBridge registered as
 * "ClientWebview". Most bridge methods post their work to the main thread, because WebView calls
 * JavaScript interface methods off the UI thread. Native results go back to the page through
 * evaluateJs, which calls page functions such as successReply, successEdit, successComment,
 * successRate and successJoin.
 */
package com.huawei.fans.module.forum.fragment.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.module.forum.activity.BlogActiveJoinActivity;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.popup.BlogPopupWindow;
import com.huawei.fans.module.forum.spans.FansURLSpan;
import com.huawei.fans.module.mine.activity.HisCenterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BlogWebViewClient;
import unnamed.HostMenuRunnable;
import unnamed.ThreadPageLoadCallback;
import unnamed.EvaluateJsRunnable;
import unnamed.PageRequest;
import unnamed.MoreMenuClickListener;
import unnamed.ToastHelper;
import unnamed.WebInitRunnable;
import unnamed.ScoreClickRunnable;
import unnamed.UrlUtils;
import unnamed.BadNetworkRunnable;
import unnamed.ClickHandler;
import unnamed.CookieHelper;
import unnamed.UrlConfig;
import unnamed.Logger5;
import unnamed.ShowProgressRunnable;
import unnamed.DismissProgressRunnable;
import unnamed.JsonUtils;
import unnamed.ReplyFloorRunnable;
import unnamed.FloorInfoRunnable;
import unnamed.OnPopupItemClickListener;
import unnamed.CommentOperationDialog;
import unnamed.PageSelectRunnable;
import unnamed.PopupUtil;
import unnamed.ViewAccessibilityUtils;
import unnamed.ReplyDialog;
import unnamed.ArrayUtils2;
import androidx.annotation.NonNull;
import unnamed.RealNameHelper;
import unnamed.BlogDetailWebClickListener;
import unnamed.BlogDetailsWebListener;
import unnamed.BlogWebDownloadListener;
import unnamed.ViewUtils;
import unnamed.DensityUtils;

/**
 * 帖子详情页面
 */
public class BlogDetailsWebFragment extends BaseBlogDetailsFragment {
    /**
     * Query keys. PARAM_PAGE is the only one this class writes into urlParams, and appendParams
     * copies urlParams into the thread URL.
     */
    public static final String PARAM_FILTER = "filter";
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_TID = "tid";
    public static final String PARAM_FLOOR_PID = "floor_pid";
    public static final String PARAM_PID = "pid";
    public static final String PARAM_REPLAY = "replay";

    /**
     * Request code for BlogActiveJoinActivity, started by JsBridge.joinActivity and matched in
     * onActivityResult.
     */
    public static final int REQUEST_JOIN_ACTIVITY = 1003;

    public Toolbar toolbar;
    public WebView mWebView;
    public View loadingLayout;
    public boolean showLoading = true;
    public boolean pageLoading;
    public boolean loadFailed;
    /**
     * Extra query parameters for the thread URL. A HashMap gives no fixed iteration order, so
     * several entries may appear in any order in the URL.
     */
    public HashMap<String, String> urlParams = new HashMap<String, String>();
    /**
     * Defaults that stay in force until parseConfig overwrites both values from the page's init
     * config.
     */
    public int replyMaxLength = 200;//js返回评论最长长度
    public int replyMinLength = 2;//js返回评论最短长度
    public ProgressDialog mDialog;
    /**
     * While true, evaluateJs drops script calls instead of queueing them, so they are lost rather
     * than delayed.
     */
    public boolean webPaused;
    /**
     * Null until parseConfig runs. onLocationReset reads replyId from it without a null check, so
     * it needs the page's config first.
     */
    public ScoreInfo scoreInfo;

    /**
     * One shared click dispatcher for the back, title and options views. clearState releases it.
     */
    public final ClickHandler clickHandler = new ClickHandler(new BlogDetailWebClickListener(this));

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_active_web;
    }


    /**
     * Does nothing when there is no hosting activity. Otherwise creates the reply dialog and binds
     * it to a listener on this fragment; clearState detaches that listener again.
     */
    private void initController() {
        if (getBaseActivity() == null) return;
        mController = ReplyDialog.create(getBaseActivity());
        mController.setController(new BlogDetailsWebListener(this));
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    public BlogPopupWindow popupWindow;

    /**
     * Does nothing when there is no detail or the thread is a draft (isdrafts non-zero). The popup
     * is built once and anchored to the options view. Its menu is rebuilt on every call from
     * justHost, so it follows the current toggle. The margins of 6dp top and 16dp right are
     * converted to pixels before showing.
     */
    public void showPopupWindow() {
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        if (detailInfo == null || ViewUtils.isNonZero(detailInfo.getIsdrafts())) return;
        if (popupWindow == null) {
            popupWindow = new BlogPopupWindow((BaseActivity) getActivity());
            popupWindow.clickListener = moreMenu;
            popupWindow.setAnchorView(mCustomView);
        }
        popupWindow.setData(BlogPopupWindow.buildSimpleMenu(justHost));
        int marginTop = DensityUtils.dp2px(6f);
        int marginRight = DensityUtils.dp2px(16f);
        PopupUtil.show(popupWindow, marginTop, marginRight);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        if (mActionBar == null) return;
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.view_actionbar_custom_blog_details, null);
        mActionBar.setCustomView(customView, layoutParams);
        mBackView = customView.findViewById(R.id.noedit_break);
        mTitleView = customView.findViewById(R.id.noedit_title);
        mBackView.setOnClickListener(clickHandler);
        mTitleView.setOnClickListener(clickHandler);
        ViewUtils.setFakeBold(mTitleView, true);
        mCustomView = customView.findViewById(R.id.ab_options);
        mCustomView.setVisibility(View.VISIBLE);
        mCustomView.setOnClickListener(clickHandler);
        ViewAccessibilityUtils.setDescriptionRes(mCustomView, R.string.ass_option_more);
        showTitle(getBlogDetailInfo());
    }

    public View mCustomView;

    @Override
    public void initData() {
        if (getHostFloorInfo() == null) {
            loadReplyPage(1);
        }
    }

    @Override
    public void initView() {
        initWebView();
        loadingLayout = $(R.id.ll_loading_progress_layout);
        bottomBar = new Holder(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));
        bottomBar.commentSwitch.setVisibility(View.GONE);
        initController();
        clearEditor();
        bottomBar.bindListener(this);
    }

    @Override
    public void onLocationReset() {
        evaluateJs("successRate(" + scoreInfo.replyId + ")");
    }

    @Override
    public boolean canScroll() {
        urlParams.put(PARAM_PAGE, String.valueOf(1));
        loadThread();
        return true;
    }

    @Override
    public void refreshShareCount() {
        if (bottomBar != null) {
            bottomBar.update();
        }
    }

    /**
     * Posts through the WebView's own queue so the script runs on the UI thread even when called
     * from a bridge thread. Nothing is queued while webPaused is set.
     */
    private void evaluateJs(final String code) {
        if (!webPaused) {
            mWebView.post(new EvaluateJsRunnable(this, code));
        }
    }

    /**
     * Builds the thread URL. Example: tid 123, urlParams {page=1}, uid 9 and pid 0 give the server
     * URL + "huawei/webview/viewthread.php?tid=123&version=10&page=1&uid=9". The uid is added only
     * when positive. A positive pid is added last as "#pid55", a fragment anchor rather than a
     * query parameter.
     */
    private StringBuilder getUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.getServerUrl());
        builder.append("huawei/webview/viewthread.php?tid=");
        builder.append(getTid());
        builder.append("&version=");
        builder.append(10);
        appendParams(builder);
        long uid = ViewUtils.getUid();
        if (ViewUtils.getUid() > 0) {
            builder.append("&");
            builder.append("uid");
            builder.append("=");
            builder.append(uid);
        }
        if (getPid() > 0) {
            builder.append("#pid" + getPid());
        }
        return builder;
    }

    /**
     * Appends each entry as "&key=value", with keys and values exactly as stored.
     */
    private void appendParams(StringBuilder builder) {
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            builder.append("&");
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }

    }

    /**
     * Sends the page request only when the network and login checks pass, and routes it through
     * RealNameHelper.execute.
     */
    private void requestPage(int page) {
        if (checkNetAndLoginState()) {
            RealNameHelper.execute(new PageRequest(this, this, page));
        }
    }

    /**
     * Created in initView, so it is null before the view exists. refreshShareCount and
     * refreshFloor check for that.
     */
    public Holder bottomBar;

    /**
     * Gives the helper runnables a reference to the enclosing fragment through a public field.
     */
    public class FloorCallback {
        public final BlogDetailsWebFragment fragment = BlogDetailsWebFragment.this;
    }

    public class JsBridge extends FloorCallback {
        public FansURLSpan urlSpan;
         private void openUrl(String url){
             UrlUtils.openFansWebPage(mContext, url, null);
        }

        /**
         * Only plain web URLs are checked. The tid comes from "thread-<digits>-" in the path, or
         * else from "tid=<digits>". For example, ".../thread-4567-1-1.html" opens the native
         * detail screen for 4567 and returns true. A URL with no match returns false so the caller
         * opens it as a web page. A digit run too long for a long makes Long.valueOf throw
         * NumberFormatException.
         */
        private boolean handleThreadUrl(final String url) {
            if (UrlUtils.isPlainWebUrl(url)) {
                Pattern pattern = Pattern.compile("thread-(\\d+)-");
                Pattern pattern1 = Pattern.compile("tid=(\\d+)");
                Matcher matcher = pattern.matcher(url);
                Matcher matcher1 = pattern1.matcher(url);
                String tid = null;
                if (matcher.find()) {
                    tid = matcher.group(1);
                } else if (matcher1.find()) {
                    tid = matcher1.group(1);
                }
                Logger5.i("static url #tid=" + tid);
                if (!TextUtils.isEmpty(tid)) {
                    BlogDetailsActivity.startByTidWithContext(getActivity(), Long.valueOf(tid));
                    return true;
                }
            }
            return false;
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void onClickScoreBtn(final String config) {
            postMainRunnable(new ScoreClickRunnable(this, config), 0L);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void editReply(String msg) {
            Logger5.i(msg);
            BlogFloorInfo floorInfo = JsonUtils.fromJson(msg, BlogFloorInfo.class);
            if (floorInfo != null) {
                postMainRunnable(new FloorInfoRunnable(this, floorInfo), 0L);
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void onClickImg(String config) {
            Logger5.i(config);
            try {
                JSONObject obj = new JSONObject(config);
                int clikedIndex = obj.getInt("index");
                JSONArray urlList = obj.getJSONArray("urlList");
                ArrayList<String> urls = new ArrayList<>();
                for (int index = 0; index < urlList.length(); index++) {
                    urls.add(urlList.optString(index));
                }
                openPictureBrowse(urls, clikedIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void openNewBlog(final String url) {
            Logger5.i("#openNewBlog#url = " + url);
            if (!handleThreadUrl(url)) {
                openUrl(url);
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void replyFloor(String quote, String content, String tag, String withImg) {
            postMainRunnable(new ReplyFloorRunnable(this, quote, content, tag, withImg), 0L);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void init(String config) {
            Logger5.i("webview init: " + config);
            postMainRunnable(new WebInitRunnable(this, config), 0L);
        }


        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showProgressDialog() {
            postMainRunnable(new ShowProgressRunnable(this), 0L);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void dismissProgressDialog() {
            postMainRunnable(new DismissProgressRunnable(this), 0L);
        }

        /**
         * Requires integer keys fid, uid, rid, tid, replyMinLength and replyMaxLength. getInt
         * throws JSONException if any is missing. scoreInfo is replaced before parsing starts, so
         * a failure midway leaves a partly filled ScoreInfo while both reply lengths keep their
         * old values. pid is never set here and stays 0.
         */
        private void parseConfig(JSONObject config) throws JSONException {
            scoreInfo = new ScoreInfo();
            scoreInfo.fid = config.getInt("fid");
            scoreInfo.uid = config.getInt("uid");
            scoreInfo.replyId = config.getInt("rid");
            scoreInfo.tid = config.getInt("tid");
            Logger5.i("fid=" + scoreInfo.fid + " uid=" + scoreInfo.uid + " rid=" + scoreInfo.replyId);
            replyMinLength = config.getInt("replyMinLength");
            replyMaxLength = config.getInt("replyMaxLength");
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void popupPageSelectDialg(final String message) {
            Logger5.i("popupPageSelectDialg->" + message);
            if (TextUtils.isEmpty(message)) return;
            String[] objects = message.split("#");
            if (objects.length != 2) return;
            BaseFragment.M_MAIN_HANDLER.post(new PageSelectRunnable(this, objects));
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void gotoUserCenter(String uid) {
            Intent intent = new Intent(BlogDetailsWebFragment.this.getActivity(), HisCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("uid", Integer.parseInt(uid));
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toast(String message) {
            ToastHelper.showText(message);
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void toastBadNetwork() {
            postMainRunnable(new BadNetworkRunnable(this), 0L);
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void joinActivity() {
            Logger5.i("#joinActivity");
            if (checkNetAndLoginState()) {
                startActivityForResult(BlogActiveJoinActivity.newIntent(getActivity(), getTid()), REQUEST_JOIN_ACTIVITY);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_JOIN_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    ToastHelper.show(R.string.msg_join_activity_success);
                    evaluateJs("successJoin()");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        mWebView = (WebView) $(R.id.blog_webview);
        String ua = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(ua + ";huafen_app;hwfans;versionCode=100011030");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(false);//禁用webview file协议访问
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowContentAccess(false);//禁止webview content协议访问
        mWebView.getSettings().setGeolocationEnabled(false);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.addJavascriptInterface(new JsBridge(), "ClientWebview");
        mWebView.setDownloadListener(new BlogWebDownloadListener(this));
        mWebView.setWebViewClient(new BlogWebViewClient(this));
    }

    /**
     * Builds the URL once and sets cookies for it first. ThreadPageLoadCallback receives the same
     * builder.
     */
    private void loadThread() {
        final StringBuilder url = getUrl();
        CookieHelper.CookieSetter.setCookies(url.toString(), false, new ThreadPageLoadCallback(this, url));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadThread();
    }

    /**
     * Values filled from the page's init config by parseConfig. replyId is later sent back in
     * successRate.
     */
    public class ScoreInfo {
        public int tid;
        public int replyId;
        public int fid;
        public int uid;
        public int pid;
    }

    @Override
    public void dismissPopupsAndMode() {
        super.dismissPopupsAndMode();
        PopupUtil.dismiss(popupWindow);
    }

    /**
     * isCreate picks the page function: a new reply calls successReply and an edit calls
     * successEdit. A pid of 0 or less calls nothing. Example: isCreate true and pid 88 give
     * "successReply(88)".
     */
    public void onHostLoaded(boolean isCreate, long pid) {
        if (isCreate) {
            if (pid > 0) {
                evaluateJs("successReply(" + pid + ")");
            }
        } else {
            if (pid > 0) {
                evaluateJs("successEdit(" + pid + ")");
            }
        }
    }

    @Override
    public void refreshFloor(BlogFloorInfo hostFloor, boolean praised) {
        if (getBlogDetailInfo() == null) return;
        if (bottomBar != null) {
            bottomBar.updatePraise(praised);
        }
    }

    /**
     * Needs a positive parentId and a non-null item. The page receives the item's own pid and id,
     * not parentId, e.g. "successComment(5,17)".
     */
    public void onCommentAdded(long parentId, CommentInfos.CommentItemInfo list) {
        if (parentId > 0 && list != null) {
            evaluateJs("successComment(" + list.getPid() + "," + list.getId() + ")");
        }
    }


    @Override
    public String getDescription(ShareDialog.ShareType option, ResolveInfo resolveInfo) {
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        boolean isWechatOrTimeLine = false;
        if (detailInfo != null) {
            isWechatOrTimeLine = detailInfo.isShareuseimg();
        }
        if (!isWechatOrTimeLine) return null;
        boolean isWechat = option != null && option.mType == 1;
        boolean isWechatTimeLine = option != null && option.mType == 2;
        boolean isQQ = option != null && option.mType == 3;
        boolean isWeibo = option != null && option.mType == 4;
        if (isWechat || isWechatTimeLine || isQQ || isWeibo) {
            if (getHostFloorInfo() != null) {
                List<List<ForumBaseElement>> groups = getHostFloorInfo().getShowGroups();
                if (ArrayUtils2.isEmpty(groups)) return null;
                for (List<ForumBaseElement> floor : groups) {
                    if (ArrayUtils2.isEmpty(floor)) continue;
                    for (ForumBaseElement element : floor) {
                        if (element instanceof ForumBaseElementTagGroup) {
                            if (element.isImage()) {
                                return ((ForumBaseElementTagGroup) element).getImageUrl();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @NonNull
    @Override
    public OnPopupItemClickListener createMoreMenu() {
        return new MoreMenuClickListener(this);
    }

    @Override
    public void clearState() {
        clickHandler.release();
        setBlogDetail((BlogDetailInfo) null);
        if (mController != null) {
            mController.setController((ReplyDialog.Controller) null);
        }
        if (publishHelper != null) {
            publishHelper.setCallback((CommentOperationDialog.OperationCallback) null);
        }
        super.clearState();
    }

    @Override
    public void onDestroyState() {
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.loadUrl("about:blank");
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details_active);
    }

    /**
     * 是否只看楼主
     */
    public boolean justHost;

    /**
     * A host floor with invisible == -2 blocks the action and shows a toast. A null host floor
     * passes.
     */
    private boolean checkHostNotApplied() {
        if (getHostFloorInfo() != null && getHostFloorInfo().getInvisible() == -2) {//内容待审
            ToastHelper.show(R.string.msg_circle_status_applyed);
            return false;
        }
        return true;
    }

    /**
     * Binds the detail before showTitle. mCustomView does not exist yet at this point, so only the
     * base class title handling takes effect.
     */
    public static BlogDetailsWebFragment newInstance(BlogDetailInfo tid) {
        BlogDetailsWebFragment fragment = new BlogDetailsWebFragment();
        fragment.bindDetail(tid, true);
        fragment.showTitle(tid);
        return fragment;
    }

    /**
     * Stores the detail. The bind flag is not read. Returns this for chaining.
     */
    public BlogDetailsWebFragment bindDetail(BlogDetailInfo info, boolean bind) {
        setBlogDetail(info);
        return this;
    }


    @Override
    public void showTitle(BlogDetailInfo detailInfo) {
        super.showTitle(detailInfo);
        if (mCustomView != null) {
            if (detailInfo == null) {
                mCustomView.setVisibility(View.GONE);
            } else {
                mCustomView.setVisibility(!ViewUtils.isNonZero(detailInfo.getIsdrafts()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void refreshFollowState() {

    }

    @Override
    public void refreshViews() {

    }

    @Override
    public void onMoreClick(View v) {
        if (!checkNetAndLoginState() || !checkHostNotApplied()) {
            return;
        }
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        BlogFloorInfo hostFloorInfo = getHostFloorInfo();
        if (detailInfo == null || hostFloorInfo == null) {
            return;
        }
        if (isSelf(detailInfo.getAuthorid())) {
            ToastHelper.show(R.string.msg_grade_for_self);
            return;
        }
        if (detailInfo.getDupkarmarate() == 0 && detailInfo.getIsscore() == 1) {
            ToastHelper.show(R.string.msg_grade_again);
            return;
        }
        if (hostFloorInfo.getStatus() == 1) {
            ToastHelper.show(R.string.msg_banpost_for_grade);
            return;
        }
        RealNameHelper.runWithDisabledView(this, new HostMenuRunnable(this, this), v);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, int offsetPager) {

    }

    public void onFloorUpdated(BlogFloorInfo info) {

    }

    public void onBlogItemChanged(BlogItemInfo info) {

    }

    public void onLoadFinished() {

    }

    @Override
    public void refreshPraiseState() {

    }

    public void onFloorsLoaded() {

    }

    public void onBlogItemLoaded(BlogItemInfo info) {

    }

    @Override
    public void onHostLoaded(boolean turn, int replyedCount) {

    }

    @Override
    public void widgetClick(View view) {
        if (view == mCustomView) {
            showPopupWindow();
        }
    }

    /**
     * Wraps each URL with its position. An index outside the list passes null as the selected
     * picture; for example, 3 URLs with index 5 give null.
     */
    public void openPictureBrowse(ArrayList<String> urls, int index) {
        List<BrowserPic> pictures = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            pictures.add(BrowserPic.createBrowserPic(urls.get(i), i));
        }
        openPictureBrowseWithPic(pictures, index >= 0 && index < pictures.size() ? pictures.get(index) : null);
    }

    /**
     * Opens the floor editor for the floor the page sent, with no second argument.
     */
    public void handleFloorInfo(BlogFloorInfo floorInfo) {
        showFloorEditor(floorInfo, null);
    }

    /**
     * Static accessors that let code outside this class call the private evaluateJs, requestPage,
     * loadThread and parseConfig.
     */
    public static void evaluateJsFor(BlogDetailsWebFragment fragment, String code) {
        fragment.evaluateJs(code);
    }

    public static void requestPageFor(BlogDetailsWebFragment fragment, int page) {
        fragment.requestPage(page);
    }

    public static void loadThreadFor(BlogDetailsWebFragment fragment) {
        fragment.loadThread();
    }

    public static void parseConfigFor(JsBridge bridge, JSONObject config) throws JSONException {
        bridge.parseConfig(config);
    }
}
