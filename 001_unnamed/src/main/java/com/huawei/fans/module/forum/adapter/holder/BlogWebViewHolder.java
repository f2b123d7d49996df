/*
 * Binds one blog floor that plays a web video: header counts, title, author row and avatar, plus a
 * WebView that loads the video address. bindData stores the floor and detail, fills the header,
 * then either loads the address through loadUrl or shows the failed icon, and finally lays out the
 * author row. Two layout listeners react to size changes: one on the title container re-runs the
 * author layout for a new width, and one on the item root resizes the web container. The shared
 * playFailed flag decides whether loadUrl may skip a reload and whether the state icon fades. The
 * release methods tear the WebView down and null it, which pauseVideo, resumeVideo and
 * adjustVideoSize check for.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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

import java.util.List;

import androidx.annotation.UiThread;
import unnamed.DensityUtils;
import unnamed.BlogCallback;
import unnamed.DebouncedClickListener;
import unnamed.ViewUtils;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.ImageLoader;
import unnamed.DensityUtils;

/**
 * Holds the views of one web video floor; the BlogCallback given to the constructor gets this
 * holder registered with it and receives avatar clicks and layout lock changes.
 */
public class BlogWebViewHolder extends AbstractBaseViewHolder {
    /**
     * container view.
     */
    public final View itemRoot;

    /**
     * 头部：左部容器.
     */
    public final View titleContainer;
    /**
     * 头部：右部数目信息容器.
     */
    public final View numInfosContainer;
    /**
     * 头部：底部主人信息容器.
     */
    public final LinearLayout userInfoContainer;
    /**
     * 头部：大V图标.
     */
    public final ImageView bigVIcon;
    /**
     * 头部：用户组名称.
     */
    public final TextView groupName;
    /**
     * 头部：浏览人数.
     */
    public final TextView viewNums;
    /**
     * 头部：回复人数.
     */
    public final TextView replyNums;
    /**
     * 头部：点赞人数.
     */
    public final TextView praiseNums;
    /**
     * 头部：用户名.
     */
    public final TextView hostName;
    /**
     * 头部：日志名称.
     */
    public final TextView blogTitle;
    /**
     * 头部：主人头像.
     */
    public final ImageView hostHeadImage;

    /**
     * 网页容器：安装按钮.
     */
    public final View installButton;

    /**
     * 预览图.
     */
    public final ImageView defaultImage;

    /**
     * 状态图.
     */
    private ImageView stateIcon;
    /**
     * 视频 WebView.
     */
    public WebView videoWebView;
    /**
     * WEB 布局容器.
     */
    public ViewGroup webContainer;

    /*
     * 加载进度条.
     */
    public final ProgressBar progressBar;

    /**
     * Last bound floor and detail; they are stored even when bindData returns early, so
     * getFloorInfo reports the latest call.
     */
    private BlogFloorInfo floorInfo;
    private BlogDetailInfo detailInfo;
    private BlogCallback callback;
    /**
     * Last positive width of the title container seen by widthChangeListener; it stays 0 until the
     * first layout, so an early layoutAuthor falls into the narrowest case.
     */
    private int lastWidth = 0;
    /**
     * Kept current by attachListener as the item view leaves or joins a window.
     */
    private boolean detached = false;

    /**
     * 网页视频地址。
     */
    public String url;
    /**
     * True while the failed icon is shown; loadUrl then reloads even the same address, and
     * fadeStateIcon leaves the icon in place.
     */
    boolean playFailed;
    private boolean loadFailed;

