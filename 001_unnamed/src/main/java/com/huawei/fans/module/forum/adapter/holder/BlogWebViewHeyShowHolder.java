/*
 * Shows a video post's header and an embedded web player in a list row. The constructor finds the
 * views, registers attach, layout and click listener objects that each receive this holder, and
 * hands the holder to the video controller. bind stores the floor and post detail, loads the video
 * URL or shows a failure state, then fills the title, counts, avatar and author line; justUpdate
 * refreshes only that header. The stored url, the playFailed flag and availableWidth are shared
 * between loading, animation and author-line layout. release destroys the WebView, after which the
 * lifecycle and resize methods do nothing.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.graphics.Rect;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogHeihaInfo;
import com.huawei.fans.bean.forum.Wearmedal;

import unnamed.HeyShowHolderAttachListener;
import unnamed.HeyShowController;
import unnamed.BlogFloorListener;
import unnamed.DebouncedClickListener;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.InstallClickListener;
import unnamed.LayoutRunnable;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.TitleLayoutListener;
import androidx.annotation.MainThread;
import unnamed.VerticalImageSpan;
import unnamed.VisibilityAnimationListener;
import unnamed.ViewUtils;
import unnamed.WebLayoutChangeListener;

/**
 * The type Blog web view hey show holder.
 */
public class BlogWebViewHeyShowHolder extends AbstractBaseViewHolder {

    public WebView mWebView;
    public String url;
    public boolean layoutReady = false;
    public BlogDetailInfo detailInfo;
    public BlogFloorInfo floorInfo;
    public BlogFloorListener mListener;
    public final ProgressBar progressBar;
    public boolean loadFailed;
    /**
     * Set while the failure icon is shown; startStateAnimation checks it and skips the fade so the
     * failure icon stays visible.
     */
    public boolean playFailed;
    /**
     * All four listener objects are built with this holder; the constructor attaches three of
     * them, and bind attaches the title layout listener.
     */
    public View.OnAttachStateChangeListener listener = new HeyShowHolderAttachListener(this);
    public DebouncedClickListener mClickListener = new InstallClickListener(this);
    public View.OnLayoutChangeListener titleLayoutListener = new TitleLayoutListener(this);
    public View.OnLayoutChangeListener layoutChangeListener = new WebLayoutChangeListener(this);
    public HeyShowController videoController;
    /**
     * Width available for the author line; it stays 0 until set through accessSetAvailableWidth,
     * which pushes bindUserInfo into its weighted layout.
     */
    public int availableWidth = 0;
    public final View mConvertView;   // 当前item view
    public final View titleContainer;  // 标题容器
    public final View numInfoContainer; // 数字信息的容器
    public final LinearLayout userInfoContainer;   // 用户信息的容器
    public final ImageView bigVIcon;    // 大V标签
    public final TextView groupNameText;    // 用户所属分组
    public final TextView viewNumsText;    // 视图数
    public final TextView replyNumsText;   // 回复数
    public final TextView praiseNumsText;  // 推荐数
    public final TextView hostNameText;    // 主贴人名称
    public final TextView blogTitleText;    // 主贴标题
    public final ImageView wearmedalIcon; // 徽章icon
    public final ImageView hostHeadImage;  // 主贴人头像
    public final View installButton; // 安装按钮布局
    public ViewGroup webContainer;   // 播放器容器
    public final ImageView iv_default;  // 默认播放按钮
    public ImageView iv_state; // 播放状态图标

