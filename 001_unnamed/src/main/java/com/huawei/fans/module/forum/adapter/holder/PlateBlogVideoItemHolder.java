/*
 * Binds a video post into a list row. The constructor looks up the views and sends row, avatar,
 * share and topic clicks to one debounced BlogVideoClickListener; bind fills the author, counts,
 * topic and praise state from a BlogItemInfo. When the post has an attachment, bind sizes the
 * cover from that attachment's width and height. It then either hands the cover to the
 * AutoPlayVideoView, for posts with video info and a getIsheyshow() of 0, or shows a still
 * thumbnail with a play icon. The tag on the video view records which of the two was chosen.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.AttachImg;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.view.AutoPlayVideoView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogItemCallback;
import unnamed.BlogVideoClickListener;
import unnamed.PlateVideoPraiseClickListener;
import unnamed.DateUtils2;
import unnamed.DebouncedClickListener;
import unnamed.DensityUtils;
import unnamed.InputFilters;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class PlateBlogVideoItemHolder extends AbstractBaseViewHolder {

    public static final int VIEW_TYPE_VIDEO = 1;
    public BlogItemCallback callBack;
    public BlogItemInfo item;
    public final Context mContext;
    public final View mConvertView;

    public String lastThumbUrl;

    public final TextView title;
    public final TextView topic_name;
    public final TextView author;
    public final TextView dateline;
    public final TextView views;
    public final TextView replies;
    public final TextView recommendnums;
    public final TextView sharetimes;
    public final ImageView image;
    public final ImageView header;
    public final ImageView subject_zan_img;
    public final ImageView subject_zan_img2;
    public final ImageView vip;
    public final ImageView subject_xunzhang;
    public final LinearLayout shareLayout;
    public final LinearLayout zan_layout;
    public final AutoPlayVideoView videoView;
    public final RelativeLayout container;
    public final ImageView playIcon;
    public ArrayList<String> imageUrls;
    public DebouncedClickListener mClick = new BlogVideoClickListener(this);

    /**
     * Sizing values rewritten on every bind. The portrait branch halves maxImageWidth, so it is
     * computed again from the content width each time rather than carried over.
     */
    public float maxImageWidth;
    public float maxImageHeight;
    public float imageWidth;
    public float imageHeight;

    public PlateBlogVideoItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_list_vedio_container);
        mContext = parent.getContext();
        mConvertView = itemView;

        subject_xunzhang = mConvertView.findViewById(R.id.subject_xunzhang);
        title = mConvertView.findViewById(R.id.title);
        topic_name = mConvertView.findViewById(R.id.topic_name);
        InputFilters.replaceFilters(title, InputFilters.newCombiningCharFilter(false));
        author = mConvertView.findViewById(R.id.author);
        dateline = mConvertView.findViewById(R.id.dateline);
        image = mConvertView.findViewById(R.id.iv_forum_image);
        views = mConvertView.findViewById(R.id.views_num);
        subject_zan_img = mConvertView.findViewById(R.id.zan_icon);
        subject_zan_img2 = mConvertView.findViewById(R.id.picture_praise2);
        replies = mConvertView.findViewById(R.id.replies_num);
        recommendnums = mConvertView.findViewById(R.id.zan_num);
        videoView = mConvertView.findViewById(R.id.auto_play_video_view);
        sharetimes = mConvertView.findViewById(R.id.share_num);
        header = mConvertView.findViewById(R.id.header);
        vip = mConvertView.findViewById(R.id.vip);
        playIcon = mConvertView.findViewById(R.id.image_item_play);
        shareLayout = mConvertView.findViewById(R.id.share_linearlayout);
        container = mConvertView.findViewById(R.id.container);
        zan_layout = mConvertView.findViewById(R.id.zan_layout);

        mConvertView.setOnClickListener(mClick);
        header.setOnClickListener(mClick);
        shareLayout.setOnClickListener(mClick);
        topic_name.setOnClickListener(mClick);
    }

    /**
     * The fields are set before the null check, so a null item leaves the views as they were last
     * bound.
     */
    public void bind(BlogItemInfo itemInfo, BlogItemCallback callback) {
        this.item = itemInfo;
        this.callBack = callback;
        if (item == null) {
            return;
        }
        imageUrls = collectImageUrls(itemInfo);

        bindTitle(item);

        header.setImageResource(R.mipmap.icon_avatar_default);
        if (ViewUtils.isNonZero(item.getIsVGroup())) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
        ImageLoader.loadAvatar(mContext, item.getAvatar(), header, true);

        author.getPaint().setFakeBoldText(true);
        author.setText(item.getAuthor());
        dateline.setText(DateUtils2.formatSecondsAgo(item.getDateline() / 1000));
        views.setText(item.getViews() > 0 ? Integer.toString(item.getViews()) : "0");

        // The counts go straight to ScreenUtils.formatCountOrDefault, with their label as the
        // default text.
        replies.setText(ScreenUtils.formatCountOrDefault(item.getReplies(), "评论"));

        recommendnums.setText(ScreenUtils.formatCountOrDefault(item.getRecommendnums(), "赞"));
        if (StringUtils.isEmpty(item.getTopicname())) {
            topic_name.setVisibility(View.GONE);
        } else {
            topic_name.setVisibility(View.VISIBLE);
            topic_name.setText(item.getTopicname());
        }
        if (item.getWearmedal() != null) {
            ImageLoader.loadMedal(mContext, item.getWearmedal(), subject_xunzhang);
            subject_xunzhang.setVisibility(View.VISIBLE);
        } else {
            subject_xunzhang.setVisibility(View.GONE);
        }
        if (item.isIsprise()) {
            subject_zan_img.setImageResource(R.mipmap.ic_like_hl);
            recommendnums.setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));
        } else {
            subject_zan_img.setImageResource(R.mipmap.ic_like);
            recommendnums.setTextColor(mContext.getResources().getColor(R.color.title_color));
            // Only the not-praised branch hides the second praise image.
            subject_zan_img2.setVisibility(View.GONE);
        }

        // A new listener on each bind captures the current item, so a tap acts on the post bound
        // now.
        zan_layout.setOnClickListener(new PlateVideoPraiseClickListener(this, item));
        sharetimes.setText(ScreenUtils.formatCountOrDefault(item.getSharetimes(), "分享"));

        // imageUrls holds at most one URL, so a non-zero size means the post has an attachment and
        // the get(0) calls below have an element to read.
        if (imageUrls.size() > 0) {
            // Landscape limits: the full content width minus 24dp, with the height capped at two
            // thirds of that. Example: 1080px of content with 24dp = 72px gives a 1008 × 672
            // limit.
            maxImageWidth = ScreenUtils.getContentWidth(mContext) - DensityUtils.dpToPxInt(24);
            maxImageHeight = maxImageWidth * 2 / 3;

            imageWidth = item.getAttachimg().get(0).getWidth();
            imageHeight = item.getAttachimg().get(0).getHeight();

            // The arguments are passed height first; the check is true when width ≥ height, so
            // squares count here. A zero attachment width makes the scale factor infinite, or NaN
            // when the height is also zero, and both cases end with the height set to
            // maxImageHeight.
            if (isWiderOrEqual(imageHeight, imageWidth)) {//当图片宽度大于等于高度时
                // Scales the height by the factor that brings the width to the maximum. For
                // 1920×1080 with a 1008 limit the factor is 0.525, so the height is 567 < 672 and
                // FIT_START keeps the aspect ratio. A 500×500 square gives 1008, which is clamped
                // to 672 with FIT_XY.
                imageHeight *= maxImageWidth / imageWidth;
                imageWidth = maxImageWidth;
                if (imageHeight < maxImageHeight) {//当根据宽度确定的高度小于最大可显示高度时
                    image.setScaleType(ImageView.ScaleType.FIT_START);//图片填充VIEW的宽度，高度也按相等比例调整
                } else {//当根据宽度确定的高度大于等于最大可显示高度时
                    imageHeight = maxImageHeight;
                    image.setScaleType(ImageView.ScaleType.FIT_XY);//图片填充VIEW的长度和宽度，会改变图片比例
                }
            } else {
                //当图片高度大于宽度时
                maxImageWidth = maxImageWidth / 2;
                // Portrait images get half the width and a height cap of 4/3 of that. With 1008
                // available, 720×1280 becomes 504 wide and 1280 × 0.7 = 896 tall, which is clamped
                // to 672.
                maxImageHeight = 4 * maxImageWidth / 3;
                imageHeight *= maxImageWidth / imageWidth;
                imageWidth = maxImageWidth;
                if (imageHeight > maxImageHeight) {
                    imageHeight = maxImageHeight;
                }
                image.setScaleType(ImageView.ScaleType.FIT_XY);//图片填充VIEW的长度和宽度，会改变图片比例
            }
            image.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);

            // Rounds the float sizes to whole pixels for the layout params and the image loader.
            int thumbWidth = Math.round(imageWidth);
            int thumbHeight = Math.round(imageHeight);
            // The cover uses the attachment URL rather than a thumb URL.
            String thumbUrl = item.getAttachimg().get(0).getAttachment();
            image.getLayoutParams().height = thumbHeight;
            image.getLayoutParams().width = thumbWidth;

            // Inline playback is used only when video info exists and getIsheyshow() returns 0;
            // otherwise the row falls back to the still image with a play icon.
            if (item.getVideoinfo() != null && item.getIsheyshow() == 0) {
                videoView.setVisibility(View.VISIBLE);
                // A tag of true marks the video view as in use for this row. Every other path sets
                // it to false, so a recycled row does not keep a stale true.
                videoView.setTag(true);

                // The cover receives the attachment's original dimensions, not the computed slot
                // size.
                videoView.setCoverImageUrl(item.getAttachimg().get(0).getWidth(),
                        item.getAttachimg().get(0).getHeight(), thumbUrl);
                videoView.setVideoTid(String.valueOf(item.getTid()));
                videoView.setVideoUrl(item.getVideoinfo().getVideourl());
                image.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);

            } else {
                videoView.setVisibility(View.GONE);
                videoView.setTag(false);
                image.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mContext, thumbUrl, image, thumbWidth, thumbHeight, 8);
            }

        } else {
            // With no attachment, the image, play icon and video view all collapse.
            image.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            videoView.setTag(false);
        }
    }

    /**
     * Returns true when the width is at least the height.
     */
    private boolean isWiderOrEqual(float imageHeight, float imageWidth) {
        return imageWidth >= imageHeight;
    }

    private void bindTitle(BlogItemInfo itemInfo) {
        final String subject = itemInfo.getSubject();
        if (!StringUtils.isEmpty(itemInfo.getIconurl())) {
            ViewUtils.setEmoticonText(itemInfo.getIconurl(), subject, title);
        } else {
            title.setText(subject);
        }
    }

    /**
     * 把信息中的图片汇总
     * @return 标题图片 url
     */
    private ArrayList<String> collectImageUrls(BlogItemInfo item) {
        ArrayList<String> urls = new ArrayList<>();
        final List<AttachImg> attachImgs = item.getAttachimg();
        // Math.min caps the loop at one URL, and a null attachment list gives an empty list, so
        // the size check in bind never meets null.
        final int size = attachImgs != null ? Math.min(attachImgs.size(), 1) : 0;
        for (int i = 0; i < size; i++) {
            urls.add(attachImgs.get(i).getAttachment());
        }
        return urls;
    }

    /**
     * These static accessors take the holder as a parameter and return its fields directly, for
     * classes that hold a holder reference.
     */
    public static ImageView getHeader(PlateBlogVideoItemHolder holder) {
        return holder.header;
    }

    public static BlogItemCallback getCallBack(PlateBlogVideoItemHolder holder) {
        return holder.callBack;
    }

    public static BlogItemInfo getItem(PlateBlogVideoItemHolder holder) {
        return holder.item;
    }

    public static ArrayList<String> getImageUrls(PlateBlogVideoItemHolder holder) {
        return holder.imageUrls;
    }

    public static ImageView getImage(PlateBlogVideoItemHolder holder) {
        return holder.image;
    }

    public static LinearLayout getShareLayout(PlateBlogVideoItemHolder holder) { return holder.shareLayout; }

    public static TextView getTopicName(PlateBlogVideoItemHolder holder) { return holder.topic_name; }

    public static ImageView getZanImg(PlateBlogVideoItemHolder holder) { return holder.subject_zan_img; }

    public static ImageView getZanImg2(PlateBlogVideoItemHolder holder) { return holder.subject_zan_img2; }

    public static TextView getRecommendNums(PlateBlogVideoItemHolder holder) { return holder.recommendnums; }

}
