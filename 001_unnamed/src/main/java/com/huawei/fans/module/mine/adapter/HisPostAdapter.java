/*
 * Binds one post from a user's post list into a reused row: board and topic chips, medal and
 * avatar images, counts, accessibility descriptions, the title with a status icon, and a body
 * chosen by thread type (image thumbnails, photo cover, autoplay video or the PK debate view).
 * convert drives each bind, calls bindTitle, then one of bindImages, bindVideo with loadPhotoPost,
 * or bindPkPost. Views a row may not need are hidden first, because holders are reused.
 * loadPhotoPost overwrites the shared totalWidth, imageWidth, imageHeight and maxImageHeight
 * fields on every call. postVote sends a JSON vote body of the kind buildVoteParams produces.
 */
package com.huawei.fans.module.mine.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.bean.common.ImgurlBean;
import com.huawei.fans.module.mine.bean.MineHisPostBean;
import com.huawei.fans.module.mine.widget.PkPostView;
import com.huawei.fans.view.AutoPlayVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DateUtils2;
import unnamed.ImageLoader;
import unnamed.HisPostTitleIconListener;
import unnamed.HisPostPlateClickListener;
import unnamed.HisPostTopicClickListener;
import unnamed.HisPostZanClickListener;
import unnamed.JsonUtils;
import unnamed.PostRequestBuilder;
import unnamed.HisPostShareClickListener;
import unnamed.HisPostPkClickListener;
import unnamed.HisPostPkRightClickListener;
import unnamed.HisPostVoteCallback;
import unnamed.HisPostGlideListener;
import unnamed.ImageReadyListener;
import unnamed.GlideListener;
import unnamed.UrlConfig;
import unnamed.HttpRequest2;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import unnamed.CipherNames;
import unnamed.DensityUtils;

/**
 * 他发布的帖子list
 *
 */
public class HisPostAdapter extends MineBaseAdapter<MineHisPostBean> {
    /**
     * Read in convert for the nickname's content description; only the first constructor sets it,
     * so it stays null with the second.
     */
    public String userName;
    public String userId;
    public Activity context;
    /**
     * Scratch values rewritten by every loadPhotoPost call; they describe only the most recently
     * bound cover image, not any particular row.
     */
    public float totalWidth; //图片的总宽度
    public float imageHeight; // 图片高
    public float imageWidth; // 图片宽
    public float maxImageHeight; //图片显示的最大高度

