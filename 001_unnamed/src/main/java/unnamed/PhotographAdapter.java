/*
 * Binds ParseRecommenBean items into a single row layout for a photo and video feed, and sends
 * follow and video-play requests for them. convert does the per-row work: it sizes the image and
 * video frames from the item's width and height, loads rounded images, and wires video playback.
 * It then fills counts, comments and reply avatars, and finally attaches click listeners that each
 * receive this adapter and the item. Those listeners can reach back into the adapter through
 * getContext and getCallback. Shared state is the item field, overwritten on every bind; voiceOn,
 * reread from preferences on every bind; and one lazily built scale animation reused by every view
 * passed to imageAnim.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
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

public class PhotographAdapter extends SingleLayoutListAdapter<ParseRecommenBean> {
    /**
     * Overwritten in each convert call with the mute preference; when true the audio icon shows
     * ic_open_voice, otherwise ic_off_voice.
     */
    public boolean voiceOn = false;
    public boolean mode;
    /**
     * Set through setCallback and read by code outside the class through the static getCallback
     * accessor.
     */
    public Four callback;
    /**
     * Only the first constructor sets this; an adapter built with the Activity constructor keeps
     * it null.
     */
    public Dimensions clickListener;
    /**
     * Points to the item most recently bound by convert, not to any particular row, because every
     * bind replaces it.
     */
    public ParseRecommenBean item;
    /**
     * Only the second constructor sets this; an adapter built with the click-listener constructor
     * keeps it null.
     */
    public Activity mActivity;
    /**
     * Created on the first imageAnim call and then shared by every view animated afterwards.
     */
    public ScaleAnimation scaleAnimation;

    public PhotographAdapter(Context context, List<ParseRecommenBean> mdata, int mLayoutId, Dimensions clickListener) {
        super(context, mdata, mLayoutId);
        this.clickListener = clickListener;
    }

    public PhotographAdapter(Context context, List<ParseRecommenBean> mdata, int mLayoutId, Activity activity) {
        super(context, mdata, mLayoutId);
        this.mActivity = activity;
    }

    public void setCallback(Four callback) {
        this.callback = callback;
    }

    /**
     * Deliberately empty; view clicks in this adapter go through the listener objects attached in
     * convert instead.
     */
    @Override
    public void widgetClick(View v) {
    }

    /**
     * Sends a video-play report for the post id, or shows the networking toast and sends nothing
     * when no network is available.
     */
    public void reportVideoPlay(String id) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.networking_tips);
            return;
        } else {
            // The action "click" comes from UrlConfig, and the extra query parameter picks the
            // "videoplays" report type.
            StringBuilder url = new StringBuilder(UrlConfig.buildApiUrl("click"));
            url.append("&type=videoplays");
            Map<String, Object> params = new HashMap<>();
            params.put("id", id);
            // The casts narrow the results of tag and upJson back to PostRequestBuilder so the
            // chain can continue; the id travels as a JSON body and the reply goes to a
            // StringCallbackAdapter holding this adapter.
            PostRequestBuilder requestBuilder = HttpRequest2.delete(url.toString());
            ((PostRequestBuilder) ((PostRequestBuilder) requestBuilder.tag(this))
                    .upJson(JsonUtils.mapToJsonObject(params))).execute(new StringCallbackAdapter(this));
        }
    }

    /**
     * Scales the view from 1.0 to 1.1 about its centre, 1200 ms per pass, after a 5000 ms delay.
     * REVERSE mode with 1000 repeats makes it grow and shrink for 1001 passes, about 1,201,200 ms
     * or roughly 20 minutes.
     */
    public void imageAnim(View recommend_image) {
        // Built only once, so a later call hands the same Animation object, with its timing, to
        // another view.
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1200);
            scaleAnimation.setStartOffset(5000);
            scaleAnimation.setRepeatCount(1000);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
        }
        recommend_image.startAnimation(scaleAnimation);
    }

    /**
     * Callback type held in the callback field, reporting an int state together with an isClean
     * flag.
     */
    public interface Four {
        public void onStateChanged(int state, boolean isClean);
    }

    /**
     * Calls CircleApi.addFollow for tid after a connectivity check; the outcome is handled by
     * FollowResultCallback, which receives this adapter and tid.
     */
    public void praisePost(int tid) {
        // Uses isConnected with showText, unlike reportVideoPlay, which checks
        // isNetworkAvailable(mContext) and shows a resource toast.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showText(mContext.getResources().getString(R.string.net_no_available));
            return;
        }
        CircleApi.addFollow(mContext, tid, new FollowResultCallback(this, tid));
    }

    /**
     * Mirror of praisePost that calls CircleApi.deleteFollow, with PhotographFocusCancelCallback
     * handling the outcome.
     */
    public void unpraisePost(int tid) {
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showText(mContext.getResources().getString(R.string.net_no_available));
            return;
        }
        CircleApi.deleteFollow(mContext, tid, new PhotographFocusCancelCallback(this, tid));
    }

    @Override
    public ParseRecommenBean getItem(int position) {
        return super.getItem(position);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(ViewHolder holder, ParseRecommenBean item) {
        // All four sizing values start at zero and each branch below assigns them; imgWidth and
        // imgHeight size both image views and the image group.
        int imgWidth = 0; //最终图片框的宽度
        int imgHeight = 0;//最终图片框的高度
        int limitWidth = 0;//限制控件的宽度
        float radio = 0;
        int itemContentWidth = ScreenUtils.getContentWidth(mContext);//主体的宽度
        // Only a strictly wider item counts as landscape; square items and items of 0x0 take the
        // else branch.
        if (item.getWidth() > item.getHeight()) { //横图
            if (item.isIsvideoshow()) {
                // Width exceeds height here, so width is non-zero and the fallback ratio applies
                // only when height is 0. Example: 1920x1080 gives about 0.5625, and with a content
                // width of 1080 px and 20 dp of 60 px, imgWidth 1020 gives imgHeight 574.
                radio = item.getHeight() != 0 && item.getWidth() != 0 ? ((float) item.getHeight() / (float) item.getWidth()) : 0.5121951f;
                limitWidth = itemContentWidth - DensityUtils.dp2px(20);
                imgWidth = limitWidth;
                imgHeight = Math.round(radio * (float) imgWidth);
            } else {
                // A landscape picture uses its own ratio with a fallback of 0.75. Example:
                // 1600x1200 at imgWidth 1020 gives imgHeight 765.
                radio = item.getHeight() != 0 && item.getWidth() != 0 ? ((float) item.getHeight() / (float) item.getWidth()) : 0.75f;
                limitWidth = itemContentWidth - DensityUtils.dp2px(20);
                imgWidth = limitWidth;
                imgHeight = Math.round(radio * (float) imgWidth);
            }
        } else {
            if (item.isIsvideoshow()) {
                // Portrait or square videos take half the content width. A 0x0 item uses the
                // fallback 1.3333334, so a 540 px width yields a height of 720.
                radio = item.getHeight() != 0 && item.getWidth() != 0 ? ((float) item.getHeight() / (float) item.getWidth()) : 1.3333334f;
                limitWidth = itemContentWidth / 2;
                imgWidth = limitWidth;
                imgHeight = Math.round(radio * (float) imgWidth);
            } else {
                // Portrait or square pictures ignore their own ratio and always get a 3:4 frame.
                // Example: 1020 * 4 / 3 = 1360 with integer division.
                limitWidth = itemContentWidth - DensityUtils.dp2px(20);
                imgWidth = limitWidth;
                imgHeight = imgWidth * 4 / 3;
            }
        }

        ImageView ima = holder.getView(R.id.image_item);
        TextView text = holder.getView(R.id.zan_num);
        UniversalVideoView videoView = holder.getView(R.id.video_view);
        ImageView videoImageItem2 = holder.getView(R.id.video_image_item2);
        // The second video image and the main image get identical sizes. Missing params are
        // created as WRAP_CONTENT only so that their width and height can then be overwritten.
        ViewGroup.LayoutParams mParams2 = videoImageItem2.getLayoutParams();
        if (mParams2 == null) {
            mParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mParams2.width = imgWidth;
        mParams2.height = imgHeight;
        videoImageItem2.setLayoutParams(mParams2);
        ViewGroup.LayoutParams mParams = ima.getLayoutParams();
        if (mParams == null) {
            mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mParams.width = imgWidth;
        mParams.height = imgHeight;
        ima.setLayoutParams(mParams);
        ViewGroup.LayoutParams pr = videoView.getLayoutParams();
        if (pr == null) {
            pr = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Both image views load the same URL with corner radius 8 at the computed frame size, so
        // whichever one is visible shows the cover.
        ImageLoader.loadRounded(mContext, item.getImgurl(), (ImageView) holder.getView(R.id.image_item), imgWidth, imgHeight, 8);
        ImageLoader.loadRounded(mContext, item.getImgurl(), (ImageView) holder.getView(R.id.video_image_item2), imgWidth, imgHeight, 8);
        ImageView video_icon = holder.getView(R.id.video_icon);
        ProgressBar video_progress = holder.getView(R.id.video_progress);
        ImageView audio_icon = holder.getView(R.id.audio_icon);
        // Reread on every bind so that rows reflect a mute setting changed elsewhere;
        // VoiceToggleListener gets this adapter, the video view and the icon it updates.
        voiceOn = FansPreferences.getInstance().isMute();
        audio_icon.setImageResource(voiceOn ? R.mipmap.ic_open_voice : R.mipmap.ic_off_voice);
        audio_icon.setOnClickListener(new VoiceToggleListener(this, videoView, audio_icon));
        // Playback is wired only when the flag is set and the URL is non-empty. A flagged video
        // with an empty URL falls to the picture branch, yet still shows video_icon below, because
        // that check tests only the flag.
        if (item.isIsvideoshow() && !TextUtils.isEmpty(item.getVideourl())) {//视频动态
            videoView.setVideoPath(item.getVideourl());
            // The prepared listener receives the play icon, progress bar, holder and item so it
            // can update this row once the video is ready.
            videoView.setOnPreparedListener(new PhotographVideoPreparedListener(this, video_icon, holder, video_progress, item));
            videoView.setOnCompletionListener(new LoopingCompletionListener(this));
        } else {//图片动态
            holder.getView(R.id.image_item_num_group).setVisibility(View.VISIBLE);
            holder.getView(R.id.image_item).setVisibility(View.VISIBLE);
        }

        // The image view carries the video flag as a Boolean tag, for code that later holds only
        // the view.
        ima.setTag(item.isIsvideoshow());
        // formatCountOrDefault shows the reply and share counts, falling back to a text label; the
        // content descriptions always carry the raw value for accessibility.
        holder.setText(R.id.replies_num, ScreenUtils.formatCountOrDefault(item.getAllreplies(), "评论"));
        holder.getView(R.id.replies_num).setContentDescription("评论数：" + item.getAllreplies());
        holder.setText(R.id.share_num, ScreenUtils.formatCountOrDefault(item.getSharetimes(), "分享"));
        holder.getView(R.id.share_num).setContentDescription("分享数：" + item.getSharetimes());
        if (item.isIsvideoshow()) {
            holder.getView(R.id.video_icon).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.video_icon).setVisibility(View.GONE);
        }
        // Replaces the adapter-wide item, so after a list pass it refers to the last bound row.
        setItem(item);
        // Sets the plain subject at once; the icon from getIconurl is prefixed when its drawable
        // loads.
        setupTitle(item, item.getIconurl(), holder.getView(R.id.item_title), item.getSubject(), false);
        // Items with ishandphoto 0 hide author, time and statistics and show only the username in
        // picture_author1. The image-count group hidden here is decided again by the multigraph
        // check further down.
        if (item.getIshandphoto() == 0) {
            holder.getView(R.id.picture_author).setVisibility(View.GONE);
            holder.getView(R.id.time_phone).setVisibility(View.GONE);
            holder.getView(R.id.read_like_share_group).setVisibility(View.GONE);
            holder.getView(R.id.picture_author1).setVisibility(View.VISIBLE);
            holder.setText(R.id.picture_author1, item.getUsername());
            holder.getView(R.id.image_item_num_group).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.picture_author).setVisibility(View.VISIBLE);
            holder.setText(R.id.picture_author, item.getUsername());
            ((TextView) holder.getView(R.id.picture_author)).getPaint().setFakeBoldText(true);
            holder.getView(R.id.time_phone).setVisibility(View.VISIBLE);
            holder.setText(R.id.time, item.getDateline());
            holder.setText(R.id.phone_username, item.getMytype());
            holder.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
            holder.getView(R.id.picture_author1).setVisibility(View.GONE);
            holder.getView(R.id.image_item_num_group).setVisibility(View.VISIBLE);
            // getPerfect must parse as an integer, since Integer.valueOf throws otherwise.
            // Positive counts are shown, and zero or negative values show the text label instead.
            holder.setText(R.id.zan_num, (Integer.valueOf(item.getPerfect()) > 0 ? item.getPerfect() : "赞"));
            holder.getView(R.id.zan_num).setContentDescription("点赞数：" + item.getPerfect());
            holder.getView(R.id.picture_author).setContentDescription("作者：" + item.getUsername());//用户名
            holder.getView(R.id.group_name).setContentDescription("用户组：" + item.getGroupname());//所在组
            holder.getView(R.id.phone_username).setContentDescription("手机型号：" + item.getMytype());//手机型号
            ((TextView) holder.getView(R.id.comments_one_name)).getPaint().setFakeBoldText(true);
            ((TextView) holder.getView(R.id.comments_two_name)).getPaint().setFakeBoldText(true);

            // With a null comment list no comment layout visibility is set here, so those views
            // keep the state they already had.
            if (item.getPostmsg() != null) {
                int postmsg = item.getPostmsg().size();
                if (postmsg != 0) {
                    // A list of 1 shows one comment and a list of 2 shows both. Longer lists reach
                    // default and leave all comment views unchanged.
                    switch (postmsg) {
                        case 1:
                            holder.setText(R.id.comments_one_text, "：" + item.getPostmsg().get(0).getMessage());
                            holder.setText(R.id.comments_one_name, item.getPostmsg().get(0).getUsername());
                            ImageLoader.load(mContext, item.getPostmsg().get(0).getAvatar(), (ImageView) holder.getView(R.id.comments_one_img));
                            holder.getView(R.id.comments_more).setVisibility(View.GONE);
                            holder.getView(R.id.one_layout).setVisibility(View.VISIBLE);
                            holder.getView(R.id.two_layout).setVisibility(View.GONE);
                            holder.getView(R.id.one_layout).setOnClickListener(new PhotographCommentClickListener(this, item));
                            break;
                        case 2:
                            // getAllreplies must parse as an integer. Example: "5" makes the
                            // "查看全部5条评论>" link visible and clickable, while "2" sets the same text
                            // but keeps it hidden.
                            if (Integer.valueOf(item.getAllreplies()) > 2) {
                                holder.setText(R.id.comments_one_text, "：" + item.getPostmsg().get(0).getMessage());
                                holder.setText(R.id.comments_one_name, item.getPostmsg().get(0).getUsername());
                                ImageLoader.load(mContext, item.getPostmsg().get(0).getAvatar(), (ImageView) holder.getView(R.id.comments_one_img));
                                holder.setText(R.id.comments_two_text, "：" + item.getPostmsg().get(1).getMessage());
                                holder.setText(R.id.comments_two_name, item.getPostmsg().get(1).getUsername());
                                ImageLoader.load(mContext, item.getPostmsg().get(1).getAvatar(), (ImageView) holder.getView(R.id.comments_two_img));

                                holder.setText(R.id.comments_more, "查看全部" + item.getAllreplies() + "条评论>");
                                holder.getView(R.id.comments_more).setVisibility(View.VISIBLE);
                                holder.getView(R.id.comments_more).setOnClickListener(new PhotographBlogClickListener(this, item));
                                holder.getView(R.id.one_layout).setVisibility(View.VISIBLE);
                                holder.getView(R.id.two_layout).setVisibility(View.VISIBLE);
                            } else {
                                holder.setText(R.id.comments_one_text, "：" + item.getPostmsg().get(0).getMessage());
                                holder.setText(R.id.comments_one_name, item.getPostmsg().get(0).getUsername());
                                ImageLoader.load(mContext, item.getPostmsg().get(0).getAvatar(), (ImageView) holder.getView(R.id.comments_one_img));
                                holder.setText(R.id.comments_two_text, "：" + item.getPostmsg().get(1).getMessage());
                                holder.setText(R.id.comments_two_name, item.getPostmsg().get(1).getUsername());
                                ImageLoader.load(mContext, item.getPostmsg().get(1).getAvatar(), (ImageView) holder.getView(R.id.comments_two_img));
                                holder.setText(R.id.comments_more, "查看全部" + item.getAllreplies() + "条评论>");
                                holder.getView(R.id.comments_more).setVisibility(View.GONE);
                                holder.getView(R.id.one_layout).setVisibility(View.VISIBLE);
                                holder.getView(R.id.two_layout).setVisibility(View.VISIBLE);
                            }
                            // Set after the inner if so that both sub-branches get the same
                            // comment click targets.
                            holder.getView(R.id.one_layout).setOnClickListener(new PhotographCommentClickListener(this, item));
                            holder.getView(R.id.two_layout).setOnClickListener(new CommentTwoClickListener(this, item));
                            break;
                        default:
                            break;
                    }
                } else {
                    holder.getView(R.id.comments_more).setVisibility(View.GONE);
                    holder.getView(R.id.one_layout).setVisibility(View.GONE);
                    holder.getView(R.id.two_layout).setVisibility(View.GONE);
                }
            }


        }


        // The like count's colour follows the praised flag; the colours come from the application
        // context's resources.
        if (item.isPraised()) {
            text.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.tab_select_text_color));
        } else {
            text.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.title_color));
        }

        // The like icon is loaded from a drawable resource into an ImageDrawableTarget that wraps
        // zan_icon.
        int resId = item.isPraised() ? R.drawable.ic_zan_press : R.drawable.ic_zan;
        ImageLoader.score.load(mContext, resId, new ImageDrawableTarget((ImageView) holder.getView(R.id.zan_icon)));

        if (!TextUtils.isEmpty(item.getTopicname())) {
            holder.setText(R.id.topic_name, item.getTopicname());
            holder.getView(R.id.topic_name).setVisibility(View.VISIBLE);
            int itemWidth = ScreenUtils.getContentWidth(mContext);
            TextView topicName = holder.getView(R.id.topic_name);
            // The topic label can take at most half of the content width minus 36 dp. Example:
            // (1080 - 108) / 2 = 486 px at a density of 3.
            itemWidth = (itemWidth - ScreenUtils.dpToPx(mContext, 36)) / 2;
            topicName.setMaxWidth(itemWidth);

            holder.getView(R.id.topic_name).setOnClickListener(new RecommendTopicClickListener(this, item));
        } else {
            holder.getView(R.id.topic_name).setVisibility(View.GONE);
        }

        // This is the last write to image_item_num_group in this method, so it overrides the
        // settings above. Only non-video items with more than one image show the count; a null or
        // non-numeric count counts as 0.
        int multigraph;
        try {
            multigraph = Integer.parseInt(item.getMultigraph());
        } catch (NumberFormatException e) {
            multigraph = 0;
        }
        if (!item.isIsvideoshow() && multigraph > 1) {
            holder.getView(R.id.image_item_num_group).setVisibility(View.VISIBLE);
            holder.setText(R.id.image_item_num, item.getMultigraph());
            holder.getView(R.id.image_item_num).setContentDescription("图片数：" + item.getMultigraph() + "张");
        } else {
            holder.getView(R.id.image_item_num_group).setVisibility(View.GONE);
        }

        // getViews is numeric here, so it is appended to "" to make text.
        holder.setText(R.id.views_num, item.getViews() + "");
        holder.getView(R.id.views_num).setContentDescription("浏览数：" + item.getViews());
        // 5000 views or more shows a "N阅读" label and hides both the no-reply text and the avatar
        // row.
        if (item.getViews() >= 5000) {
            holder.getView(R.id.view_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.view_name, (item.getViews() + "阅读"));
            holder.getView(R.id.view_text).setVisibility(View.GONE);
            holder.getView(R.id.user_head_img_list).setVisibility(View.GONE);
        } else {
            // With no replies and fewer than 5000 views only view_text is shown; getAllreplies
            // must parse as an integer.
            if (Integer.valueOf(item.getAllreplies()) == 0 && item.getViews() < 5000) {
                holder.getView(R.id.view_name).setVisibility(View.GONE);
                holder.getView(R.id.view_text).setVisibility(View.VISIBLE);
                holder.getView(R.id.user_head_img_list).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.view_name).setVisibility(View.GONE);
                holder.getView(R.id.view_text).setVisibility(View.GONE);
                holder.getView(R.id.user_head_img_list).setVisibility(View.VISIBLE);
                // With replies, up to three reply avatars are shown and extra slots are hidden.
                // getReplyuser must be non-null, and an empty list falls back to the same layout
                // as having no replies.
                if (item.getReplyuser().size() >= 3) {
                    ImageLoader.load(mContext, item.getReplyuser().get(0).getAvatar(), (ImageView) holder.getView(R.id.header1));
                    ImageLoader.load(mContext, item.getReplyuser().get(1).getAvatar(), (ImageView) holder.getView(R.id.header2));
                    ImageLoader.load(mContext, item.getReplyuser().get(2).getAvatar(), (ImageView) holder.getView(R.id.header3));
                    holder.getView(R.id.header1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.header2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.header3).setVisibility(View.VISIBLE);
                } else if (item.getReplyuser().size() == 2) {
                    ImageLoader.load(mContext, item.getReplyuser().get(0).getAvatar(), (ImageView) holder.getView(R.id.header1));
                    ImageLoader.load(mContext, item.getReplyuser().get(1).getAvatar(), (ImageView) holder.getView(R.id.header2));
                    holder.getView(R.id.header1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.header2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.header3).setVisibility(View.GONE);
                } else if (item.getReplyuser().size() == 1) {
                    ImageLoader.load(mContext, item.getReplyuser().get(0).getAvatar(), (ImageView) holder.getView(R.id.header1));
                    holder.getView(R.id.header1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.header2).setVisibility(View.GONE);
                    holder.getView(R.id.header3).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.view_name).setVisibility(View.GONE);
                    holder.getView(R.id.view_text).setVisibility(View.VISIBLE);
                    holder.getView(R.id.header1).setVisibility(View.GONE);
                    holder.getView(R.id.header2).setVisibility(View.GONE);
                    holder.getView(R.id.header3).setVisibility(View.GONE);
                    holder.getView(R.id.user_head_img_list).setVisibility(View.GONE);
                }
            }
        }

        // An empty or null group name hides the label instead of showing empty text.
        if (TextUtils.isEmpty(item.getGroupname())) {
            holder.getView(R.id.group_name).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.group_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.group_name, item.getGroupname());
        }

        if (!item.isIsself()) {
            item.isFollow();
        }

        if (!item.isIsself()) {
            item.isFollow();
        }

        // Only an isVGroup value of exactly 1 shows the VIP badge.
        holder.getView(R.id.is_vip).setVisibility(item.isVGroup == 1 ? View.VISIBLE : View.GONE);

        // The image group's existing layout params are changed in place, so the group must already
        // have params; its height matches the image frame.
        holder.getView(R.id.image_item_group).getLayoutParams().height = imgHeight;
        ImageLoader.load(mContext, item.getAvatar(), (ImageView) holder.getView(R.id.personal_image));

        if (item.isIsacitvity()) {  //活动置顶
            holder.getConvertView().setOnClickListener(new PhotographBlogClickListener(this, item));
        } else {
            holder.getConvertView().setOnClickListener(new PhotographBlogClickListener(this, item));
        }

        // Each bind creates new listeners holding this adapter and the current item, so a recycled
        // row never acts on a stale item.
        ShareClickListener shareClickListener = new ShareClickListener(this, item);
        holder.getView(R.id.share_linearlayout).setOnClickListener(shareClickListener);
        PhotographAvatarClickListener avatarClickListener = new PhotographAvatarClickListener(this, item);
        holder.getView(R.id.personal_image).setOnClickListener(avatarClickListener);
        holder.getView(R.id.personal_image).setContentDescription("用户头像双击进入个人中心");
        // This is the same zan_num view as text above, passed along with both like icons to
        // PraiseClickListener.
        TextView recommend_text = holder.getView(R.id.zan_num);
        ImageView recommend_image = holder.getView(R.id.zan_icon);
        ImageView recommend_image2 = holder.getView(R.id.picture_praise2);
        recommend_image.setContentDescription("点赞按钮");
        recommend_image2.setContentDescription("点赞按钮");
        // The second like icon is hidden on every bind; PraiseClickListener receives it and may
        // show it.
        recommend_image2.setVisibility(View.GONE);

        PraiseClickListener praiseClickListener = new PraiseClickListener(this, item, recommend_image, recommend_image2, recommend_text);
        holder.getView(R.id.zan_layout).setOnClickListener(praiseClickListener);
    }

    /**
     * Builds a VIEW intent whose scheme is the application package name. Example: "topic?id=1"
     * becomes "<package>://topic?id=1".
     */
    public static Intent createSchemeIntent(String uri) {
        String host = HwFansApplication.getContext().getPackageName();
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse(host + "://" + uri));
    }

    /**
     * Shows the plain title and its accessibility label at once, then loads the icon
     * asynchronously. TitleIconCallback keeps the item, URL, view, title and type so it can
     * rebuild the title when the drawable arrives.
     */
    public void setupTitle(final ParseRecommenBean data, String url, final TextView view, final String title,
                           final Boolean type) {
        view.setText(title);
        view.setContentDescription("标题：" + title);
        ImageLoader.loadDrawable(mContext, url, new TitleIconCallback(this, type, data, url, view, title));
    }

    /**
     * The plain setText is replaced straight away by the spanned text from setPrefixedText.
     */
    public void setTitleWithIcon(TextView textView, String text, Drawable drawable) {
        textView.setText(text);
        setPrefixedText(textView, text, drawable);
    }

    /**
     * The icon is 15 dp high with its width scaled by its intrinsic aspect ratio. Example: a 60x30
     * drawable at a 45 px size gets bounds of 90x45. The intrinsic height must be positive,
     * because integer division by zero throws.
     */
    public void setPrefixedText(TextView textView, String text, Drawable drawable) {
        int size = ScreenUtils.dpToPx(mContext, 15);
        drawable.setBounds(0, 0, size * drawable.getIntrinsicWidth()
                / drawable.getIntrinsicHeight(), size);

        // The space after the placeholder stays as text, separating the icon from the title.
        String prefix = "p ";
        SpannableString ss = new SpannableString(prefix + text);
        ss.length();
        // the image replaces the first placeholder character
        ss.setSpan(new CenteredImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);

    }

    /**
     * The Boolean is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setMode(Boolean mode) {
        this.mode = mode;
    }

    public void setItem(ParseRecommenBean item) {
        this.item = item;
    }


    /**
     * Static accessors give code that holds an adapter reference its context and Four callback.
     */
    public static Context getContext(PhotographAdapter adapter) {
        return adapter.mContext;
    }

    public static Four getCallback(PhotographAdapter adapter) {
        return adapter.callback;
    }
}
