/*
 * Fills a blog detail header from a BlogDetailInfo's show item and the host floor's user info,
 * using views found inside a caller-supplied layout. bind sets the counts, title and avatar, and
 * asks the image loader for the cover, whose bitmap goes to the FloorCallback. It then either
 * loads the video URL into the WebView or shows the state view. Two layout listeners keep sizes
 * current: one records the title container's width in contentWidth and redoes the name row, the
 * other resizes the video container when the root changes size. releaseWebView and release drop
 * the WebView reference, after which the null-checked WebView methods do nothing.
 */
package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.forum.module.MediaItem;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.ui.widget.waterfall.CircleNetworkImageView;
import com.huawei.fans.forum.module.PostInfo;
import android.content.Context;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.UserInfo;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.List;

/**
 * Holds the header's views for one root view, and code holding that view can get it back through
 * getTag; clicks on the install button arrive in onClick below.
 */
public class BlogHeaderHolder implements View.OnClickListener {

    public final Context mContext;
    public final View rootView;
    public final View titleContainer;
    public final View numInfosContainer;
    public final LinearLayout userInfoContainer;
    public final ImageView bigVIcon;
    public final TextView groupNameText;
    public final TextView viewNumsText;
    public final TextView replyNumsText;
    public final TextView praiseNumsText;
    public final TextView hostNameText;
    public final TextView editMyPostText;
    public final TextView blogTitleText;
    public final CircleNetworkImageView hostHeadImage;
    public final View installButton;
    public final ImageView defaultImage;
    public final ProgressBar progressBar;
    private FrameLayout extraView;

    /**
     * Set by a successful bind and read by the width listener and the avatar click; it stays null,
     * or keeps the previous floor, when bind returns early.
     */
    private PostInfo floorInfo;
    private BlogDetailInfo blogDetailInfo;
    private View stateView;

    private boolean loaded;
    /**
     * Last positive width of the title container in pixels, written by layoutWidthListener; it is
     * 0 until that container's first layout, which makes the first updateUserName pick the
     * narrowest layout.
     */
    private int contentWidth = 0;
    /**
     * Kept in sync by attachListener; false until the root is first detached from a window.
     */
    private boolean detached = false;
    /**
     * Last value given to loadVideoUrl, stored even when it is null or empty.
     */
    public String url;
    public WebView videoWebView;
    public ViewGroup webContainer;
    private FloorCallback callback;

    /**
     * convertView must contain the ids looked up here, since most results are dereferenced without
     * checks. The callback is told about this holder only at the end, once all views and listeners
     * are in place.
     */
    public BlogHeaderHolder(Context context, FloorCallback callback, View convertView) {
        mContext = context;
        this.callback = callback;

        rootView = convertView;
        titleContainer = rootView.findViewById(R.id.title_container);
        numInfosContainer = rootView.findViewById(R.id.ly_num_infos);
        userInfoContainer = (LinearLayout) rootView.findViewById(R.id.user_info_container);
        bigVIcon = (ImageView) rootView.findViewById(R.id.iv_big_v);
        groupNameText = (TextView) rootView.findViewById(R.id.tv_group_name);
        viewNumsText = (TextView) rootView.findViewById(R.id.tv_view_nums);
        replyNumsText = (TextView) rootView.findViewById(R.id.tv_reply_nums);
        praiseNumsText = (TextView) rootView.findViewById(R.id.tv_praise_nums);
        hostNameText = (TextView) rootView.findViewById(R.id.tv_host_name);
        editMyPostText = (TextView) rootView.findViewById(R.id.tv_edit_my_post);
        blogTitleText = (TextView) rootView.findViewById(R.id.tv_blog_title);
        hostHeadImage = (CircleNetworkImageView) rootView.findViewById(R.id.iv_host_head_image);
        installButton = rootView.findViewById(R.id.btn_install);
        defaultImage = (ImageView) rootView.findViewById(R.id.iv_default);
        defaultImage.setVisibility(View.GONE);
        stateView = rootView.findViewById(R.id.iv_state);
        videoWebView = (WebView) rootView.findViewById(R.id.wv_video);
        webContainer = (ViewGroup) rootView.findViewById(R.id.web_container);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        extraView = callback.getFloorContainer();
        rootView.setTag(this);
        rootView.addOnAttachStateChangeListener(attachListener);
        installButton.setOnClickListener(this);

        // Video sizing follows the root's size, not the title container's; see sizeChangeListener.
        rootView.addOnLayoutChangeListener(sizeChangeListener);

        callback.setFloorFooter(this);
    }