    /**
     * Compared with item.getThreadtype() in convert; TYPE_PK only affects title placement and
     * otherwise falls into the default branch, while the PK view is bound under TYPE_IMAGE.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_PK = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_IMAGE = 4;

    /**
     * Leaves the inherited type as "", so neither the "upgradetotry" publish-time branch nor the
     * "thread" privacy icon in bindTitle applies.
     */
    public HisPostAdapter(@Nullable List<MineHisPostBean> data, String userId, String userName) {
        super(R.layout.fans_mine_item_his, data);
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * The flag goes into the base type field: "upgradetotry" shows the group name instead of the
     * time, and "thread" enables the privacy icon in bindTitle.
     */
    public HisPostAdapter(@Nullable List<MineHisPostBean> data, Activity context, String flag) {
        super(R.layout.fans_mine_item_his, data);
        this.context = context;
        this.type = flag;
    }

    /**
     * Attached to every medal-icon Glide request made in loadAvatar; one instance is shared by all
     * rows of this adapter.
     */
    public GlideListener listener = new HisPostGlideListener(this);



    /**
     * Static accessors for the vote listeners.
     */
    public static String getDebateTag(HisPostAdapter adapter) {
        // Exposes the private builder through a static call that takes the adapter as an argument.
        return adapter.buildDebateTag();
    }

    /**
     * Static entry to the private map builder; for tid 1024 and stand 1 it yields a map with those
     * two entries.
     */
    public static Map<String, Object> getVoteParams(HisPostAdapter adapter, long tid, int stand) {
        return adapter.buildVoteParams(tid, stand);
    }

    private String buildDebateTag() {
        // Looks up the configured URL stored under the key "adddebate".
        return UrlConfig.getUrl("adddebate");
    }

    private Map<String, Object> buildVoteParams(long tid, int stand) {
        // Values are autoboxed, so tid goes in as a Long and stand as an Integer before JSON
        // conversion in postVote.
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("stand", stand);
        return map;
    }

    /**
     * Called by the base adapter for each row; because the holder may still show a previous post,
     * each optional view is set visible or hidden explicitly here.
     */
    @Override
    public void convert(BaseViewHolder helper, MineHisPostBean item) {
        // 最外层 特出首尾间间隔
        helper.getView(R.id.root_layout).setPadding(ScreenUtils.getCurvedPadding(), 0,
                ScreenUtils.getCurvedPadding(), 0);

        //板块
        if (!TextUtils.isEmpty(item.getFidname())) {
            // Max width is half of the content width minus 36dp, so board and topic chips share
            // one line; with a 1080px content width at density 3, each gets (1080 - 108) / 2 =
            // 486px.
            helper.setText(R.id.plate_name, item.getFidname());
            helper.setVisible(R.id.plate_name, true);
            ((TextView) helper.getView(R.id.plate_name)).setMaxWidth(
                    (ScreenUtils.getContentWidth(mContext)
                            - ScreenUtils.dpToPx(mContext, 36f)) / 2);
            helper.getView(R.id.plate_name).setOnClickListener(new HisPostPlateClickListener(this, item));
        } else {
            // Hidden rather than left alone, so a reused row does not keep the previous post's
            // board chip.
            helper.getView(R.id.plate_name).setVisibility(View.GONE);
        }

        //话题
        if (!TextUtils.isEmpty(item.getTopicname())) {
            helper.setText(R.id.topic_name, item.getTopicname());
            helper.setVisible(R.id.topic_name, true);
            ((TextView) helper.getView(R.id.topic_name)).setMaxWidth(
                    (ScreenUtils.getContentWidth(mContext)
                            - ScreenUtils.dpToPx(mContext, 36f)) / 2);
            helper.getView(R.id.topic_name).setOnClickListener(new HisPostTopicClickListener(this, item));
        } else {
            helper.getView(R.id.topic_name).setVisibility(View.GONE);
        }
        //勋章图标
        if (!TextUtils.isEmpty(item.getMedalIconUrl())) {
            // Loaded through loadAvatar, which skips the disk cache and shows a fixed placeholder
            // on failure.
            loadAvatar(item.getMedalIconUrl(), helper.getView(R.id.medal_icon_img));
            showViews(helper.getView(R.id.medal_icon_img));
        } else {
            hideViews(helper.getView(R.id.medal_icon_img));
        }


        TextView tvTitle = helper.getView(R.id.his_title);
        TextView userName = helper.getView(R.id.tv_usercenter_nickname);
        TextView e_views = helper.getView(R.id.views_num);
        TextView e_replies = helper.getView(R.id.replies_num);
        TextView e_zan = helper.getView(R.id.zan_num);
        TextView e_share = helper.getView(R.id.share_num);
        TextView e_publishtime = helper.getView(R.id.publishtime);
        TextView e_plate_name = helper.getView(R.id.plate_name);
        TextView e_topic_name = helper.getView(R.id.topic_name);
        // These descriptions are for screen readers and are set even when the matching view is
        // hidden further down.
        tvTitle.setContentDescription("标题：" + item.getTitle());
        userName.setContentDescription("用户名：" + this.userName);
        e_views.setContentDescription("浏览数：" + String.valueOf(item.getViews()));
        e_replies.setContentDescription("评论数：" + String.valueOf(item.getReplies()));
        e_zan.setContentDescription("点赞数：" + item.getRecommend_add());
        // Only counts above 5 are spoken: 3 shares reads just "分享", 12 reads "分享数：12".
        e_share.setContentDescription(item.getSharetimes() > 5 ? "分享数：" + String.valueOf(item.getSharetimes()) : "分享");
        e_publishtime.setContentDescription("发表时间：" + DateUtils2.formatRelativeFull(item.getDateline()));
        e_plate_name.setContentDescription("所属板块：" + item.getFidname());
        e_topic_name.setContentDescription("所属话题：" + item.getTopicname());

        // The read-count label appears only from 5000 views upward: 4999 hides it, 5000 shows
        // "5000阅读".
        if (item.getViews() >= 5000) {
            helper.getView(R.id.view_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.view_name, item.getViews() + "阅读");
        } else {
            helper.getView(R.id.view_name).setVisibility(View.GONE);
        }
        // The visible nickname comes from the item, while its content description above uses the
        // adapter's userName field.
        helper.setText(R.id.tv_usercenter_nickname, item.getUsername());
        ((TextView) helper.getView(R.id.tv_usercenter_nickname)).getPaint().setFakeBoldText(true);

        // 浏览量
        helper.setText(R.id.views_num, String.valueOf(item.getViews()));
        // 评论量
        helper.setText(R.id.replies_num, ScreenUtils.formatCount(item.getReplies(), "评论"));
        // 点赞量
        helper.setText(R.id.zan_num, ScreenUtils.formatCountOrDefault(item.getRecommend_add(), "赞"));
        // 分享量
        helper.setText(R.id.share_num, ScreenUtils.formatCount(item.getSharetimes(), "分享"));

        // 发表时间
        if (this.type != null && this.type.equals("upgradetotry")) {
            // 升级专享中展示用户组名称,发布时间不显示
            helper.setText(R.id.publishtime, item.getGroupname() != null ? item.getGroupname() : "");
        } else {
            // Used whenever type is null or any value other than "upgradetotry".
            helper.setText(R.id.publishtime, DateUtils2.formatRelativeShort(item.getDateline()));
        }

        // The VIP badge shows only when isVGroupX is exactly 1.
        helper.getView(R.id.my_vip_ic).setVisibility((item.getIsVGroupX() == 1) ? View.VISIBLE
                : View.GONE);

        TextView tvSupport = helper.getView(R.id.zan_num);
        String headIconURL = item.getAvatar(); // 头像URL
        ImageLoader.display(mContext, headIconURL, helper.getView(R.id.nomorl_circle));
        // The video icon, video layout and image-count badge start hidden; only the switch below
        // turns them back on for topic and video threads.
        helper.getView(R.id.video_icon).setVisibility(View.GONE);

        helper.getView(R.id.video_layout).setVisibility(View.GONE);
        helper.getView(R.id.image_item_num_group).setVisibility(View.GONE);
        int threadType = item.getThreadtype();
        // Stores this item in the base adapter's item field; it is overwritten on every bind, so
        // it holds the most recently bound row.
        setItem(item);

        // Condition that indicates whether a post is streamable
        AutoPlayVideoView autoPlayVideoView = helper.getView(R.id.auto_play_video_view);
        autoPlayVideoView.setVisibility(View.GONE);
        // The tag starts as a Boolean saying whether the thread is a video; the video branch below
        // sets it again once it knows autoplay can run.
        autoPlayVideoView.setTag(item.getThreadtype() == TYPE_VIDEO);

        // threadtype=0或2时 有文字 并 有图片(数量为1或2)的情况 文字放前面
        if ((threadType == TYPE_NORMAL || threadType == TYPE_PK)
                && (item.getImgurl().size() == 1 || item.getImgurl().size() == 2)) {
            helper.getView(R.id.text_Layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.his_title).setVisibility(View.GONE);

            helper.getView(R.id.his_msg).setVisibility(View.VISIBLE); // 文字
            bindTitle(item, helper.getView(R.id.his_msg)); // 设置标题
        } else { // 其他类型 标题 内容在上
            helper.getView(R.id.text_Layout).setVisibility(View.GONE);
            helper.getView(R.id.his_title).setVisibility(View.VISIBLE);

            helper.getView(R.id.his_msg).setVisibility(View.GONE); // 文字
            bindTitle(item, helper.getView(R.id.his_title)); // 设置标题
        }

        // Chooses the body: topic threads get a photo cover with an image count, video threads get
        // autoplay or a cover with a play icon, TYPE_IMAGE gets the PK view, and every other type
        // gets thumbnails.
        switch (threadType) {
            case TYPE_TOPIC:
                autoPlayVideoView.setVisibility(View.GONE);
                helper.getView(R.id.pkpost).setVisibility(View.GONE);
                // With no flag, bindVideo shows the image-count badge and keeps the play icon
                // hidden.
                bindVideo(helper, item);
                break;
            case TYPE_VIDEO:
                helper.getView(R.id.pkpost).setVisibility(View.GONE);
                helper.getView(R.id.video_icon).setVisibility(View.GONE);
                helper.getView(R.id.image_Layout).setVisibility(View.GONE);
                helper.getView(R.id.video_layout).setVisibility(View.GONE);
                autoPlayVideoView.setVisibility(View.VISIBLE);
                // Autoplay needs all three: at least one image for the cover size and URL,
                // isheyshow equal to 0, and a non-empty video URL.
                if (item.getImgurl().size() > 0 && item.getIsheyshow() == 0
                        && !CipherNames.isEmpty((item.getVideourl()))) {
                    autoPlayVideoView.setTag(true);
                    autoPlayVideoView.setCoverImageUrl(item.getImgurl().get(0).getWidth(),
                            item.getImgurl().get(0).getHeight(), item.getImgurl().get(0).getAttachment());
                    autoPlayVideoView.setVideoTid(String.valueOf(item.getTid()));
                    autoPlayVideoView.setVideoUrl(item.getVideourl());
                } else {
                    autoPlayVideoView.setVisibility(View.GONE);
                    autoPlayVideoView.setTag(false);
                    // Passing true makes bindVideo show the play icon instead of the image-count
                    // badge.
                    bindVideo(helper, item, true);
                }
                break;
            case TYPE_IMAGE:
                autoPlayVideoView.setVisibility(View.GONE);
                helper.getView(R.id.pkpost).setVisibility(View.VISIBLE);
                helper.getView(R.id.video_layout).setVisibility(View.GONE);
                helper.getView(R.id.image_Layout).setVisibility(View.GONE);
                // Fills both debate sides, the vote counts and the click handlers on the PK view.
                bindPkPost(helper, item);
                break;
            default:
                autoPlayVideoView.setVisibility(View.GONE);
                helper.getView(R.id.pkpost).setVisibility(View.GONE);
                // Covers TYPE_NORMAL, TYPE_PK and any unknown type code.
                bindImages(helper, item);
                break;
        }
        // 点赞状态
        if (item.getAttitude() == 1) {
            helper.setImageResource(R.id.zan_icon, R.mipmap.ic_like_hl);
            tvSupport.setTextColor(
                    HwFansApplication.getContext()
                            .getResources()
                            .getColor(R.color.tab_select_text_color));
        } else {
            helper.setImageResource(R.id.zan_icon, R.mipmap.ic_like);
            tvSupport.setTextColor(
                    HwFansApplication.getContext().getResources().getColor(R.color.title_color));
            helper.getView(R.id.picture_praise2).setVisibility(View.GONE);
        }
        // The click listener is given the holder and the count view, together with the item.
        helper.getView(R.id.zan_layout)
                .setOnClickListener(new HisPostZanClickListener(this, item, helper, tvSupport));

        helper.getView(R.id.share_linearlayout).setOnClickListener(new HisPostShareClickListener(this, item));
    }

    // 按图片数量显示缩略图
    private void bindImages(BaseViewHolder helper, final MineHisPostBean his) {
        int size = his.getImgurl().size();
        switch (size) {
            case 1:
            case 2:
                helper.getView(R.id.image_Layout).setVisibility(View.GONE);
                helper.getView(R.id.video_layout).setVisibility(View.GONE);
                if (his.getImgurl().size() != 0) {
                    // Only the first image is loaded into post_iv4, even when there are two;
                    // column 3 selects the 48dp margin in loadThumb.
                    loadThumb(helper.getView(R.id.post_iv4), 3,
                            his.getImgurl().get(0).getThumb(), 4);
                }
                break;
            case 3:
                helper.getView(R.id.post_iv1).setVisibility(View.VISIBLE);
                helper.getView(R.id.post_iv2).setVisibility(View.VISIBLE);
                helper.getView(R.id.post_iv3).setVisibility(View.VISIBLE);
                helper.getView(R.id.image_Layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.video_layout).setVisibility(View.GONE);

                if (his.getImgurl().size() != 0) {
                    loadThumb(helper.getView(R.id.post_iv1), 3,
                            his.getImgurl().get(0).getThumb(), 4);
                    loadThumb(helper.getView(R.id.post_iv2), 3,
                            his.getImgurl().get(1).getThumb(), 4);
                    loadThumb(helper.getView(R.id.post_iv3), 3,
                            his.getImgurl().get(2).getThumb(), 4);
                }
                break;
            // Zero images or four and more leave image_Layout hidden and load nothing.
            default:
                helper.getView(R.id.image_Layout).setVisibility(View.GONE);
                break;
        }
    }
    
    private void bindPkPost(final BaseViewHolder helper, final MineHisPostBean item) {
        PkPostView pkPostView = helper.getView(R.id.pkpost);

        // 正反方观点
        if (!TextUtils.isEmpty(item.getAffirmpoint())) {
            pkPostView.setBlueContent(item.getAffirmpoint());
        } else {
            pkPostView.setBlueContent(" ");
        }
        if (!TextUtils.isEmpty(item.getNegapoint())) {
            pkPostView.setRedContent(item.getNegapoint());
        } else {
            pkPostView.setRedContent(" ");
        }
        pkPostView.setRedVote(String.valueOf(item.getNegavotes()));
        pkPostView.setBlueVote(String.valueOf(item.getAffirmvotes()));
        pkPostView.setProportion(item.getAffirmvotes(), item.getNegavotes());
        // 结束表示
        if (item.getIsend() == 1) {
            pkPostView.updateWinState(item.getAffirmvotes(), item.getNegavotes());
        } else {
            pkPostView.hideWinImages();
        }

        // 是否参与
        int join = item.getJoin();
        // The join value is passed to the view unchanged.
        pkPostView.setIsPkType(join);
        // Each side gets its own listener holding the item and this PK view.
        pkPostView.setLeftClickListener(new HisPostPkClickListener(this, item, pkPostView));
        pkPostView.setRightClickListener(new HisPostPkRightClickListener(this, item, pkPostView));
    }

    public void postVote(String url, Map<String, Object> param, final PkPostView pkPostView,
                         final MineHisPostBean item) {
        // The builder from HttpRequest2.delete is cast to PostRequestBuilder and tagged with this
        // adapter; the parameter map is sent as a JSON body, and HisPostVoteCallback receives the
        // item and the PK view.
        PostRequestBuilder requestBuilder = (PostRequestBuilder) HttpRequest2.delete(url).tag(this);
        requestBuilder.upJson(JsonUtils.mapToJsonObject(param)).execute(new HisPostVoteCallback(this, item, pkPostView));
    }

    /**
     * Called without a flag for topic threads and with true for video threads that cannot
     * autoplay.
     */
    private void bindVideo(BaseViewHolder helper, final MineHisPostBean item, boolean... isTopic) {
        helper.getView(R.id.image_Layout).setVisibility(View.GONE);
        helper.getView(R.id.video_layout).setVisibility(View.VISIBLE);
        helper.getView(R.id.post_iv1).setVisibility(View.VISIBLE);
        helper.getView(R.id.post_iv2).setVisibility(View.GONE);
        helper.getView(R.id.post_iv3).setVisibility(View.GONE);
        ImageView headIconView = helper.getView(R.id.video_img);
        helper.getView(R.id.video_icon).setVisibility(View.GONE);
        helper.getView(R.id.image_item_num_group).setVisibility(View.VISIBLE);
        helper.setText(R.id.image_item_num, String.valueOf(item.getImgcount()));
        // Any true entry swaps the image-count badge for the play icon; with no entries the badge
        // set just above stays.
        for (boolean isT : isTopic) {
            if (isT) {
                helper.getView(R.id.video_icon).setVisibility(View.VISIBLE);
                helper.getView(R.id.image_item_num_group).setVisibility(View.GONE);
            }
        }

        // An empty image list hides the whole video layout, so loadPhotoPost is never reached
        // without a first image.
        List<ImgurlBean> events = item.getImgurl();
        if (events.size() > 0) {
            // Logs the layout's position and width before and after sizing the cover.
            Logger5.e("setPhotoPostImgadapter    getRight1              ="
                    + helper.getView(R.id.video_layout).getRight());
            Logger5.e("setPhotoPostImgadapter    getWidth1              ="
                    + helper.getView(R.id.video_layout).getWidth());
            loadPhotoPost(events, headIconView);
            Logger5.e("setPhotoPostImgadapter    getRight2              ="
                    + helper.getView(R.id.video_layout).getRight());
            Logger5.e("setPhotoPostImgadapter    getWidth2              ="
                    + helper.getView(R.id.video_layout).getWidth());
        } else {
            hideViews(helper.getView(R.id.video_layout));
        }

    }

    // 按第一张图片的宽高设置封面图
    public void loadPhotoPost(List<ImgurlBean> events, ImageView headIconView) {

        // Cover width is content width minus 32dp, with a maximum height of two thirds of that; at
        // 1080px content and density 3, totalWidth is 984 and maxImageHeight 656.
        totalWidth = ScreenUtils.getContentWidth(mContext) - DensityUtils.dpToPx(32f);
        Logger5.e("setPhotoPostImgadapter    totalWidth            =" + totalWidth);
        Logger5.e("setPhotoPostImgadapter    getScreenWidth        ="
                + ScreenUtils.getContentWidth(mContext));
        maxImageHeight = (totalWidth * 2) / 3f;
        // Only the first image decides the cover's size and URL; callers ensure the list is not
        // empty.
        imageWidth = events.get(0).getWidth();
        String url = events.get(0).getAttachment();
        imageHeight = events.get(0).getHeight();

        // Arguments go in height-then-width order; a square image counts as wide.
        if (isWiderOrEqual(imageHeight, imageWidth)) {
            // Wide images are scaled to the full width: 1000x400 becomes 984x393.6, below 656, so
            // FIT_START; 800x600 becomes 738 high and is clamped to 656 with FIT_XY.
            imageHeight = imageHeight * (totalWidth / imageWidth);
            imageWidth = totalWidth;
            if (imageHeight < maxImageHeight) {
                headIconView.setScaleType(ImageView.ScaleType.FIT_START);
            } else {
                imageHeight = maxImageHeight;
                headIconView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            // Tall images get half the width and at most 4/3 of that as height: 600x900 at
            // totalWidth 492 gives 738, clamped to 656.
            totalWidth = totalWidth / 2f;
            maxImageHeight = (totalWidth * 4f) / 3f;
            imageHeight = imageHeight * (totalWidth / imageWidth);
            imageWidth = totalWidth;
            if (imageHeight > maxImageHeight) {
                imageHeight = maxImageHeight;
            }
            headIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        headIconView.setVisibility(View.VISIBLE);
        // Sizes are rounded to whole pixels and written into the existing layout params before the
        // image is requested at that size.
        int width = Math.round(imageWidth);
        int height = Math.round(imageHeight);
        headIconView.getLayoutParams().height = height;
        headIconView.getLayoutParams().width = width;
        ImageLoader.display(mContext, url, headIconView, width, height,
                8);
    }

    private boolean isWiderOrEqual(float imageHeight, float imageWidth) {
        return imageWidth >= imageHeight;
    }

    private void loadThumb(ImageView iv, int column,String picUrl, int i) {
        // Three thumbnails share the content width minus 48dp (other column values use 32dp), with
        // integer division; at 1080px and density 3, (1080 - 144) / 3 = 312 wide and round(312 *
        // 0.6787037) = 212 high.
        int itemWidth = (ScreenUtils.getContentWidth(mContext) - ScreenUtils.dpToPx(mContext,
                (column == 3) ? 48f : 32f)) / 3;
        loadImage(iv, picUrl, i, itemWidth, Math.round(itemWidth * 0.6787037f));
    }

    private void loadImage(ImageView iv, String imgurl, int i, int itemWidth, int round) {
        // Creates wrap-content params when the view has none, then overwrites both sizes and
        // reapplies them so the view is laid out at the thumbnail size.
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = itemWidth;
        layoutParams.height = round;
        iv.setLayoutParams(layoutParams);
        // The last argument is passed through unchanged from the caller.
        ImageLoader.display(mContext, imgurl, iv, itemWidth, round, i);
    }
    // 加载勋章图标
    private void loadAvatar(String avatarUrl, ImageView view) {
        // The medal icon skips the disk cache and uses the same drawable as placeholder and error
        // image.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_huafans_diable).error(R.mipmap.ic_huafans_diable);
        // No request is made while mContext is null, leaving the view unchanged.
        if(mContext !=null) {
            Glide.with(mContext).load(avatarUrl).apply(requestOptions).listener(listener).into(view);
        }
    }

    public void setPrefixedTitleWithIcon(final MineHisPostBean his, final String iconurl, final TextView tv, final String title, final Boolean isThreadType) {
        // The title is shown at once with nine leading spaces; the icon URL, view, title and item
        // are handed to HisPostTitleIconListener through ImageLoader.loadWithListener.
        tv.setText("         " + title);
        ImageLoader.loadWithListener(mContext, iconurl,
                new HisPostTitleIconListener(this, isThreadType, his, iconurl, tv, title));
    }

    private void setPrefixedTextWithImage(TextView textView, String originalText, String imageUrl) {
        textView.setText("      " + originalText);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadWithListener(mContext, imageUrl,
                    new ImageReadyListener(this, textView, originalText));
        }
    }

    public void setPrefixedTextWithDrawable(TextView textView, String originalText, Drawable drawable) {
        // This padded text is replaced right away, because setTextWithDrawable sets the spannable
        // with the icon on the same view.
        textView.setText("         " + originalText);
        setTextWithDrawable(textView, originalText, drawable);
    }

    // 按帖子状态设置标题及前置图标
    private void bindTitle(final MineHisPostBean his, TextView tvTitle) {
        Drawable draftUserDrawable;
        // Display orders -4 to -1 each put a status icon before the title; any other value checks
        // privacy, then a remote icon, then falls back to plain text.
        switch (his.getDisplayorder()) {
            case -4: // 草稿
                draftUserDrawable = ContextCompat.getDrawable(mContext, R.drawable.list_ic_draft);
                setPrefixedTextWithDrawable(tvTitle, his.getTitle(), draftUserDrawable);
                break;
            case -3: // 正常
                draftUserDrawable = ContextCompat.getDrawable(mContext, R.drawable.list_ic_noraml);
                setPrefixedTextWithDrawable(tvTitle, his.getTitle(), draftUserDrawable);
                break;
            case -2: // 待审核
                draftUserDrawable = ContextCompat.getDrawable(mContext, R.drawable.list_ic_checking);
                setPrefixedTextWithDrawable(tvTitle, his.getTitle(), draftUserDrawable);
                break;
            case -1: // 删除
                draftUserDrawable = ContextCompat.getDrawable(mContext, R.drawable.list_ic_delete);
                setPrefixedTextWithDrawable(tvTitle, his.getTitle(), draftUserDrawable);
                break;
            default: // 默认的展示
                // The privacy icon needs both isprivacy 1 and the adapter type "thread"; with the
                // first constructor type is "", so this is skipped.
                if (his.getIsprivacy() == 1 && "thread".equals(type)) {
                    draftUserDrawable = ContextCompat.getDrawable(mContext, R.drawable.list_ic_privacy);
                    setPrefixedTextWithDrawable(tvTitle, his.getTitle(), draftUserDrawable);
                } else {
                    if (!TextUtils.isEmpty(his.getIconurl())) {
                        setPrefixedTitleWithIcon(his, his.getIconurl(), tvTitle, his.getTitle(),false);
                    } else {
                        tvTitle.setText(his.getTitle());
                    }
                }
                break;
        }
    }
}