    /**
     * Instantiates a new Blog web view hey show holder.
     *
     * @param parent      the parent
     * @param listener    the listener
     * @param contrller the view listener
     */
    public BlogWebViewHeyShowHolder(ViewGroup parent, BlogFloorListener listener, HeyShowController contrller) {
        super(parent, R.layout.item_blog_floor_webview);
        this.mConvertView = itemView;
        titleContainer = mConvertView.findViewById(R.id.title_container);
        numInfoContainer = mConvertView.findViewById(R.id.ly_num_infos);
        userInfoContainer = (LinearLayout) mConvertView.findViewById(R.id.user_info_container);
        bigVIcon = (ImageView) mConvertView.findViewById(R.id.iv_big_v);
        groupNameText = (TextView) mConvertView.findViewById(R.id.tv_group_name);
        viewNumsText = (TextView) mConvertView.findViewById(R.id.tv_view_nums);
        replyNumsText = (TextView) mConvertView.findViewById(R.id.tv_reply_nums);
        praiseNumsText = (TextView) mConvertView.findViewById(R.id.tv_praise_nums);
        hostNameText = (TextView) mConvertView.findViewById(R.id.tv_host_name);
        blogTitleText = (TextView) mConvertView.findViewById(R.id.tv_blog_title);
        wearmedalIcon = (ImageView) mConvertView.findViewById(R.id.iv_wearmedal);
        hostHeadImage = (ImageView) mConvertView.findViewById(R.id.iv_host_head_image);
        installButton = mConvertView.findViewById(R.id.btn_install);
        iv_default = (ImageView) mConvertView.findViewById(R.id.iv_default);
        // The default play button starts hidden; the state icon is the one that loadUrl and the
        // failure paths switch.
        iv_default.setVisibility(View.GONE);
        iv_state = (ImageView) mConvertView.findViewById(R.id.iv_state);
        mWebView = (WebView) mConvertView.findViewById(R.id.wv_video);
        webContainer = (ViewGroup) mConvertView.findViewById(R.id.web_container);
        progressBar = (ProgressBar) mConvertView.findViewById(R.id.progressBar);
        mListener = listener;
        videoController = contrller;
        mConvertView.setTag(this);
        // Listeners are registered and every view field is set before the controller receives the
        // holder, so setupWebView can use any of them.
        mConvertView.addOnAttachStateChangeListener(this.listener);
        installButton.setOnClickListener(mClickListener);
        mConvertView.addOnLayoutChangeListener(this.layoutChangeListener);
        contrller.setupWebView(this);
    }

    /**
     * Static accessors expose private state and methods to code outside the class; the setters
     * return the value they store.
     */
    public static boolean accessSetLayoutReady(BlogWebViewHeyShowHolder holder, boolean layoutReady) {
        holder.layoutReady = layoutReady;
        return layoutReady;
    }

    public static BlogFloorInfo accessFloorInfo(BlogWebViewHeyShowHolder holder) {
        return holder.floorInfo;
    }

    public static BlogFloorListener accessListener(BlogWebViewHeyShowHolder holder) {
        return holder.mListener;
    }

    public static int accessAvailableWidth(BlogWebViewHeyShowHolder holder) {
        return holder.availableWidth;
    }

    public static HeyShowController accessVideoController(BlogWebViewHeyShowHolder holder) {
        return holder.videoController;
    }

    public static int accessSetAvailableWidth(BlogWebViewHeyShowHolder holder, int availableWidth) {
        holder.availableWidth = availableWidth;
        return availableWidth;
    }

    public static void accessBindUserInfo(BlogWebViewHeyShowHolder holder, BlogFloorInfo item) {
        holder.bindUserInfo(item);
    }

    public static void accessResizeWebView(BlogWebViewHeyShowHolder holder, int width, int height) {
        holder.resizeWebView(width, height);
    }

    /**
     * 返回当前信息
     *
     * @return 当前楼层信息
     */
    public BlogFloorInfo getFloorInfo() {
        return floorInfo;
    }

    /**
     * 开启webView 生命周期
     */
    public void onResume() {
        // Forwards the host's lifecycle to the WebView; these become no-ops once release has
        // nulled it.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    /**
     * 暂停webView 生命周期
     */
    public void doPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * 停止 webView 生命周期
     */
    public void doStop() {
        // After this, the stored URL is cleared so the next loadUrl loads the page again. The
        // WebView itself is kept so that release() can destroy it.
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            this.url = null;
        }
    }

    /**
     * 播放器布局是否初始化完成
     *
     * @return 布局初始化完成状态
     */
    public boolean isLayoutReady() {
        return layoutReady;
    }

    /**
     * 按屏幕宽度以16:9调整播放器大小
     */
    @MainThread
    private void resizeWebView(int width, int height) {
        // Does nothing once the WebView has been released, or when there is no
        // container, listener or controller.
        if (mWebView == null) {
            return;
        }
        View view = webContainer;
        if (view != null && mListener != null) {
            HeyShowController controller = videoController;
            if (controller != null) {
                // Rotation is turned off before sizing. On a large screen the container fills the
                // width, and both it and the WebView get height screenWidth / 1.7777778; for
                // example, 1080 px gives 607 px after the int cast.
                controller.setRotationEnabled(false);
                boolean fitWidth = videoController.isLargeScreen();
                int screenWidth = DensityUtils.getScreenWidth();
                DensityUtils.getScreenHeight();
                if (fitWidth) {
                    view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    int webHeight = view.getLayoutParams().height = (int) (screenWidth * 1.0F / 1.7777778F);
                    mWebView.getLayoutParams().height = webHeight;
                }
                // The runnable is posted whether or not the size changed, and it runs 100 ms
                // later.
                mWebView.postDelayed(new LayoutRunnable(this), 100L);
            }
        }
    }

    private void startProgressAnimation() {
        progressBar.startAnimation(createFadeAnimation(progressBar));
    }

