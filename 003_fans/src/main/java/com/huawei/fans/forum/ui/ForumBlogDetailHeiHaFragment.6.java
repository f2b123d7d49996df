package com.huawei.fans.forum.ui;




import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.module.PostInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.DividerHolder;
import com.huawei.fans.forum.adapter.detail.BlogAuthorHolder;
import com.huawei.fans.forum.adapter.detail.BlogGradeHolder;
import com.huawei.fans.forum.adapter.detail.BlogHeaderHolder;
import com.huawei.fans.forum.adapter.detail.BlogTitleHolder;
import com.huawei.fans.forum.adapter.detail.DataViewModel;
import com.huawei.fans.forum.adapter.detail.FloorCallback;
import com.huawei.fans.forum.adapter.detail.FloorImageHolder;
import com.huawei.fans.forum.adapter.detail.FloorTextImageHolder;
import com.huawei.fans.forum.callback.BlogDetailCallback;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.GradeDetail;
import com.huawei.fans.forum.module.GuideInfo;
import com.huawei.fans.forum.module.HandPhotoActiveDetailInfo;
import com.huawei.fans.forum.module.Poll;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ForumBlogDetailHeiHaFragment extends BaseForumBlogDetailFragment implements View.OnClickListener
        , AdapterView.OnItemLongClickListener, FloorCallback, BlogDetailCallback
        , DispatchTouchEventLister, KeyDownListener {

    /**
     * Passed, together with imageContainers and pendingRequests, to every FloorImageHolder, so
     * their contents outlive a single populate pass.
     */
    private final HashSet<String> expandedFloors = new HashSet<>();
    public final HashMap<String, ImageLoader.ImageContainer> imageContainers = new HashMap<>();
    public final HashMap<String, Request> pendingRequests = new HashMap<>();

    private ImageLoader imageLoader;

    private boolean disableWebBack;
    private boolean isFullScreen;

    private Bitmap defaultVideoPoster;

    private HandPhotoActiveDetailInfo activeDetail;

    private BlogDetailInfo blogDetail;

    private int threadId;

    private boolean autoScroll = true;


    class SpecialFloorRefreshTask extends SpecialFloorLoadTask {
        public SpecialFloorRefreshTask(int position) {
            super(position);
        }

        @Override
        protected void onDataPrepared() {
            // Flags every loaded floor for refresh; a null or empty list changes nothing.
            List<PostInfo> list = loadedData.getFloorInfoList();
            if (list != null && list.size() > 0) {
                for (PostInfo floorInfo : list) {
                    floorInfo.setNeedRefresh(true);
                }
            }
        }
    }


    class SpecialFloorLoadTask extends LoadTask {

        /**
         * Loads exactly one floor at the given position, for user 0, with the special-floor
         * refresh flag.
         */
        public SpecialFloorLoadTask(int position) {
            startPosition = position;
            length = 1;
            userId = 0;
            loadFlag = BaseForumBlogDetailFragment.LoadFlags.LOAD_FLAG_REFRESH_SPECIAL_FLOOR;
        }

        @Override
        protected void onDataPrepared() {

        }

        @Override
        protected boolean showProgress() {
            return true;
        }

        /**
         * The progress, anchor, load and commit hooks are left empty, so this task runs nothing at
         * those steps.
         */
        @Override
        protected void updateLastPosition() {
        }

        @Override
        protected void scrollToAnchor() {

        }

        @Override
        protected void beginLoad() {


        }

        @Override
        protected boolean shouldLoad() {
            if (startPosition < 1) {
                return false;
            }
            // Loads from the first position of the current page, (currentPage - 1) * mLength,
            // onward, or at or below lastPage. For example, currentPage 3 with mLength 20 loads
            // positions 40 and up. Positions below 1 never load.
            if (startPosition >= (currentPage - 1) * mLength
                    || startPosition <= lastPage) {
                return true;
            }
            return false;
        }

        @Override
        protected void commitPage() {


        }
    }

    private static int getAccelerometerRotation(Context context) {
        int status = Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        return status;
    }

    private boolean isOrientationLocked() {
        // Locked when auto scroll is off here, in full screen, or when the system auto-rotate
        // setting is 0. A missing setting reads as 0 and so counts as locked.
        return !autoScroll || isFullScreen2() || getAccelerometerRotation(mContext) == 0;
    }

    private boolean isFullScreen2() {
        return isFullScreen;
    }

    @Override
    public void setTitle(String text) {
        super.setTitle(text);
    }

    @Override
    public void setChecked(boolean isLayouted) {
        // Stored as autoScroll; false makes isOrientationLocked report locked.
        autoScroll = isLayouted;

    }

    public static class VideoScripts {
        public static final String BILIBILI_DOMAIN = ".bilibili.";
        public static final String QQ_DOMAIN = ".qq.";
        public static final String IQIYI_DOMAIN = ".iqiyi.";
        public static final String SOHU_DOMAIN = ".sohu.";
        public static final String YOUKU_DOMAIN = ".youku.";
        public static final String LETV_DOMAIN = ".letv.";

        public static final String SOHU_FULLSCREEN_BUTTON = "x-fs-btn";
        public static final String HV_FULLSCREEN_BUTTON = "hv_ico_screen";
        public static final String ICON_WIDESCREEN_BUTTON = "icon-widescreen";
        public static final String YOUKU_FULLSCREEN_BUTTON = "i_fscreen";
        public static final String TVP_FULLSCREEN_BUTTON = "tvp_fullscreen_button";

        /**
         * Returns only the visibility-hiding script. With no known button class the result is the
         * bare "javascript:" prefix, which does nothing when loaded.
         */
        public static String buildHideDisplayScript(String url) {
            String refer;
            String script = "javascript:";
            refer = getFullscreenButtonClass(url);
            if (refer != null) {
                // Only the first element with the class is touched. The assignment evaluates to
                // the new style value, so showSource receives "none" or "hidden".
                String js1 = "var fl = document.getElementsByClassName('" + refer + "')[0];window.local_obj.showSource(fl.style.display='none')";
                String js2 = "var fl = document.getElementsByClassName('" + refer + "')[0];window.local_obj.showSource(fl.style.visibility='hidden')";
                script = "javascript:" + js2;
            }
            return script;

        }

        /**
         * Clicking the site's full-screen button calls playing() on the object the page sees as
         * local_obj, so the interface must be registered under that name.
         */
        public static String buildClickToPlayScript(String url) {
            String refer, script = "javascript:";

            refer = getFullscreenButtonClass(url);
            if (refer != null) {
                script += "document.getElementsByClassName('" + refer
                        + "')[0].addEventListener('click',function(){"
                        + "local_obj.playing();return false;});";
            }
            return script;
        }

        public static String buildHideVisibilityScript(String url) {
            String refer, script = "javascript:";

            refer = getFullscreenButtonClass(url);
            if (refer != null) {
                String js1 = "var fl = document.getElementsByClassName('" + refer + "')[0];window.local_obj.showSource(fl.style.visibility='hidden')";
                script = "javascript:" + js1;
            }
            return script;

        }

        public static String getFullscreenButtonClass(String url) {
            String host, refer = null;
            String[] domain = url.split("://");
            String[] sdomain;
            if (domain.length > 1) {
                host = domain[1];
            } else if (domain.length > 0) {
                host = domain[0];
            } else {
                host = "";
            }

            sdomain = host.split("/");
            if (sdomain.length > 0) {
                host = sdomain[0];
            } else {
                host = "";
            }

            if (host.contains(LETV_DOMAIN)) {
                // do nothing
            } else if (host.contains(YOUKU_DOMAIN)) {
                refer = YOUKU_FULLSCREEN_BUTTON;
            } else if (host.contains(BILIBILI_DOMAIN)) {
                // do nothing
            } else if (host.contains(QQ_DOMAIN)) {
                refer = TVP_FULLSCREEN_BUTTON;
            } else if (host.contains(SOHU_DOMAIN)) {
                refer = SOHU_FULLSCREEN_BUTTON;
            } else if (host.contains(IQIYI_DOMAIN)) {
                //do nothing
            }
            return refer;
        }
    }

    /**
     * WebViewClient for embedded video pages
     */
    public class VideoWebViewClient extends WebViewClient {

        private final BlogHeaderHolder itemWebView;
        private String currentUrl;
        private boolean pageFinished;

        private VideoWebViewClient(BlogHeaderHolder itemWebView) {
            this.itemWebView = itemWebView;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
            pageFinished = false;
            itemWebView.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            itemWebView.hideProgressBar();
            pageFinished = true;
            // Uses the URL saved in onPageStarted.
            String js = VideoScripts.buildHideVisibilityScript(currentUrl);
            view.loadUrl(js);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // After a load error, back navigation in the web view is marked disabled and the page
            // is replaced with about:blank.
            disableWebBack = true;
            itemWebView.showErrorState();
            view.loadUrl("about:blank");
        }

        @Override
        public void onLoadResource(final WebView view, String url) {
            super.onLoadResource(view, url);

            // Posted so the relayout runs after this callback returns, through the view's message
            // queue.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.requestLayout();
                }
            });
            // Re-runs the hiding script for every resource loaded after the page finished, not
            // only once.
            if (pageFinished) {
                String js = VideoScripts.buildHideVisibilityScript(currentUrl);
                view.loadUrl(js);
            }
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            FansLog.i("onScaleChanged---------->oldScale " + oldScale + " newScale " + newScale);
        }

    }

    public class VideoJsInterface {

        /**
         * The annotation exposes this method to page JavaScript on API 17 and later. Such calls
         * arrive on a WebView background thread, not the UI thread.
         */
        @JavascriptInterface
        public void showSource(String source) {
            FansLog.i(source);
        }

        @JavascriptInterface
        public void playing() {
            toggleFullScreen(false);
        }


    }

    private class VideoWebChromeClient extends WebChromeClient {
        final BlogHeaderHolder webView;

        private VideoWebChromeClient(BlogHeaderHolder itemWebView) {
            this.webView = itemWebView;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return webView.progressBar;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Falls back from the platform poster to the cached defaultVideoPoster, then to a
            // bitmap decoded from an app resource.
            Bitmap bitmap = super.getDefaultVideoPoster();
            if (bitmap == null) {
                if (defaultVideoPoster != null) {
                    bitmap = defaultVideoPoster;
                } else {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_huafans_diable);
                }
            }
            return bitmap;
        }
    }

    /**
     * ViewModel holder, main use to hold display view
     */
    class ViewModelHolder {
        private BlogTitleHolder titleView;
        private BlogAuthorHolder authorView;
        private BlogGradeHolder pollView;
        private FloorTextImageHolder footerView;
        private final List<DataViewModel> viewModels = new ArrayList<>();
        private List<FloorTextImageHolder> floorContainers = new ArrayList<>();
        private List<FloorImageHolder> floorImageContainers = new ArrayList<>();
        private List<View> hideViews = new ArrayList<>();
        private List<DividerHolder> dividers = new ArrayList<>();

        public void populate(Context context, ViewGroup headers, ViewGroup webViewHeaders, ViewGroup footers) {
            // buildItems must run first, since addViews only reads viewModels.
            buildItems();
            addViews(context, headers, webViewHeaders, footers);
        }


        /**
         * All three containers are emptied first, then holders are reused through one counter per
         * type. A repeated populate creates nothing new unless a type appears more often than
         * before. Pools only grow; surplus holders stay cached but unattached.
         */
        private void addViews(Context context, ViewGroup headers, ViewGroup webViewHeaders, ViewGroup footers) {
            headers.removeAllViews();
            footers.removeAllViews();
            webViewHeaders.removeAllViews();
            FloorTextImageHolder floorInfoContainerHeader;
            FloorImageHolder floorInfoContainerImageHeader;
            View view;
            int headerTextContainerCount = 0;
            int headerHiddenContainerCount = 0;
            int headerImageContainerCount = 0;
            int headerDividerContainerCount = 0;

            for (int i = 0; i < viewModels.size(); ++i) {
                DataViewModel dataViewMode = viewModels.get(i);

                switch (dataViewMode.viewType) {
                    case 1: //is header user info
                        if (authorView == null) {
                            authorView = new BlogAuthorHolder(context, ForumBlogDetailHeiHaFragment.this);
                        }
                        authorView.bind(dataViewMode.floorInfo, imageLoader);
                        headers.addView(authorView.headerView);
                        break;
                    case 2: //is header title
                        if (titleView == null) {
                            titleView = new BlogTitleHolder(context, ForumBlogDetailHeiHaFragment.this);
                        }
                        titleView.bind(dataViewMode.floorInfo);
                        headers.addView(titleView.footerView);
                        break;
                    case 5: //is grade info
                        if (pollView == null) {
                            pollView = new BlogGradeHolder(context, ForumBlogDetailHeiHaFragment.this);
                        }
                        // Inserted at index 0, so the grade view sits above any dividers already
                        // added to webViewHeaders in this pass, whatever its place in viewModels.
                        webViewHeaders.addView(pollView.rootView, 0);
                        pollView.setGradeDetail(dataViewMode.gradeDetail);
                        break;
                    case 6: //is header hide elements
                        if (headerHiddenContainerCount < hideViews.size()) {
                            view = hideViews.get(headerHiddenContainerCount);
                        } else {
                            view = LayoutInflater.from(mContext).inflate(R.layout.forum_blog_hide_element_layout, null);
                            hideViews.add(view);
                        }
                        headerHiddenContainerCount++;
                        headers.addView(view);
                        break;
                    case 7: //is header plain text
                    case 9://表情
                    case 10: // is header quote
                    case 11: // is header client hide
                        if (headerTextContainerCount < floorContainers.size()) {
                            floorInfoContainerHeader = floorContainers.get(headerTextContainerCount);
                        } else {
                            floorInfoContainerHeader = new FloorTextImageHolder(context, ForumBlogDetailHeiHaFragment.this);
                            floorContainers.add(floorInfoContainerHeader);
                        }
                        headerTextContainerCount++;

                        floorInfoContainerHeader.bind(dataViewMode, imageLoader);
                        headers.addView(floorInfoContainerHeader.rootView);
                        break;
                    case 12: // is active detail
                        if (footerView == null) {
                            footerView = new FloorTextImageHolder(context, ForumBlogDetailHeiHaFragment.this);
                        }
                        webViewHeaders.addView(footerView.rootView);
                        footerView.bindActiveDetail(activeDetail);

                        break;
                    case 18: // is host plain pic
                        if (headerImageContainerCount < floorImageContainers.size()) {
                            floorInfoContainerImageHeader = floorImageContainers.get(headerImageContainerCount);
                        } else {
                            floorInfoContainerImageHeader = new FloorImageHolder(context, ForumBlogDetailHeiHaFragment.this);
                            floorImageContainers.add(floorInfoContainerImageHeader);
                        }
                        headerImageContainerCount++;
                        floorInfoContainerImageHeader.bindData(dataViewMode, expandedFloors, imageContainers, pendingRequests, imageLoader);
                        headers.addView(floorInfoContainerImageHeader.rootView);
                        break;
                    case 17:
                        DividerHolder divider;
                        if (headerDividerContainerCount < dividers.size()) {
                            divider = dividers.get(headerDividerContainerCount);
                        } else {
                            divider = new DividerHolder(context);
                            dividers.add(divider);
                        }
                        webViewHeaders.addView(divider.view);
                        // 8 dp, converted to pixels for the current display density.
                        divider.setHeight(CommonUtils.dpToPx(mContext, 8));
                        headerDividerContainerCount++;
                        break;
                }
            }
        }

        private void buildItems() {
            viewModels.clear();
            BlogDetailInfo detail = blogDetail;

            // With no lead floor, or a lead floor that is not the host floor, viewModels stays
            // empty and addViews only clears the containers.
            if (detail == null || detail.getLeadFloor() == null || !detail.getLeadFloor().isHostFloor()) {
                return;
            }

            PostInfo floor = detail.getLeadFloor();
            List<FansDiscuzRFTElement> eleList = null;
            List<String> floorImages = new ArrayList<>();
            int hostTextImagePos = 0;
            SparseArray<Object> infoMap = floor.getInfoMap();
            int count = infoMap == null ? 0 : infoMap.size(), i;
            Object o;
            // Only the first content model emitted gets innerFirst true; each branch clears the
            // flag after adding.
            boolean firstTouch = true;
            // Keys 0 to size-1 are looked up with get(key), so an entry stored under any other key
            // is never seen. The first List found becomes the element list, and any later List is
            // ignored.
            for (i = 0; i < count; i++) {
                o = infoMap.get(i);

                if (o instanceof List) {
                    eleList = (List<FansDiscuzRFTElement>) o;
                    break;
                }
            }
            count = eleList == null ? 0 : eleList.size();
            for (i = 0; i < count; i++) {
                FansDiscuzRFTElement ele = eleList.get(i);
                if (ele.isImage()) {
                    String imageUrl = ele.getUrl();

                    floorImages.add(imageUrl);
                }
            }

            viewModels.add(DataViewModel.create(1, floor, null, null, null, null));
            // Hidden content shows one type 6 placeholder in place of all elements.
            if (floor.isContentHidden()) {
                viewModels.add(DataViewModel.create(6, floor, null, null, null, null).setInnerFirst(firstTouch));
            } else if (eleList == null || eleList.size() == 0) {
                viewModels.add(DataViewModel.create(7, floor, null, null, floor.getMessage(), null).setInnerFirst(firstTouch));
            } else {
                FansDiscuzRFTElement currentEle;
                FansDiscuzRFTElement nextEle;
                List<FansDiscuzRFTElement> emojiGroup = new ArrayList<>();
                List<FansDiscuzRFTElement> plainTextGroup = new ArrayList<>();
                // Runs of adjacent emotion elements collapse into one type 9 model, and runs of
                // plain text collapse into one type 7 model. For example, text, text, emotion,
                // emotion, image gives 7 (two elements), 9 (two elements), 18. An element of none
                // of the listed kinds adds nothing.
                for (i = 0, count = eleList.size(); i < count; ++i) {
                    currentEle = eleList.get(i);
                    nextEle = i + 1 < count ? eleList.get(i + 1) : null;
                    if (currentEle.isEmotion()) {
                        emojiGroup.add(currentEle);
                        if (nextEle == null || !nextEle.isEmotion()) {
                            viewModels.add(DataViewModel.create(9, floor, emojiGroup, null, null, null).setInnerFirst(firstTouch));
                            emojiGroup = new ArrayList<>();
                            firstTouch = false;
                        }

                    } else if (currentEle.isImage()) {
                        if (floor.isHostFloor()) {
                            // hostTextImagePos counts images in element order, the same order used
                            // to fill floorImages, so the model at position n shows
                            // floorImages.get(n). For example, text, image, emotion, image gives
                            // positions 0 and 1 over a two-URL list.
                            viewModels.add(DataViewModel.create(18, floor, null, currentEle, null, floorImages).setInnerFirst(firstTouch).setHostImagePosition(hostTextImagePos++));
                            firstTouch = false;
                        } else {
                            viewModels.add(DataViewModel.create(8, floor, null, currentEle, null, floorImages).setInnerFirst(firstTouch).setHostImagePosition(hostTextImagePos++));
                            firstTouch = false;
                        }
                    } else if (currentEle.isPlainText()) {
                        boolean isNextTextElement = nextEle != null && nextEle.isPlainText();
                        plainTextGroup.add(currentEle);
                        if (!isNextTextElement) {
                            viewModels.add(DataViewModel.create(7, floor, plainTextGroup, null, null, null).setInnerFirst(firstTouch));
                            plainTextGroup = new ArrayList<>();
                            firstTouch = false;
                        }
                    } else if ("quote".equals(currentEle.getName())) {
                        viewModels.add(DataViewModel.create(10, floor, null, currentEle, null, null).setInnerFirst(firstTouch));
                        firstTouch = false;
                    } else if ("clienthide".equals(currentEle.getName())) {
                        viewModels.add(DataViewModel.create(11, floor, null, currentEle, null, null).setInnerFirst(firstTouch));
                        firstTouch = false;
                    }
                }
            }

            // The title model comes after the content, so the title view is added to headers below
            // it.
            viewModels.add(DataViewModel.create(2, floor, null, null, null, null));
            boolean lineHasTouched = false;
            for (i = 0, count = infoMap == null ? 0 : infoMap.size(); i < count; i++) {
                o = infoMap.get(i);
                if (o instanceof Poll) {

                    viewModels.add(DataViewModel.create(4, floor, null, null, null, null));
                    viewModels.add(DataViewModel.create(17, null, null, null, null, null));
                } else if (o instanceof GradeDetail) {
                    viewModels.add(DataViewModel.create(5, floor, null, null, null, null).setGradeDetail((GradeDetail) o));
                    lineHasTouched = true;
                }
            }

            if (floor.isHostFloor()) {
                GuideInfo guide = getGuideInfo();
                if (guide != null) {
                    viewModels.add(DataViewModel.create(14, null, null, null, null, null).setGuide(guide));
                    lineHasTouched = true;
                }
                List<BlogInfo> blogInfoList = getBlogList();
                if (blogInfoList != null && blogInfoList.size() > 0) {

                    viewModels.add(DataViewModel.create(17, null, null, null, null, null));
                    viewModels.add(DataViewModel.create(15, null, null, null, null, null));
                    for (i = 0, count = blogInfoList.size(); i < count; ++i) {
                        // Only the last related blog hides its divider.
                        viewModels.add(DataViewModel.create(16, null, null, null, null, null).setBlogInfo(blogInfoList.get(i)).setHideDivider(i == count - 1));
                    }
                    lineHasTouched = true;
                }
            }
            // The closing divider is added only after a grade, a guide or related blogs; a poll
            // adds its own divider right after it.
            if (lineHasTouched) {
                viewModels.add(DataViewModel.create(17, null, null, null, null, null));
            }
            // The active-detail model is always last.
            viewModels.add(DataViewModel.create(12, floor, null, null, null, null));
        }


    }
}