    /**
     * Scans the installed packages for the Flash player package name and returns false when none
     * matches.
     */
    private boolean hasFlashPlayer() {
        final List<PackageInfo> packages = getContext().
                getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
        for (PackageInfo packageInfo : packages) {
            if ("com.adobe.flashplayer".equals(packageInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDetached() {
        return detached;
    }

    private View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewDetachedFromWindow(View v) {
            detached = true;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            detached = false;
        }
    };

    /**
     * Shared debounced handler: avatar clicks pass the bound floor to the callback and are ignored
     * when no floor is bound or the holder was released; install clicks hide the button once the
     * Flash package is found.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == hostHeadImage) {
                BlogFloorInfo floor = floorInfo;
                if (floor == null || callback == null) {
                    return;
                }
                callback.onHostClick(floor);
            } else if (v == installButton) {
                if (hasFlashPlayer()) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    };

    public void loadUrl(String url) {
        // Rebinding the same address returns early unless the failed state is shown, so scrolling
        // back keeps the play icon and page as they are.
        if (StringUtils.equals(url, this.url) && !playFailed) {
            return;
        }

        // The play icon and the WebView are restored before the address is checked, so a previous
        // failure state is cleared even when the new address is empty.
        resetPlayIcon();

        videoWebView.setVisibility(View.VISIBLE); // 准备加载网页。

        this.url = url;
        // A null or empty address stops here, leaving the WebView visible but unloaded.
        if (this.url == null || this.url.isEmpty()) {
            return;
        }
        // If the WebView already shows this address, for example when the same address is rebound
        // after a failure, the page is not restarted.
        if (!this.url.equals(videoWebView.getUrl())) {
            videoWebView.loadUrl(this.url);
        }
    }

    /**
     * Re-runs the author layout when the title container gets a new positive width. Widths of 0,
     * or the same as last time, are ignored, which also keeps the posted requestLayout from
     * looping.
     */
    private View.OnLayoutChangeListener widthChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int width = right - left;
            if (width <= 0 || width == lastWidth) {
                return;
            }

            lastWidth = width;
            if (floorInfo != null) {
                layoutAuthor(floorInfo);
                // The relayout is posted so it runs after the current layout pass and the changed
                // hostName params take effect.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        v.requestLayout();
                    }
                });
            }
        }
    };

    /**
     * Inflates the web video floor layout, finds its views and hides the preview image. The attach
     * listener, install click and root size listener are wired here once; the avatar click and
     * title width listener are added in bindData.
     */
    public BlogWebViewHolder(ViewGroup parent, BlogCallback callback) {
        super(parent, R.layout.item_blog_floor_webview);

        itemRoot = itemView;

        titleContainer = itemRoot.findViewById(R.id.title_container);
        numInfosContainer = itemRoot.findViewById(R.id.ly_num_infos);
        userInfoContainer = (LinearLayout) itemRoot.findViewById(R.id.user_info_container);
        bigVIcon = (ImageView) itemRoot.findViewById(R.id.iv_big_v);
        groupName = (TextView) itemRoot.findViewById(R.id.tv_group_name);
        viewNums = (TextView) itemRoot.findViewById(R.id.tv_view_nums);
        replyNums = (TextView) itemRoot.findViewById(R.id.tv_reply_nums);
        praiseNums = (TextView) itemRoot.findViewById(R.id.tv_praise_nums);
        hostName = (TextView) itemRoot.findViewById(R.id.tv_host_name);
        blogTitle = (TextView) itemRoot.findViewById(R.id.tv_blog_title);
        hostHeadImage = (ImageView) itemRoot.findViewById(R.id.iv_host_head_image);

        installButton = itemRoot.findViewById(R.id.btn_install);

        defaultImage = (ImageView) itemRoot.findViewById(R.id.iv_default);
        defaultImage.setVisibility(View.GONE);

        stateIcon = (ImageView) itemRoot.findViewById(R.id.iv_state);
        videoWebView = (WebView) itemRoot.findViewById(R.id.wv_video);
        webContainer = (ViewGroup) itemRoot.findViewById(R.id.web_container);
        progressBar = (ProgressBar) itemRoot.findViewById(R.id.progressBar);

        this.callback = callback;

        // 设置关联.
        itemRoot.setTag(this);
        // The tag lets code that holds only the item view get back to this holder.
        itemRoot.addOnAttachStateChangeListener(attachListener);
        // 绑定事件.
        installButton.setOnClickListener(clickListener);
        // 监听容器大小变化。
        itemRoot.addOnLayoutChangeListener(sizeChangeListener);
        // 注册到回调.
        callback.attachHolder(this);
    }

    /**
     * Stores the floor and detail, then fills the views only when both are present and the detail
     * carries video info.
     */
    public void bindData(BlogFloorInfo floorInfo, BlogDetailInfo blogInfo) {
        this.floorInfo = floorInfo;
        this.detailInfo = blogInfo;
        if (floorInfo == null || blogInfo == null || blogInfo.getHeyshowlist() == null) {
            return;
        }
        hostHeadImage.setOnClickListener(clickListener);

        // 监听容器大小变化
        titleContainer.addOnLayoutChangeListener(widthChangeListener);

        BlogHeihaInfo info = blogInfo.getHeyshowlist();
        String videoUrl = info.getVideourl();
        String imgUrl = info.getImgurl();
        String authorTitle = floorInfo.getAuthortitle();

        // Counts become text through string concatenation, so a count of 12 shows as "12".
        this.viewNums.setText(blogInfo.getViews() + "");
        this.replyNums.setText(blogInfo.getReplies() + "");
        this.praiseNums.setText(blogInfo.getRecommendnums() + "");

        this.blogTitle.setText(info.getTitle());

        String headImageUrl = floorInfo.getAvatar();
        ImageLoader.load(getContext(), headImageUrl, hostHeadImage);

        // State 0 loads the video. Any other state shows the failed icon, hides the WebView and
        // toasts the info's state message.
        if (info.getState() == 0) { // OK
            // 加载 URL
            loadUrl(videoUrl);
        } else {
            showFailedIcon();
            videoWebView.setVisibility(View.GONE);

            String stateMsg = info.getStatemsg();
            ToastHelper.showText(stateMsg);
        }

        layoutAuthor(floorInfo);
    }

    /**
     * Picks one of three author row layouts by comparing lastWidth with the text widths, two 4 dp
     * gaps and the big V width. Example, with 4 dp as 8 px and no big V: name 200 px, full title
     * 300 px, short title 120 px, width 500 px. 200+300+16 = 516 fails the first test and
     * 200+120+16 = 336 passes the second, so the short title is shown and the name wraps its
     * content.
     */
    private void layoutAuthor(BlogFloorInfo floorInfo) {
        boolean isGroupBigV = ViewUtils.isEqualOne(floorInfo.getIsVGroup());
        bigVIcon.setVisibility(isGroupBigV ? View.VISIBLE : View.GONE);

        // 布局作者。
        String authorTitle = floorInfo.getAuthortitle();
        String shortAuthorTitle = authorTitle;
        // Titles longer than four characters are cut to their first four characters followed by an
        // ellipsis, so a six-character title shows four characters and "…".
        if (shortAuthorTitle.length() > 4) {
            shortAuthorTitle = authorTitle.substring(0, 4) + "\u2026";
        }
        String authorName = floorInfo.getAuthor();

        int containerWidth = lastWidth;
        int authorTitlesWidth = measureTextWidth(groupName, authorTitle);
        int shortAuthorTitlesWidth = measureTextWidth(groupName, shortAuthorTitle);
        int authorNameWidth = measureTextWidth(hostName, authorName);
        int bigVWidth = 0;
        if (isGroupBigV) {
            // Uses the icon's current laid-out width plus a 4 dp gap; this is 0 before the icon
            // has been laid out.
            bigVWidth = bigVIcon.getWidth() + DensityUtils.dp2px(4);
        }

        LinearLayout.LayoutParams hostNameParams =
                (LinearLayout.LayoutParams) hostName.getLayoutParams();

        // Everything fits: the full title is shown and the name is sized to its text.
        if (containerWidth > DensityUtils.dp2px(4) + authorNameWidth +
                bigVWidth + authorTitlesWidth + DensityUtils.dp2px(4)) {
            hostNameParams.weight = 0;
            hostNameParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            groupName.setText(authorTitle);
            hostName.setText(authorName);
        } else if (containerWidth > authorNameWidth +
                DensityUtils.dp2px(4) +
                bigVWidth +
                shortAuthorTitlesWidth +
                DensityUtils.dp2px(4)) {
            hostNameParams.weight = 0;
            hostNameParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            groupName.setText(shortAuthorTitle);
            hostName.setText(authorName);
        } else {
            // Nothing fits: with weight 1 and zero base width, the name gets only the space left
            // after the other children.
            hostNameParams.weight = 1;
            hostNameParams.width = 0;
            groupName.setText(shortAuthorTitle);
            hostName.setText(authorName);
        }
    }

    /**
     * Measures the glyph bounding box of the text with the view's own paint; null or empty text
     * gives 0.
     */
    private int measureTextWidth(TextView textView, String text) {
        text = TextUtils.isEmpty(text) ? "" : text;
        Rect bounds = new Rect();
        char[] charray = text.toCharArray();
        textView.getPaint().getTextBounds(charray, 0, charray.length, bounds);
        int width = Math.abs(bounds.left - bounds.right);
        return width;
    }

    /**
     * pauseVideo and resumeVideo forward to the WebView's lifecycle and do nothing after a
     * release.
     */
    public void pauseVideo() {
        if (videoWebView != null) {
            videoWebView.onPause();
        }
    }

    public void resumeVideo() {
        if (videoWebView != null) {
            videoWebView.onResume();
        }
    }

    /**
     * Pauses the WebView, blanks the page and drops the reference without destroying it or
     * clearing the callback; later pause, resume and resize calls become no-ops.
     */
    public void releaseWebView() {
        if (videoWebView != null) {
            videoWebView.onPause();
            videoWebView.loadUrl("about:blank");
            videoWebView.removeAllViews();
            videoWebView = null;
        }
    }

    /**
     * Full teardown: besides blanking the page, it clears cache and history, removes the WebView
     * from its parent before destroy, and clears the callback so avatar clicks and resizing stop.
     */
    public void release() {
        if (videoWebView != null) {
            videoWebView.onPause();
            videoWebView.loadUrl("about:blank");
            videoWebView.clearCache(true);
            videoWebView.clearHistory();
            videoWebView.removeAllViews();
            if (videoWebView.getParent() != null) {
                ViewGroup parent = (ViewGroup) videoWebView.getParent();
                parent.removeView(videoWebView);
            }
            videoWebView.destroy();
            videoWebView = null;
        }
        callback = null;
    }

    /**
     * Marks the failure and hides the WebView so only the failed icon remains.
     */
    public void showPlayFailed() {
        showFailedIcon();
        videoWebView.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Fades out the progress bar, and the state icon too unless playback failed.
     */
    public void showLoadingAnim() {
        fadeStateIcon();
        fadeProgress();
    }

    public BlogFloorInfo getFloorInfo() {
        return floorInfo;
    }

    private void resetPlayIcon() {
        playFailed = false;

        stateIcon.setImageResource(R.mipmap.icon_to_play);
        stateIcon.setVisibility(View.VISIBLE);
    }

    private void fadeStateIcon() {
        if (playFailed) {
            return;
        }

        AlphaAnimation anim = createFadeOut(stateIcon);
        stateIcon.startAnimation(anim);
    }

    private void showFailedIcon() {
        playFailed = true;

        stateIcon.setImageResource(R.mipmap.icon_to_play_failed);
        stateIcon.setVisibility(View.VISIBLE);
    }

    private void fadeProgress() {
        AlphaAnimation anim = createFadeOut(progressBar);
        progressBar.startAnimation(anim);
    }

    /**
     * Builds a 500 ms linear fade from full opacity to none. The animation only changes drawing,
     * so the end listener sets the view GONE to keep it hidden.
     */
    private AlphaAnimation createFadeOut(final View v) {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return anim;
    }
    /**
     * Resizes the video area when the item root's width or height changes; layouts that keep the
     * same size are skipped.
     */
    private View.OnLayoutChangeListener sizeChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            int oldWidth = oldRight - oldLeft;
            int oldHeight = oldBottom - oldTop;
            int newWidth = right - left;
            int newHeight = bottom - top;

            if (newWidth != oldWidth || newHeight != oldHeight) {
                adjustVideoSize(newWidth, newHeight);
            }
        }
    };

    // 调整 WebView 容器.
    @UiThread
    private void adjustVideoSize(int newWidth, int newHeight) {
        // Nothing is resized after a release, or when there is no container or callback.
        if (videoWebView == null) {
            return;
        }
        View container = webContainer;
        if (container == null || callback == null) {
            return;
        }

        // The callback's layout lock is turned off while sizes change and turned back on after the
        // delayed relayout.
        callback.setLayoutLocked(false);

        boolean isFullWidth = callback.isFullWidth();
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        int screenHeight = DensityUtils.getScreenHeight(getContext());

        // In full width mode the height is the width divided by the screen's height-to-width
        // ratio. On a 1080 x 1920 screen the rate is 1.777…, so the container and the WebView both
        // get 1080 / 1.777… = 607 px. Otherwise the container fills its parent and the WebView is
        // one screen height tall.
        if (isFullWidth) {
            float initVideoWidth = screenWidth;
            float rate = (float) screenHeight / (float) screenWidth;
            float initVideoHeight = initVideoWidth / rate;
            container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            container.getLayoutParams().height = (int) (initVideoWidth / rate);
            videoWebView.getLayoutParams().height = (int) initVideoHeight;
        } else {
            container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            container.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoWebView.getLayoutParams().height = screenHeight;
        }
        // The relayout runs 100 ms later and checks for a release again, since the WebView may be
        // gone by then.
        videoWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoWebView == null) {
                    return;
                }
                videoWebView.requestLayout();
                if (callback != null) {
                    callback.setLayoutLocked(true);
                }
            }
        }, 100);
    }
}