    private void startStateAnimation() {
        // A failed state keeps the failure icon in place instead of fading it out.
        if (playFailed) {
            return;
        }
        AlphaAnimation animation = createFadeAnimation(iv_state);
        iv_state.startAnimation(animation);
    }

    private AlphaAnimation createFadeAnimation(final View view) {
        // Fades from fully opaque to transparent over 500 ms at constant speed; the view is handed
        // to VisibilityAnimationListener for the animation's events.
        AlphaAnimation fadeout = new AlphaAnimation(1.0f, 0f);
        fadeout.setDuration(500);
        fadeout.setInterpolator(new LinearInterpolator());
        fadeout.setAnimationListener(new VisibilityAnimationListener(view));
        return fadeout;
    }

    /**
     * 开始加载网页动画
     */
    public void startLoadingAnimation() {
        // Fades the state icon, unless playback failed, and the progress bar at the same time.
        startStateAnimation();
        startProgressAnimation();
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 显示播放错误信息
     */
    public void showFailure() {
        // Unlike the failure branch in bind, this keeps the stored url, so a later loadUrl with
        // the same address returns without showing the player again.
        showPlayFailed();
        mWebView.setVisibility(View.GONE);
    }

    /**
     * 设置当前播放Url
     *
     * @param newUrl
     */
    public void loadUrl(String newUrl) {
        // Repeating the stored URL does nothing. A new one resets the icon to play, shows the
        // WebView and is stored, but it is only sent to the WebView when it is non-empty and
        // differs from the page already shown. After doStop the stored URL is null and the page is
        // blank, so the same address loads again.
        if (!StringUtils.equals(newUrl, this.url)) {
            showPlayIcon();
            mWebView.setVisibility(View.VISIBLE);
            this.url = newUrl;
            if (this.url == null || this.url.isEmpty() || this.url.equals(mWebView.getUrl())) {
                return;
            }
            mWebView.loadUrl(this.url);
        }
    }

    private void showPlayFailed() {
        // The flag is set before the icon is swapped so that startStateAnimation skips the fade.
        playFailed = true;
        iv_state.setImageResource(R.mipmap.icon_to_play_failed);
        iv_state.setVisibility(View.VISIBLE);
    }

    private void showPlayIcon() {
        playFailed = false;
        iv_state.setImageResource(R.mipmap.icon_to_play);
        iv_state.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭webView
     */
    public void release() {
        // Unloads the page and clears cache and history before detaching and destroying the
        // WebView; the field is then nulled so later null checks skip the dead view.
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
        // Cleared even when the WebView was already gone, which also makes resizeWebView return
        // without acting.
        mListener = null;
    }

    @Override
    public void justUpdate() {
        super.justUpdate();
        // Requires a prior bind, since detailInfo is dereferenced; only the header is refreshed
        // and the player is left as it is.
        if (detailInfo.getHeyshowlist() == null) {
            return;
        }
        bindHeader(floorInfo, detailInfo, detailInfo.getHeyshowlist());
    }

    /**
     * Bind.
     *
     * @param item         the item
     * @param blogDetail the blog detail
     */
    public void bind(BlogFloorInfo item, BlogDetailInfo blogDetail) {
        // Stored before the null checks, so the latest values are kept even when this bind returns
        // early.
        floorInfo = item;
        detailInfo = blogDetail;

        if (item == null || blogDetail == null || blogDetail.getHeyshowlist() == null) {
            return;
        }

        // 头像点击监听
        hostHeadImage.setOnClickListener(mClickListener);

        // 标题容器布局监听
        titleContainer.addOnLayoutChangeListener(titleLayoutListener);

        BlogHeihaInfo heihaInfo = blogDetail.getHeyshowlist();

        String url = heihaInfo.getVideourl();
        // A state of 0 loads the video. Any other state shows the failure icon, hides the player
        // and toasts the server message. The stored URL is cleared in that case, so a later
        // successful bind shows the player again.
        if (heihaInfo.getState() == 0) {
            loadUrl(url);
        } else {
            showPlayFailed();
            mWebView.setVisibility(View.GONE);
            this.url = null;
            ToastHelper.showText(heihaInfo.getStatemsg());
        }
        // The header is bound in both branches, so a failed video still shows its title, counts
        // and author.
        bindHeader(item, blogDetail, heihaInfo);
    }

    private void bindHeader(BlogFloorInfo item, BlogDetailInfo blogDetail, BlogHeihaInfo heihaInfo) {
        // Counts are turned into text by string concatenation.
        viewNumsText.setText(blogDetail.getViews() + "");
        replyNumsText.setText(blogDetail.getReplies() + "");
        praiseNumsText.setText(blogDetail.getRecommendnums() + "");
        int resId = blogDetail.getStateResId();
        // A positive state resource is drawn as an image span over a single space, followed by a
        // space and the title; otherwise the plain title is shown.
        if (resId > 0) {
            VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), resId, 4);
            SpannableString objectSpannableString = new SpannableString(" ");
            objectSpannableString.setSpan(imageSpan, 0, objectSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableStringBuilder append = spannableStringBuilder.append(objectSpannableString);
            append.append(" ");
            append.append(heihaInfo.getTitle());
            blogTitleText.setText(append);
        } else {
            blogTitleText.setText(heihaInfo.getTitle());
        }

        String key = item.getAvatar();
        ImageLoader.loadAvatar(getContext(), key, hostHeadImage, true);

        bindUserInfo(item);
    }

    /**
     * 绑定用户信息 包括用户信息和徽章
     *
     * @param item
     */
    private void bindUserInfo(BlogFloorInfo item) {
        Wearmedal wearmedal = item.getWearmedal();
        // 徽章资源icon url
        String iconUrl = null;
        if (wearmedal != null) {
            iconUrl = wearmedal.getImage();
        }
        // The medal icon is shown and loaded only when the item has a medal.
        wearmedalIcon.setVisibility(wearmedal != null ? View.VISIBLE : View.GONE);
        if (wearmedal != null) {
            ImageLoader.loadImage(getContext(), iconUrl, wearmedalIcon);
        }

        //大v标签
        boolean isVGroup = ViewUtils.isNonZero(item.getIsVGroup());
        if (isVGroup) {
            bigVIcon.setVisibility(View.VISIBLE);
        } else {
            bigVIcon.setVisibility(View.GONE);
        }

        // 用户所属分组
        String groupName = StringUtils.nullToEmpty(item.getAuthortitle());
        String groupTmp = null;
        // Group names longer than four characters are cut to four plus an ellipsis, so "Moderator"
        // becomes "Mode…"; the full name is still tried first below.
        if (groupName.length() > 4) {
            groupTmp = groupName.substring(0, 4) + "…";
        } else {
            groupTmp = groupName;
        }

        // 用户名称
        String hostName = StringUtils.nullToEmpty(item.getAuthor());

        int hostWidth = availableWidth;
        int groupWidth = measureTextWidth(groupNameText, groupName);
        int groupTmpWidth = measureTextWidth(groupNameText, groupTmp);
        int hostNameWidth = measureTextWidth(hostNameText, hostName);

        // The big-V width counts only when the icon is shown and includes a 4 dp gap; a medal
        // counts as a fixed 20 dp.
        int bigVwidth = isVGroup ? bigVIcon.getWidth() + DensityUtils.dpToPx(4.0F) : 0;
        int iconWidth = wearmedal != null ? DensityUtils.dpToPx(20.0F) : 0;

        LinearLayout.LayoutParams hostParams = (LinearLayout.LayoutParams) hostNameText.getLayoutParams();
        // Three tiers. If the name, both 4 dp gaps, the icons and the full group fit, both texts
        // wrap content and the full group is shown. If only the short group fits, the short one is
        // used. Otherwise the host name gets weight 1 and zero width so it takes whatever space
        // remains. While availableWidth is 0 the sums, which include 8 dp, always exceed it, so
        // the last branch runs.
        if (hostWidth > hostNameWidth + DensityUtils.dpToPx(4.0F) + bigVwidth + iconWidth + groupWidth + DensityUtils.dpToPx(4.0F)) {
            hostParams.weight = 0;
            hostParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            groupNameText.setText(groupName);
            hostNameText.setText(hostName);
        } else if (hostWidth > hostNameWidth + DensityUtils.dpToPx(4.0F) + bigVwidth + iconWidth + groupTmpWidth + DensityUtils.dpToPx(4.0F)) {
            hostParams.weight = 0;
            hostParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            groupNameText.setText(groupTmp);
            hostNameText.setText(hostName);
        } else {
            hostParams.weight = 1;
            hostParams.width = 0;
            groupNameText.setText(groupTmp);
            hostNameText.setText(hostName);
        }
    }

    private int measureTextWidth(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        Rect rect = new Rect();
        char[] chars = text.toCharArray();
        view.getPaint().getTextBounds(chars, 0, chars.length, rect);
        // Width of the text bounds measured with the view's own paint; null or empty text gives an
        // empty rect and a width of 0.
        return Math.abs(rect.left - rect.right);
    }

    public static HeyShowController getVideoController(BlogWebViewHeyShowHolder holder) {
        return holder.videoController;
    }
}