    @Override
    public void onClick(View v) {
        if (isFlashInstalled()) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Scans every installed package for an exact package-name match on the calling thread, so the
     * cost grows with the number of installed apps.
     */
    private boolean isFlashInstalled() {
        List<PackageInfo> infoList = mContext.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
        for (PackageInfo info : infoList) {
            if ("com.adobe.flashplayer".equals(info.packageName)) {
                return true;
            }
        }
        return false;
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

    public boolean isDetached() {
        return detached;
    }

    /**
     * Skips the load when the WebView already shows this exact URL, so rebinding the same item
     * does not restart the page; a null or empty URL loads nothing but still overwrites url.
     */
    public void loadVideoUrl (String videoUrl) {
        url = videoUrl;
        if (url != null && !url.isEmpty() && !url.equals (videoWebView.getUrl ())) {
            videoWebView.loadUrl (url);
        }
    }

    /**
     * Unlike loadVideoUrl, this loads on every call, even for a repeated URL, and does nothing
     * once the WebView has been released.
     */
    public void loadUrl (String url) {
        if (videoWebView != null) {
            videoWebView.loadUrl (url);
        }
    }

    /**
     * Returns without touching any view when the detail info or its show item is missing.
     * Otherwise floorInfo and its user info must be non-null, because both are dereferenced
     * directly.
     */
    public void bind(PostInfo floorInfo, BlogDetailInfo mBlogDetailInfo, ImageLoader imageLoader) {

        if (mBlogDetailInfo == null || mBlogDetailInfo.getHeyShowList() == null) {
            return;
        }
        MediaItem heyShowItem = mBlogDetailInfo.getHeyShowList();
        String videoUrl = heyShowItem.getVideoUrl();
        String imageUrl =  heyShowItem.getImgUrl();

        this.floorInfo = floorInfo;
        this.blogDetailInfo = mBlogDetailInfo;

        String userAuthorTitle = floorInfo.getUserInfo().getAuthorTitle();
        // Counts become strings by concatenation, so 1200 views shows as 1200 with no grouping or
        // units.
        viewNumsText.setText(mBlogDetailInfo.getViewNum() + "");
        replyNumsText.setText(mBlogDetailInfo.getReplyNum() + "");
        praiseNumsText.setText(mBlogDetailInfo.getRecommendNums() + "");
        blogTitleText.setText(heyShowItem.getTitle());

        String headImageUrl = floorInfo.getUserInfo().getHeadImageUrl();
        hostHeadImage.setImageUrl(headImageUrl, imageLoader);
        hostHeadImage.setDefaultImageResId(R.drawable.ic_avatar);
        hostHeadImage.setErrorImageResId(R.drawable.ic_avatar);
        hostHeadImage.setOnClickListener(userCenterClickListener);

        // The name row needs the container's real width; this listener stores that width and
        // reruns updateUserName once layout provides it.
        titleContainer.addOnLayoutChangeListener(layoutWidthListener);

        // Only a non-empty cover URL is requested; the result reaches the callback through
        // imageListener.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            imageLoader.get (imageUrl, imageListener);
        }

        // State 0 plays the video in the WebView. Any other state hides the WebView, shows the
        // state view and hands the item's state message to the callback as the content title.
        if (heyShowItem.getState() == 0) {
            stateView.setVisibility(View.GONE);
            videoWebView.setVisibility(View.VISIBLE);
            loadVideoUrl(videoUrl);
        } else {
            stateView.setVisibility(View.VISIBLE);
            videoWebView.setVisibility(View.GONE);
            callback.setContentTitle(heyShowItem.getStateMsg());
        }
        // Runs with whatever contentWidth holds at this point; before the first layout that is 0,
        // and layoutWidthListener redoes it later.
        updateUserName (floorInfo);
    }

    private void updateUserName (PostInfo floorInfo) {
        // 加V判断
        boolean isVip = floorInfo.getUserInfo().isVip();
        bigVIcon.setVisibility(isVip ? View.VISIBLE : View.GONE);

        // 获取有效值
        String groupName = floorInfo.getUserInfo().getAuthorTitle();
        String minGroupName;
        // Keeps the first four characters plus an ellipsis, so a five-character title becomes four
        // characters and …, while titles of four or fewer characters stay as they are. The author
        // title must not be null.
        if (groupName.length() > 4) {
            minGroupName = groupName.substring(0, 4) + "…";
        } else {
            minGroupName = groupName;
        }
        String name = floorInfo.getUserInfo().getName();

        int totalWidth = contentWidth;

        // 计算宽度
        int groupWidth = measureTextWidth(groupNameText, groupName);
        int groupMinWidth = measureTextWidth(groupNameText, minGroupName);
        int nameWidth = measureTextWidth(hostNameText, name);
        // Icon width plus a 4dp gap; getWidth is 0 until the icon has been laid out.
        int vipWidht = 0;
        if (isVip) {
            vipWidht = bigVIcon.getWidth() + CommonUtils.dpToPx(mContext, 4);
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hostNameText.getLayoutParams();

        // The three cases run from widest to narrowest. Example at density 2, where 4dp is 8px:
        // contentWidth 600, name 200, no VIP icon and full group 300 give 8+200+0+300+8 = 516,
        // which is under 600, so the full group title shows. With group 400 the sum is 616, which
        // is too wide; if the shortened group measures 100, the sum is 316 and the shortened title
        // is used.
        if (totalWidth > CommonUtils.dpToPx(mContext, 4) + nameWidth + vipWidht
                + groupWidth + CommonUtils.dpToPx(mContext, 4)) {
            lp.weight = 0f;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            groupNameText.setText(groupName);
            hostNameText.setText(name);

        } else if (totalWidth > CommonUtils.dpToPx(mContext, 4) + nameWidth + vipWidht
                + groupMinWidth + CommonUtils.dpToPx(mContext, 4)) {
            lp.weight = 0f;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            groupNameText.setText(minGroupName);
            hostNameText.setText(name);

        } else {
            // Nothing fits, so the name gets zero width with weight 1 and takes only the row's
            // leftover space instead of pushing the group title out.
            lp.weight = 1f;
            lp.width = 0;

            groupNameText.setText(minGroupName);
            hostNameText.setText(name);
        }
    }

    /**
     * Measures the ink bounds of the text with the TextView's own paint, so the current text size
     * counts; null or empty text measures 0. Ink bounds can differ slightly from the advance width
     * the TextView lays out with.
     */
    private int measureTextWidth(TextView tv, String text) {
        String groupText = TextUtils.isEmpty(text) ? "" : text;
        Rect rect = new Rect();
        char[] textCharArray = groupText.toCharArray();
        tv.getPaint().getTextBounds(textCharArray, 0, textCharArray.length, rect);
        return Math.abs(rect.left - rect.right);
    }

    /**
     * Reacts only to a positive width that differs from the stored one, so repeated layouts at the
     * same width do nothing. contentWidth is saved even before bind, so a later bind can use it.
     * The requestLayout is posted so the changed layout params apply in a later pass rather than
     * during this one.
     */
    private View.OnLayoutChangeListener layoutWidthListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            final int width = right - left;

            if (width > 0 && width != contentWidth) {
                contentWidth = width;
                if (floorInfo != null) {
                    updateUserName (floorInfo);
                    v.post(new Runnable() {
                        @Override
                        public void run () {
                            v.requestLayout ();
                        }
                    });
                }
            }
        }
    };

