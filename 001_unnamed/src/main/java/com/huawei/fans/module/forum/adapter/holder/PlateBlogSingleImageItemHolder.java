/*
 * Binds one forum post with a single thumbnail into a list row. The constructor looks up every
 * view once and sends row, avatar, share and topic clicks to one debounced
 * PlateBlogImageClickListener; bind then fills the views from a BlogItemInfo. bind stores the item
 * and callback first, so the listeners and the static getters, which take the holder as an
 * argument, read whatever was bound last. The thumbnail appears only when no-picture mode is off
 * and the post has an attachment. The praise area gets a new SingleImageZanClickListener on each
 * bind, and loadIconFor starts an icon load whose SingleImageLoadCallback receives this holder.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.AttachImg;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.view.AutoPlayVideoView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogItemCallback;
import unnamed.DateUtils2;
import unnamed.DebouncedClickListener;
import unnamed.DensityUtils;
import unnamed.InputFilters;
import unnamed.ImageLoader;
import unnamed.PlateBlogImageClickListener;
import unnamed.ScreenUtils;
import unnamed.SingleImageLoadCallback;
import unnamed.SingleImageZanClickListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class PlateBlogSingleImageItemHolder extends AbstractBaseViewHolder {

    public static final int VIEW_TYPE_SINGLE_IMAGE = 1;
    public BlogItemCallback callBack;
    public BlogItemInfo item;
    public final Context mContext;
    public final View mConvertView;

    /**
     * Holds the thumbnail URL that bind compares with the new one; when StringUtils.isSameUrl
     * reports a match, the image load is skipped.
     */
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
    public final ImageView viewsIcon;
    public final ImageView repliesIcon;
    public final ImageView subject_share_img;
    public final ImageView vip;
    public final ImageView subject_xunzhang;
    public final AutoPlayVideoView videoView;
    public final LinearLayout shareLayout;
    public final LinearLayout zan_layout;

    /**
     * Holds the attachment URLs from the latest bind. collectImageUrls caps the list at one entry,
     * and its size decides whether the thumbnail is shown.
     */
    public ArrayList<String> imageUrls;
    /**
     * Created during field initialisation with this holder, before the constructor body finds the
     * views. The same instance serves the row, the avatar, the share layout and the topic name.
     */
    public DebouncedClickListener mClick = new PlateBlogImageClickListener(this);
    public final TextView viewName;
    public final TextView viewText;

    public PlateBlogSingleImageItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_list_single_image_container);
        mContext = parent.getContext();
        mConvertView = itemView;

        title = mConvertView.findViewById(R.id.title);
        topic_name = mConvertView.findViewById(R.id.topic_name);
        // Replaces the title's input filters with the combining-character filter from InputFilters
        // before any text is set.
        InputFilters.replaceFilters(title, InputFilters.newCombiningCharFilter(false));
        author = mConvertView.findViewById(R.id.author);
        dateline = mConvertView.findViewById(R.id.dateline);
        image = mConvertView.findViewById(R.id.iv_forum_image);
        subject_zan_img = mConvertView.findViewById(R.id.zan_icon);
        subject_zan_img2 = mConvertView.findViewById(R.id.picture_praise2);
        subject_share_img = mConvertView.findViewById(R.id.share_icon);
        zan_layout = mConvertView.findViewById(R.id.zan_layout);
        viewsIcon = mConvertView.findViewById(R.id.views_img);
        views = mConvertView.findViewById(R.id.views_num);
        repliesIcon = mConvertView.findViewById(R.id.replies_img);
        replies = mConvertView.findViewById(R.id.replies_num);
        recommendnums = mConvertView.findViewById(R.id.zan_num);
        videoView = mConvertView.findViewById(R.id.auto_play_video_view);
        sharetimes = mConvertView.findViewById(R.id.share_num);
        header = mConvertView.findViewById(R.id.header);
        vip = mConvertView.findViewById(R.id.vip);
        subject_xunzhang = mConvertView.findViewById(R.id.subject_xunzhang);
        shareLayout = mConvertView.findViewById(R.id.share_linearlayout);

        // The praise layout is left out here because bind attaches its own listener, which carries
        // the current item.
        mConvertView.setOnClickListener(mClick);
        header.setOnClickListener(mClick);
        shareLayout.setOnClickListener(mClick);
        topic_name.setOnClickListener(mClick);

        viewName = mConvertView.findViewById(R.id.view_name);
        viewText = mConvertView.findViewById(R.id.view_text);
    }

    /**
     * Fills the row from itemInfo. The fields are assigned before the null check, so a null item
     * leaves item null for the listeners while the views keep what the previous bind set.
     */
    public void bind(BlogItemInfo itemInfo, BlogItemCallback callback) {
        this.item = itemInfo;
        this.callBack = callback;
        if (item == null) {
            return;
        }
        imageUrls = collectImageUrls(itemInfo);
        // True only when no-picture mode is off and at least one URL was collected.
        // collectImageUrls adds one URL per attachment, so a true value also guarantees that
        // getAttachimg() has an element 0 for the thumbnail code below.
        boolean showContainer = !ViewUtils.isNoPictureModeEnabled()
                && imageUrls != null && imageUrls.size() > 0;

        bindTitle(item);
        // Resets the avatar to the default drawable before loadAvatar is asked for this author's
        // picture, so a recycled row starts from the default image.
        header.setImageResource(R.mipmap.icon_avatar_default);
        if (ViewUtils.isNonZero(item.getIsVGroup())) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
        if (item.getWearmedal() != null) {
            ImageLoader.loadMedal(mContext, item.getWearmedal(), subject_xunzhang);
            subject_xunzhang.setVisibility(View.VISIBLE);
        } else {
            subject_xunzhang.setVisibility(View.GONE);
        }
        // The read-count label appears from 5000 views upward. For example, 5200 views shows
        // "5200" followed by the 阅读 suffix, while 4999 views hides the label.
        if (item.getViews() >= 5000) {
            viewName.setVisibility(View.VISIBLE);
            viewName.setText(item.getViews() + "阅读");
        } else {
            viewName.setVisibility(View.GONE);
        }
        ImageLoader.loadAvatar(mContext, item.getAvatar(), header, true);

        author.getPaint().setFakeBoldText(true);
        author.setText(item.getAuthor());

        // Sets accessibility text for the avatar and the count icons. The share icon gets its
        // description only when the parsed share count is above 5.
        header.setContentDescription(item.getAuthor() + "的头像，单指双击可查看他的个人中心");
        viewsIcon.setContentDescription("浏览数");
        repliesIcon.setContentDescription("评论数");
        subject_zan_img.setContentDescription("点赞数");
        // A non-null share count that is not a decimal integer string counts as zero here.
        int shareCount = 0;
        if (item.getSharetimes() != null) {
            try {
                shareCount = Integer.parseInt(item.getSharetimes());
            } catch (NumberFormatException e) {
                shareCount = 0;
            }
        }
        // With "12" the share icon gets its description; with "5", "abc" or null this step is
        // skipped.
        if (shareCount > 5){
            subject_share_img.setContentDescription("分享数");
        }

        if (StringUtils.isEmpty(item.getTopicname())) {
            topic_name.setVisibility(View.GONE);
        } else {
            topic_name.setVisibility(View.VISIBLE);
            topic_name.setText(item.getTopicname());
        }
        // Divides the stored dateline by 1000 before it reaches formatSecondsAgo.
        dateline.setText(DateUtils2.formatSecondsAgo(item.getDateline() / 1000));

        // A count of zero or below always displays as "0".
        views.setText(item.getViews() > 0 ? Integer.toString(item.getViews()) : "0");

        // A null reply count shows the bare 评论 label. Otherwise ScreenUtils.formatCountOrDefault
        // formats the string, with that label as its fallback. The praise and share counts below
        // follow the same pattern.
        if (item.getReplies() != null) {
            replies.setText(ScreenUtils.formatCountOrDefault(item.getReplies(), "评论"));
        } else {
            replies.setText("评论");
        }
        if (item.getRecommendnums() != null) {
            recommendnums.setText(ScreenUtils.formatCountOrDefault(item.getRecommendnums(), "赞"));
        } else {
            recommendnums.setText("赞");
        }
        if (item.getSharetimes() != null) {
            sharetimes.setText(ScreenUtils.formatCountOrDefault(item.getSharetimes(), "分享"));
        } else {
            sharetimes.setText("分享");
        }
        //点赞状态
        if (item.isIsprise()) {
            subject_zan_img.setImageResource(R.mipmap.ic_like_hl);
            recommendnums.setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));
        } else {
            subject_zan_img.setImageResource(R.mipmap.ic_like);
            recommendnums.setTextColor(mContext.getResources().getColor(R.color.title_color));
            // Only the not-praised branch hides the second praise image. When the post is praised,
            // that image's visibility is left as it was.
            subject_zan_img2.setVisibility(View.GONE);
        }
        // A new listener on each bind captures this item, so taps act on the post that is bound
        // now rather than on an earlier one at this position.
        zan_layout.setOnClickListener(new SingleImageZanClickListener(this, item));

        if (showContainer) { //有图片的布局
            image.setVisibility(View.VISIBLE);
            // Uses the attachment's thumb URL, whereas imageUrls holds its attachment URL.
            String thumbUrl = item.getAttachimg().get(0).getThumb();
            // The slot is one third of the content width after 33dp is removed. Example: a content
            // width of 1080px, with 33dp = 99px, gives 981 / 3 = 327px wide and round(327 ×
            // 0.6789815) = 222px tall.
            float maxImageWidth = (float) (ScreenUtils.getContentWidth(mContext) - DensityUtils.dpToPxInt(33)) / 3;
            int imageWidth = Math.round(maxImageWidth);
            // 缩略图按固定宽高比显示
            int imageHeight = Math.round(maxImageWidth * 0.6789815F);
            // The layout params are written only when they differ from the computed size.
            if (image.getLayoutParams().width != imageWidth) {
                image.getLayoutParams().width = imageWidth;
            }
            if (image.getLayoutParams().height != imageHeight) {
                image.getLayoutParams().height = imageHeight;
            }
            if (!StringUtils.isSameUrl(thumbUrl, lastThumbUrl, false)) {
                ImageLoader.loadImage(mContext, thumbUrl, image, imageWidth, imageHeight, 8);
            }

        } else {
            // Without a thumbnail the image view collapses, while lastThumbUrl and the layout
            // params keep their earlier values.
            image.setVisibility(View.GONE);
        }

    }

    /**
     * When the icon URL is not empty, the subject goes through ViewUtils.setEmoticonText together
     * with that URL; otherwise it is set as plain text.
     */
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
        // Math.min caps the loop at one. Three attachments yield one URL, and a null list yields
        // an empty list rather than null, so callers can test its size directly.
        final int size = attachImgs != null ? Math.min(attachImgs.size(), 1) : 0;
        for (int i = 0; i < size; i++) {
            urls.add(attachImgs.get(i).getAttachment());
        }
        return urls;
    }

    /**
     * Hands the icon URL to ImageLoader with a SingleImageLoadCallback that carries this holder,
     * the item, the subject and showContainer, so the callback has what it needs to update this
     * row.
     */
    private void loadIcon(BlogItemInfo itemInfo, String subject, boolean showContainer) {
        ImageLoader.loadIconWithCallback(mContext, itemInfo.getIconurl(),
                new SingleImageLoadCallback(this, showContainer, itemInfo, subject));
    }

    /**
     * These static accessors take the holder as a parameter and return its fields directly, so
     * listener and callback classes can reach its views and bound data.
     */
    public static ImageView getHeader(PlateBlogSingleImageItemHolder holder) {
        return holder.header;
    }

    public static TextView getTitle(PlateBlogSingleImageItemHolder holder) {
        return holder.title;
    }

    public static BlogItemCallback getCallBack(PlateBlogSingleImageItemHolder holder) {
        return holder.callBack;
    }

    public static BlogItemInfo getItem(PlateBlogSingleImageItemHolder holder) {
        return holder.item;
    }

    public static ImageView getImage(PlateBlogSingleImageItemHolder holder) {
        return holder.image;
    }

    public static ArrayList<String> getImageUrls(PlateBlogSingleImageItemHolder holder) {
        return holder.imageUrls;
    }

    public static LinearLayout getShareLayout(PlateBlogSingleImageItemHolder holder) { return holder.shareLayout; }

    public static TextView getTopicName(PlateBlogSingleImageItemHolder holder) { return holder.topic_name; }

    public static ImageView getZanImg(PlateBlogSingleImageItemHolder holder) { return holder.subject_zan_img; }

    public static ImageView getZanImg2(PlateBlogSingleImageItemHolder holder) { return holder.subject_zan_img2; }

    public static TextView getRecommendNums(PlateBlogSingleImageItemHolder holder) { return holder.recommendnums; }

    /**
     * Static entry point to the private loadIcon, for code that holds a reference to a holder.
     */
    public static void loadIconFor(PlateBlogSingleImageItemHolder holder, BlogItemInfo itemInfo, String subject, boolean showContainer) {
        holder.loadIcon(itemInfo, subject, showContainer);
    }

}
