/*
 * Binds video recommendation items into a list. convert sizes each cell from the video's aspect
 * ratio, loads cover images and starts inline playback under the shared mute preference. It also
 * fills counts, comment previews, topic and author fields, and attaches click listeners that each
 * receive this adapter. Before sending, the network helpers check connectivity: recordVideoPlay
 * reports a play, and praise or cancelPraise send their requests; each shows a toast and stops
 * when offline. The static accessors let outside code reach the adapter's context and action
 * listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.photograph.widget.UniversalVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends SingleLayoutListAdapter<ParseRecommenBean> {


    public boolean mode;


    /**
     * Null until setActionListener runs; outside code reads it through the static
     * getActionListener.
     */
    public OnActionListener onActionListener;

    public Dimensions dimensions;
    /**
     * The item from the latest convert call, replaced on every bind.
     */
    public ParseRecommenBean item;
    /**
     * Set only by the Activity constructor; it stays null when the Dimensions constructor is used.
     */
    public Activity mActivity;
    /**
     * Built once and then shared by every view that imageAnim animates.
     */
    public ScaleAnimation scaleAnimation;
    public boolean mute = false;


    /**
     * Constructor for callers that pass layout dimensions; mActivity stays null on this path.
     */
    public VideoListAdapter(Context context, List<ParseRecommenBean> list, int layoutId, Dimensions dimensions) {
        super(context, list, layoutId);
        this.dimensions = dimensions;
    }

    /**
     * 以应用包名为 scheme 构造查看 Intent
     */
    public static Intent buildViewIntent(String path) {
        // The package name is the scheme and the path is added as given, so a path of topic/5
        // gives <package>://topic/5; Uri.parse does not encode it.
        return new Intent("android.intent.action.VIEW",
                Uri.parse(HwFansApplication.getContext().getPackageName() + "://" + path));
    }

    /**
     * 上报视频播放
     */
    public void recordVideoPlay(String id) {
        // When offline, a toast is shown and no play report is sent.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.networking_tips);
            return;
        }
        StringBuilder builder = new StringBuilder(UrlConfig.buildUrl("click"));
        // The play type goes in the query string and the video id in the JSON body below.
        builder.append("&type=videoplays");
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Sent as a DELETE with a JSON body and tagged with this adapter; StringCallbackAdapter
        // receives this adapter to handle the reply.
        HttpRequest2.delete(builder.toString()).tag(this)
                .upJson(JsonUtils.mapToJsonObject(params)).execute(new StringCallbackAdapter(this));

    }


    public VideoListAdapter(Context context, List<ParseRecommenBean> list, int layoutId, Activity mActivity) {
        super(context, list, layoutId);
        this.mActivity = mActivity;
    }

    public void setActionListener(OnActionListener listener) {
        this.onActionListener = listener;
    }


    /**
     * 图片浏览动画
     *
     * @param llItemRoot 控件
     */

    public void imageAnim(View llItemRoot) {
        // Built on the first call: it scales from 1 to 1.1 on both axes around the view's centre
        // over 1200 ms.
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1200);
        }
        // Timing is set again on every call: a 5000 ms start offset, then 1000 repeats in REVERSE
        // mode, so the image grows and shrinks back in turn.
        scaleAnimation.setStartOffset(5000);
        scaleAnimation.setRepeatCount(1000);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        llItemRoot.startAnimation(scaleAnimation);
    }


    /**
     * 关闭声音
     *
     * @return boolean
     */

    public boolean isMute() {
        // Returns this adapter's own flag. bindView reads the mute state from FansPreferences
        // instead.
        return mute;
    }

    /**
     * 点赞
     *
     * @param postID id
     */
    public void praise(int postID) {
        // 判断当前时候有网络
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showText(mContext.getResources().getString(R.string.net_no_available));
            return;
        }
        // Sends the addFollow request for postID; FocusRequestCallback gets this adapter and the
        // id to handle the reply.
        CircleApi.addFollow(mContext, postID, new FocusRequestCallback(this, postID));
    }


    /**
     * 取消点赞
     *
     * @param postID id
     */
    public void cancelPraise(int postID) {
        // 判断当前时候有网络
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showText(mContext.getResources().getString(R.string.net_no_available));
            return;
        }
        // Sends the deleteFollow request for postID; FocusCancelCallback gets this adapter and the
        // id.
        CircleApi.deleteFollow(mContext, postID, new FocusCancelCallback(this, postID));
    }


    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setTextWithDrawable(TextView dest, String text,
                                    Drawable leftDrawable) {
        // The plain text is set first and then replaced at once by the spanned version from
        // setPrefixedText, which puts the drawable in front.
        dest.setText(text);
        setPrefixedText(dest, text, leftDrawable);
    }

    public void setMode(Boolean mode) {
        // Auto-unboxes the Boolean, so passing null throws NullPointerException.
        this.mode = mode;
    }

    @Override
    public ParseRecommenBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void convert(ViewHolder holder, ParseRecommenBean item) {
        int itemWidth; //每一个View的宽
        int itemHeight;//每一个View的高
        // Fallback ratio (height over width) for landscape items with a zero side; portrait items
        // with a zero side use 1.3333334 instead.
        float ratio = 0.51219512f;
        // Only strictly wider items take the landscape branch; a square item goes to the portrait
        // branch with ratio 1.
        if (item.getWidth() > item.getHeight()) {
            //横屏  视频的比例(如果比例不正常，取一个默认值)
            if (item.getHeight() == 0 || item.getWidth() == 0) {
                ratio = 0.51219512f;
            } else {
                ratio = Float.valueOf(item.getHeight()) / Float.valueOf(item.getWidth());
            }
            // Full screen width minus 20 dp. Example: 1920x1080 gives ratio 0.5625; on a 1080 px
            // screen at density 3 the width is 1080-60 = 1020 and the height is round(573.75) =
            // 574.
            itemWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(20.0f);
            itemHeight = Math.round(itemWidth * ratio);

        } else {
            //竖屏 视频的比例(如果比例不正常，取一个默认值)
            if (item.getHeight() == 0 || item.getWidth() == 0) {
                ratio = 1.3333334f;
            } else {
                ratio = Float.valueOf(item.getHeight()) / Float.valueOf(item.getWidth());
            }
            // Half the screen width. Example: 720x1280 gives ratio 1.7778; on a 1080 px screen the
            // width is 540 and the height is 960.
            itemWidth = DensityUtils.getScreenWidth() / 2;
            itemHeight = Math.round(itemWidth * ratio);
        }
        ImageView imageView = holder.getView(R.id.image_item);
        UniversalVideoView videoView = holder.getView(R.id.video_view);
        TextView textView = holder.getView(R.id.zan_num);
        ImageView image_item2 = holder.getView(R.id.video_image_item2);
        ViewGroup.LayoutParams params1 = image_item2.getLayoutParams();
        // Missing layout params get WRAP_CONTENT defaults; both sizes are then overwritten, so the
        // view ends up exactly itemWidth by itemHeight.
        if (params1 == null) {
            params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //手动设置高宽
        params1.width = itemWidth;
        params1.height = itemHeight;
        //重新设置布局参数
        image_item2.setLayoutParams(params1);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //手动设置高宽
        params.width = itemWidth;
        params.height = itemHeight;
        //重新设置布局参数
        imageView.setLayoutParams(params);

        videoView.getLayoutParams();
        // Both image views get the same cover, loaded at the cell size with corner radius 8.
        ImageLoader.loadRounded(mContext, item.getImgurl(), (ImageView) holder.getView(R.id.video_image_item2), itemWidth, itemHeight, 8);
        ImageLoader.loadRounded(mContext, item.getImgurl(), (ImageView) holder.getView(R.id.image_item), itemWidth, itemHeight, 8);
        ImageView videoIcon = holder.getView(R.id.video_icon);
        ProgressBar progressBar = holder.getView(R.id.video_progress);

        ImageView audio = holder.getView(R.id.audio_icon);
        boolean isMute = FansPreferences.getInstance().isMute();
        // The icon shows ic_open_voice while muted and ic_off_voice while sound is on; the toggle
        // listener gets both the video view and this icon.
        audio.setImageResource(isMute ? R.mipmap.ic_open_voice : R.mipmap.ic_off_voice);
        //false 是播放  true 是不播放
        videoView.setMute(FansPreferences.getInstance().isMute());
        audio.setOnClickListener(new AudioToggleClickListener(this, videoView, audio));

        // Rows without a video URL get no path and no listeners and are not started.
        if (!TextUtils.isEmpty(item.getVideourl())) {
            videoView.setVideoPath(item.getVideourl());
            // The prepared listener receives the play icon, holder, progress bar and item; the
            // completion listener receives this adapter.
            videoView.setOnPreparedListener(new VideoListPreparedListener(this, videoIcon, holder, progressBar, item));
            videoView.setOnCompletionListener(new LoopingCompletionListener(this));
            videoView.start();
        }
        // The shown text comes from ScreenUtils with 评论 as the fallback label, while the
        // accessibility description always holds the raw reply value.
        holder.setText(R.id.replies_num, ScreenUtils.formatCountOrDefault(item.getAllreplies(), "评论"));
        holder.getView(R.id.replies_num).setContentDescription("评论数：" + item.getAllreplies());

        // When the share count is null, both its text and its description are skipped.
        if (item.getSharetimes() != null) {
            holder.setText(R.id.share_num, ScreenUtils.formatCountOrDefault(item.getSharetimes(), "分享"));
            holder.getView(R.id.share_num).setContentDescription("分享数：" + item.getSharetimes());
        }
        // Must run before the comment block, which reads this.item for the 查看全部 link text.
        setItem(item);
        setTitle(item, item.getIconurl(), (TextView) holder.getView(R.id.item_title), item.getSubject(), false);
        holder.getView(R.id.picture_author).setVisibility(View.VISIBLE);
        holder.setText(R.id.picture_author, item.getUsername());
        TextPaint tp = ((TextView) holder.getView(R.id.picture_author)).getPaint();
        tp.setFakeBoldText(true);
        holder.getView(R.id.time_phone).setVisibility(View.VISIBLE);
        holder.setText(R.id.time, item.getDateline());
        holder.setText(R.id.phone_username, item.getMytype());
        holder.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
        holder.getView(R.id.picture_author1).setVisibility(View.GONE);
        holder.getView(R.id.image_item_num_group).setVisibility(View.VISIBLE);
        // Integer.valueOf parses the praise string, so a non-numeric value throws
        // NumberFormatException; a count of zero or less shows 赞 instead.
        holder.setText(R.id.zan_num, Integer.valueOf(item.getPerfect()) > 0 ? item.getPerfect() : "赞");
        holder.getView(R.id.zan_num).setContentDescription("点赞数：" + item.getPerfect());
        holder.getView(R.id.picture_author).setContentDescription("作者：" + item.getUsername());
        holder.getView(R.id.group_name).setContentDescription("用户组：" + item.getGroupname());
        holder.getView(R.id.phone_username).setContentDescription("手机型号：" + item.getMytype());

        TextPaint tpCommentOneName = ((TextView) holder.getView(R.id.comments_one_name)).getPaint();
        tpCommentOneName.setFakeBoldText(true);

        TextPaint tpCommentTwoName = ((TextView) holder.getView(R.id.comments_two_name)).getPaint();
        tpCommentTwoName.setFakeBoldText(true);
        // A null list skips this block, and sizes above 2 match no case, so the comment views are
        // left as they were before this call.
        if (item.getPostmsg() != null) {
            switch (item.getPostmsg().size()) {
                case 0:
                    holder.getView(R.id.comments_more).setVisibility(View.GONE);
                    holder.getView(R.id.one_layout).setVisibility(View.GONE);
                    holder.getView(R.id.two_layout).setVisibility(View.GONE);
                    break;
                case 1:
                    holder.setText(R.id.comments_one_text, "：" + item.getPostmsg().get(0).getMessage());
                    holder.setText(R.id.comments_one_name, item.getPostmsg().get(0).getUsername());
                    ImageLoader.loadImage(mContext, item.getPostmsg().get(0).getAvatar(), (ImageView) holder.getView(R.id.comments_one_img));
                    holder.getView(R.id.comments_more).setVisibility(View.GONE);
                    holder.getView(R.id.one_layout).setVisibility(View.VISIBLE);
                    holder.getView(R.id.two_layout).setVisibility(View.GONE);
                    // With one comment only the first row shows, and its click goes to
                    // VideoListCommentClickListener.
                    holder.getView(R.id.one_layout).setOnClickListener(new VideoListCommentClickListener(this, item));
                    break;
                case 2:
                    // The link shows only when total replies exceed the two previews: allreplies 5
                    // gives 查看全部5条评论> visible, while 2 sets the same text but hides it.
                    if (Integer.valueOf(item.getAllreplies()) > 2) {
                        holder.setText(R.id.comments_one_text, "：" + item.getPostmsg().get(0).getMessage());
                        holder.setText(R.id.comments_one_name, item.getPostmsg().get(0).getUsername());
                        ImageLoader.loadImage(mContext, item.getPostmsg().get(0).getAvatar(), (ImageView) holder.getView(R.id.comments_one_img));
                        holder.setText(R.id.comments_two_text, "：" + item.getPostmsg().get(1).getMessage());
                        holder.setText(R.id.comments_two_name, item.getPostmsg().get(1).getUsername());
                        ImageLoader.loadImage(mContext, item.getPostmsg().get(1).getAvatar(), (ImageView) holder.getView(R.id.comments_two_img));
                        holder.setText(R.id.comments_more, "查看全部" + this.item.getAllreplies() + "条评论>");
                        holder.getView(R.id.comments_more).setVisibility(View.VISIBLE);
                        holder.getView(R.id.comments_more).setOnClickListener(new BlogClickListener(this, item));
                        holder.getView(R.id.one_layout).setVisibility(View.VISIBLE);
                        holder.getView(R.id.two_layout).setVisibility(View.VISIBLE);
                    } else {
                        holder.setText(R.id.comments_one_text, "：" + item.getPostmsg().get(0).getMessage());
                        holder.setText(R.id.comments_one_name, item.getPostmsg().get(0).getUsername());
                        ImageLoader.loadImage(mContext, item.getPostmsg().get(0).getAvatar(), (ImageView) holder.getView(R.id.comments_one_img));
                        holder.setText(R.id.comments_two_text, "：" + item.getPostmsg().get(1).getMessage());
                        holder.setText(R.id.comments_two_name, item.getPostmsg().get(1).getUsername());
                        ImageLoader.loadImage(mContext, item.getPostmsg().get(1).getAvatar(), (ImageView) holder.getView(R.id.comments_two_img));
                        holder.setText(R.id.comments_more, "查看全部" + this.item.getAllreplies() + "条评论>");
                        holder.getView(R.id.comments_more).setVisibility(View.GONE);
                        holder.getView(R.id.one_layout).setVisibility(View.VISIBLE);
                        holder.getView(R.id.two_layout).setVisibility(View.VISIBLE);
                    }
                    // In the two-comment case the first row uses RecommendClickListener, not the
                    // listener of the single-comment case.
                    holder.getView(R.id.one_layout).setOnClickListener(new RecommendClickListener(this, item));
                    holder.getView(R.id.two_layout).setOnClickListener(new RecommendBlogClickListener(this, item));
                    break;
            }
        }


        int drawableId;
        // Praised items get the pressed icon and the selected text colour, others the plain icon
        // and the title colour.
        if (item.isPraised()) {
            drawableId = R.drawable.ic_zan_press;
            textView.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.tab_select_text_color));
        } else {
            drawableId = R.drawable.ic_zan;
            textView.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.title_color));
        }
        // The icon goes through the resource loader into zan_icon by way of ImageDrawableTarget,
        // not through setImageResource.
        ImageLoader.resourceLoader.loadResource(mContext, drawableId, new ImageDrawableTarget((ImageView) holder.getView(R.id.zan_icon)));

        // 话题名称
        if (!TextUtils.isEmpty(item.getTopicname())) {
            holder.setText(R.id.topic_name, item.getTopicname());
            holder.getView(R.id.topic_name).setVisibility(View.VISIBLE);
            holder.getView(R.id.topic_name).setOnClickListener(new VideoTopicClickListener(this, item));
            TextView topicName = holder.getView(R.id.topic_name);
            // Topic text is capped at half the width left after 36 dp; on a 1080 px screen at
            // density 3 that is (1080-108)/2 = 486 px.
            int maxWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(36.0f)) / 2;
            topicName.setMaxWidth(maxWidth);
        } else {
            holder.getView(R.id.topic_name).setVisibility(View.GONE);
        }


        // Shown earlier in this method and hidden here; this later call wins, so video rows never
        // show the image-count group.
        holder.getView(R.id.image_item_num_group).setVisibility(View.GONE);
        holder.setText(R.id.views_num, item.getViews() + "");
        holder.getView(R.id.views_num).setContentDescription("浏览数：" + item.getViews());


        if (TextUtils.isEmpty(item.getGroupname())) {
            holder.getView(R.id.group_name).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.group_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.group_name, item.getGroupname());
        }

        // Only an isVGroup of exactly 1 shows the VIP badge; any other value hides it.
        holder.getView(R.id.is_vip).setVisibility(item.isVGroup == 1 ? View.VISIBLE : View.GONE);

        // The image group's height follows the computed cell height, such as 574 in the landscape
        // example.
        holder.getView(R.id.image_item_group).getLayoutParams().height = itemHeight;
        ImageLoader.loadImage(mContext, item.getAvatar(), holder.getView(R.id.personal_image));
        if (item.isIsacitvity()) {
            holder.getConvertView().setOnClickListener(new VideoListItemClickListener(this, item));
        } else {
            holder.getConvertView().setOnClickListener(new VideoListItemClickListener(this, item));
        }

        // 设置分享点击事件
        VideoListShareClickListener shareClickListener = new VideoListShareClickListener(this, item);
        holder.getView(R.id.share_linearlayout).setOnClickListener(shareClickListener);

        // At 5000 views or more, an extra label such as 5000阅读 appears; below that it is hidden.
        if (item.getViews() >= 5000) {
            holder.getView(R.id.view_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.view_name, item.getViews() + "阅读");
        } else {
            holder.getView(R.id.view_name).setVisibility(View.GONE);
        }
        //跳转个人信息
        UserProfileClickListener userProfileClickListener = new UserProfileClickListener(this, item);
        holder.getView(R.id.personal_image).setOnClickListener(userProfileClickListener);
        holder.getView(R.id.personal_image).setContentDescription("用户头像双击进入个人中心");

        TextView zanNum = holder.getView(R.id.zan_num);
        ImageView zanIcon = holder.getView(R.id.zan_icon);
        ImageView picturePraise2 = holder.getView(R.id.picture_praise2);

        /* 添加内容描述*/
        zanIcon.setContentDescription("点赞按钮");
        picturePraise2.setContentDescription("点赞按钮");

        // The second praise image starts hidden; PraiseClickListener is given the item, the icon,
        // this image and the count view.
        picturePraise2.setVisibility(View.GONE);
        PraiseClickListener praiseClickListener = new PraiseClickListener(this, item, zanIcon, picturePraise2, zanNum);
        holder.getView(R.id.zan_layout).setOnClickListener(praiseClickListener);


        // The play icon is made visible on every bind; the prepared listener set above also
        // receives it.
        videoIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void widgetClick(View view) {
    }

    /**
     * 设置图文混排
     *
     * @param source1 标题控件
     * @param avatar  标题文字
     */
    public void setTitle(ParseRecommenBean imageText, String icon, TextView source1, String avatar, Boolean source) {
        // The title text is set at once and the icon loads asynchronously; GlideLoadCallback gets
        // the item, icon URL, view, text and the source flag.
        source1.setText(avatar);
        source1.setContentDescription("标题：" + avatar);
        String iconUrl = icon;
        ImageLoader.loadWithCallback(mContext, iconUrl, new GlideLoadCallback(this, source, imageText, icon, source1, avatar));
    }


    /**
     * 在文字前插入图标
     */
    public void setPrefixedText(TextView placeholder, String text, Drawable normalDrawable) {
        // Scales the icon to 15 dp high and keeps its aspect ratio: intrinsic 40x20 at 45 px gives
        // width 40*45/20 = 90. A zero intrinsic height makes this division throw
        // ArithmeticException.
        int height = ScreenUtils.dpToPx(mContext, 15f);
        normalDrawable.setBounds(0, 0, normalDrawable.getIntrinsicWidth() * height / normalDrawable.getIntrinsicHeight(), height);
        // The leading p is the character the image span covers; the space keeps the icon apart
        // from the text.
        String placeholderText = "p " + text;
        SpannableString spannableString = new SpannableString(placeholderText);
        spannableString.length();
        CenteredImageSpan span = new CenteredImageSpan(normalDrawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        placeholder.setText(spannableString);
    }


    public void setItem(ParseRecommenBean item) {
        this.item = item;
    }


    /**
     * Callback taking an action type and a selected flag; this class only stores it.
     */
    public interface OnActionListener {
        void onAction(int type, boolean selected);
    }

    /**
     * Returns the mContext the adapter inherits, for code outside the adapter.
     */
    public static Context getContext(VideoListAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Returns null until setActionListener has been called.
     */
    public static OnActionListener getActionListener(VideoListAdapter adapter) {
        return adapter.onActionListener;
    }
}