    /**
     * Fires only when the width or height actually changed. adjustVideoSize takes its sizes from
     * the screen dimensions, not from these arguments.
     */
    private View.OnLayoutChangeListener sizeChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int width = right - left;
            int oldWidth = oldRight - oldLeft;
            int height = bottom - top;
            int oldHeight = oldBottom - oldTop;

            if (width != oldWidth || height != oldHeight) {
                adjustVideoSize(width, height);
            }
        }
    };

    static int index = 0;
    public void pauseVideo () {
        if (videoWebView != null) {
            videoWebView.onPause();
        }
    }

    public void resumeVideo () {
        if (videoWebView != null) {
            videoWebView.onResume ();
        }
    }

    /**
     * Stops the content by loading a blank page, then drops the reference without destroying the
     * WebView, which stays in the hierarchy.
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
     * Full teardown: besides pausing and blanking, this clears the cache and history, removes the
     * WebView from its parent and destroys it.
     */
    public void release() {
        if (videoWebView != null) {
            videoWebView.onPause();
            videoWebView.loadUrl("about:blank");
            videoWebView.clearCache(true);
            videoWebView.clearHistory();
            videoWebView.removeAllViews();
            // Detaching before destroy keeps a destroyed view from remaining in the hierarchy.
            if (videoWebView.getParent() != null) {
                ((ViewGroup)videoWebView.getParent()).removeView(videoWebView);
            }
            videoWebView.destroy();
            videoWebView = null;
        }
    }

    /**
     * Returns early if the container, callback or WebView is gone. The callback's checkbox is
     * unchecked here and checked again 100 ms after the relayout request.
     */
    private void adjustVideoSize(int width, int height) {
        if (webContainer == null || callback == null || videoWebView == null) return;
        callback.setCheckBoxChecked(false);
        boolean isProtrait = callback.isContentExpand();
        int screenWidth = FansCommon.getScreenWidth(mContext);
        int screenHeight = FansCommon.getScreenHeight(mContext);

        // When isContentExpand is true, the height is width / (height / width), which equals
        // width² / height. On a 1080x1920 screen the scale is about 1.78, so both heights become
        // about 607 px and the container is full width. Otherwise the container fills its parent
        // and the WebView takes the screen height.
        if (isProtrait) {
            float scale = screenHeight *1.0f / screenWidth;
            webContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            webContainer.getLayoutParams().height = (int) (screenWidth * 1.0f / scale);

            videoWebView.getLayoutParams().height = (int) (screenWidth * 1.0f / scale);
        } else {
            webContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            webContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            videoWebView.getLayoutParams().height = screenHeight;
        }
        // Posted with a delay so the new layout params take effect later; the null checks cover a
        // release during the 100 ms.
        videoWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoWebView != null) {
                    videoWebView.requestLayout();
                }
                if (callback != null) {
                    callback.setCheckBoxChecked(true);
                }
            }
        }, 100);
    }

    /**
     * Routes the cover bitmap to the callback. Volley's ImageLoader can call onResponse first with
     * a null bitmap while a request is still loading, so setCover may receive null before the real
     * image.
     */
    private ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            callback.setCover(null);
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isInCache) {
            if (callback != null) {
                callback.setCover(response.getBitmap());
            }
        }
    };


    /**
     * Makes the same view switch as a nonzero state in bind, but leaves the content title
     * unchanged.
     */
    public void showErrorState() {
        stateView.setVisibility(View.VISIBLE);
        videoWebView.setVisibility(View.GONE);
    }

    /**
     * Fades the progress bar out over 500 ms at a linear rate and sets it GONE in onAnimationEnd.
     * Without fill-after the alpha snaps back when the animation ends, so the visibility change is
     * what keeps it hidden.
     */
    public void hideProgressBar () {
        final View view = progressBar;
        AlphaAnimation alphaA = new AlphaAnimation(1F, 0F);
        alphaA.setDuration(500L);
        alphaA.setInterpolator(new LinearInterpolator());
        alphaA.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(alphaA);
    }

    // 响应用户头像点击事件
    private View.OnClickListener userCenterClickListener = new View.OnClickListener () {
        @Override
        public void onClick (View v) {
            if (floorInfo != null) {
                openUserCenter (floorInfo);
            }
        }

        // Starts the user-center plugin with the author's id under uid; nothing starts when the
        // floor has no user info. FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is not
        // an Activity.
        private void openUserCenter (PostInfo item) {
            if (item != null) {
                Intent intent = PluginUtils.getPluginIntent("hisusercenter");
                UserInfo info = item.getUserInfo();
                if(info != null){
                    intent.putExtra("uid", info.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }

        }

    };
}
