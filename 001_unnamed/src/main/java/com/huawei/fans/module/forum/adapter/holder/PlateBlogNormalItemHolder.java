/*
 * Binds a forum post card: title with an optional emoticon, author, topic, medal, date, counts for
 * views, replies, likes and shares, the avatar, and up to three attachment thumbnails sized from
 * the screen width. One debounced listener built from this holder handles clicks on the row, the
 * avatar, the share area and the topic. The like area gets a fresh ZanClickListener holding the
 * item on each bind. Between binds the holder keeps previousImageUrls, so a recycled row skips
 * reloading a thumbnail whose URL has not changed. The static accessors hand the bound item,
 * callback and views to code that holds only the holder.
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

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.DebouncedClickListener;
import unnamed.DateUtils2;
import unnamed.InputFilters;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;
import unnamed.PlateBlogNormalItemClickListener;
import unnamed.ViewUtils;
import unnamed.ZanClickListener;
import unnamed.PlateIconLoadCallback;
import unnamed.BlogItemCallback;
import unnamed.DensityUtils;

public class PlateBlogNormalItemHolder extends AbstractBaseViewHolder {
    public final Context mContext;
    public final View mConvertView;
    public final ImageView subject_xunzhang;
    public final View divider;
    public final TextView title;
    public final TextView topic_name;
    public final TextView author;
    public final TextView dateline;
    public final ImageView viewsIcon;
    public final TextView views;
    public final TextView replies;
    public final ImageView repliesIcon;
    public final TextView recommendnums;
    public final TextView sharetimes;
    public final ImageView header;
    public final ImageView vip;
    public final LinearLayout imageContainer;
    public final LinearLayout shareLayout;
    public final ImageView subject_zan_img;
    public final ImageView subject_zan_img2;
    public final ImageView subject_share_img;
    public final LinearLayout zan_layout;
    public final TextView viewNameText;
    public final TextView viewTextView;

    public BlogItemInfo item;

    /**
     * 上次加载的附件图片列表
     */
    public List<String> previousImageUrls;

    /**
     * Caps both the image views looked up in the constructor and the number of attachments shown
     * per post.
     */
    public static final int MAX_IMAGES = 3;
    public final List<ImageView> imageViews;
    public final List<ImageView> imageDividers;

    /**
     * Rebuilt on every bind from at most MAX_IMAGES attachment URLs.
     */
    public ArrayList<String> attachImageUrls;

    public BlogItemCallback callBack;

    /**
     * Created during field initialization, so it exists before the constructor attaches it to the
     * topic label.
     */
    public DebouncedClickListener mClick = new PlateBlogNormalItemClickListener(this);

    public PlateBlogNormalItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_list_normal_container);

        mContext = parent.getContext();
        mConvertView = itemView;
        subject_xunzhang = (ImageView) mConvertView.findViewById(R.id.subject_xunzhang);
        divider = mConvertView.findViewById(R.id.divider);
        title = (TextView) mConvertView.findViewById(R.id.title);
        topic_name = (TextView) mConvertView.findViewById(R.id.topic_name);
        InputFilters.replaceFilters(title, InputFilters.newCombiningCharFilter(false));
        author = (TextView) mConvertView.findViewById(R.id.author);
        dateline = (TextView) mConvertView.findViewById(R.id.dateline);
        viewsIcon = (ImageView) mConvertView.findViewById(R.id.views_img);
        views = (TextView) mConvertView.findViewById(R.id.views_num);
        replies = (TextView) mConvertView.findViewById(R.id.replies_num);
        repliesIcon = (ImageView) mConvertView.findViewById(R.id.replies_img);
        recommendnums = (TextView) mConvertView.findViewById(R.id.zan_num);
        sharetimes = (TextView) mConvertView.findViewById(R.id.share_num);
        header = (ImageView) mConvertView.findViewById(R.id.header);
        vip = (ImageView) mConvertView.findViewById(R.id.vip);
        imageContainer = (LinearLayout) mConvertView.findViewById(R.id.container);
        shareLayout = (LinearLayout) mConvertView.findViewById(R.id.share_linearlayout);
        subject_zan_img = (ImageView) mConvertView.findViewById(R.id.zan_icon);
        subject_zan_img2 = (ImageView) mConvertView.findViewById(R.id.picture_praise2);
        subject_share_img = (ImageView) mConvertView.findViewById(R.id.share_icon);
        zan_layout = (LinearLayout) mConvertView.findViewById(R.id.zan_layout);
        viewNameText = (TextView) mConvertView.findViewById(R.id.view_name);
        viewTextView = (TextView) mConvertView.findViewById(R.id.view_text);

        imageViews = new ArrayList<>();
        imageDividers = new ArrayList<>();
        // Image and divider ids are looked up by name, from iv_forum_image0 to iv_forum_image2 and
        // from iv_divider0 to iv_divider2, so the layout must define all six. Indexes in both
        // lists match the attachment index.
        for (int i = 0; i < MAX_IMAGES; i++) {
            int imageRes = mContext.getResources().getIdentifier("iv_forum_image" + i, "id", mContext.getPackageName());
            int dividerRes = mContext.getResources().getIdentifier("iv_divider" + i, "id", mContext.getPackageName());
            imageViews.add((ImageView) mConvertView.findViewById(imageRes));
            imageDividers.add((ImageView) mConvertView.findViewById(dividerRes));
        }
        topic_name.setOnClickListener(mClick);
    }

    public static ImageView getHeader(PlateBlogNormalItemHolder holder) {
        return holder.header;
    }

    public static BlogItemInfo getItem(PlateBlogNormalItemHolder holder) {
        return holder.item;
    }

    public static TextView getTitle(PlateBlogNormalItemHolder holder) {
        return holder.title;
    }

    public static BlogItemCallback getCallBack(PlateBlogNormalItemHolder holder) {
        return holder.callBack;
    }

    public static List getImageViews(PlateBlogNormalItemHolder holder) {
        return holder.imageViews;
    }

    public static ArrayList getAttachImageUrls(PlateBlogNormalItemHolder holder) {
        return holder.attachImageUrls;
    }

    public static LinearLayout getShareLayout(PlateBlogNormalItemHolder holder) {
        return holder.shareLayout;
    }

    public static TextView getTopicName(PlateBlogNormalItemHolder holder) {
        return holder.topic_name;
    }

    public static ImageView getZanImage(PlateBlogNormalItemHolder holder) {
        return holder.subject_zan_img;
    }

    public static ImageView getZanImage2(PlateBlogNormalItemHolder holder) {
        return holder.subject_zan_img2;
    }

    public static TextView getRecommendNums(PlateBlogNormalItemHolder holder) {
        return holder.recommendnums;
    }

    /**
     * Static entry point for code that holds the holder; it forwards to the private loadIcon.
     */
    public static void loadTitleIcon(PlateBlogNormalItemHolder holder, BlogItemInfo info, String fid, boolean note) {
        holder.loadIcon(info, fid, note);
    }

    /**
     * 从item中分离出图片url的列表，最多取前三张
     */
    private ArrayList<String> extractAttachImageUrls(BlogItemInfo item) {
        ArrayList<String> result = new ArrayList<>();
        List<AttachImg> attachImages = item.getAttachimg();
        // A null list yields an empty result, and five attachments give the first three
        // getAttachment values.
        int imageCount = attachImages != null ? Math.min(attachImages.size(), MAX_IMAGES) : 0;

        for (int i = 0; i < imageCount; i++) {
            AttachImg image = attachImages.get(i);
            result.add(image.getAttachment());
        }
        return result;
    }

    /**
     * 帖子标题，有表情图标时带图标显示。
     *
     * @param item 帖子数据
     */
    private void bindTitle(BlogItemInfo item) {
        String titleText = item.getSubject();
        //下面是帖子的表情图标
        String titleIcon = item.getIconurl();
        // A non-empty icon URL hands both the icon and the text to ViewUtils.setEmoticonText;
        // otherwise the plain subject is set.
        if (!StringUtils.isEmpty(titleIcon)) {
            //显示表情图片
            ViewUtils.setEmoticonText(item.getIconurl(), titleText, title);
        } else {
            title.setText(titleText);
        }


    }

    public void bind(BlogItemInfo item, BlogItemCallback CallBack) {
        this.item = item;
        this.callBack = CallBack;
        // The item and callback are saved before the null check, so a null item clears the stored
        // item but leaves the previous content on screen.
        if (item == null) {
            return;
        }

        attachImageUrls = extractAttachImageUrls(item);
        boolean noPictureMode = ViewUtils.isNoPictureModeEnabled();
        // The image row shows only with at least one attachment and never in no-picture mode.
        boolean showImage = !noPictureMode && attachImageUrls != null && attachImageUrls.size() > 0;

        bindTitle(item);
        author.getPaint().setFakeBoldText(true);
        author.setText(item.getAuthor());


        if (StringUtils.isEmpty(item.getTopicname())) {
            topic_name.setVisibility(View.GONE);
        } else {
            topic_name.setVisibility(View.VISIBLE);
            topic_name.setText(item.getTopicname());
        }

        header.setContentDescription(item.getAuthor() + "的头像，单指双击可查看他的个人中心");
        viewsIcon.setContentDescription("浏览数");
        repliesIcon.setContentDescription("评论数");
        subject_zan_img.setContentDescription("点赞数");

        // The share description is set only when the count parses above 5. parseCountOrZero turns
        // text such as "abc" into 0, so such counts never get it.
        if (item.getSharetimes() != null && parseCountOrZero(item.getSharetimes()) > 5) {
            subject_share_img.setContentDescription("分享数");
        }
        if (item.getWearmedal() != null) {
            ImageLoader.loadMedal(mContext, item.getWearmedal(), subject_xunzhang);
            subject_xunzhang.setVisibility(View.VISIBLE);
        } else {
            subject_xunzhang.setVisibility(View.GONE);
        }

        // The timestamp is integer-divided by 1000 before formatting, so 5999 becomes 5.
        dateline.setText(DateUtils2.formatSecondsAgo((item.getDateline()) / 1000L));
        // Zero and negative view counts both display "0".
        views.setText(item.getViews() > 0 ? Integer.toString(item.getViews()) : "0");
        // From 5000 views up, the extra label shows the raw count, so 5000 becomes "5000阅读"; below
        // that, the label is hidden.
        if (item.getViews() >= 5000) {
            viewNameText.setVisibility(View.VISIBLE);
            viewNameText.setText(item.getViews() + "阅读");
        } else {
            viewNameText.setVisibility(View.GONE);
        }

        // Null or empty replies fall back to the bare label; otherwise the same label is passed as
        // the formatter's default.
        if (item.getReplies() != null && !StringUtils.isEmpty(item.getReplies())) {
            replies.setText(ScreenUtils.formatCountOrDefault(item.getReplies(), "评论"));
        } else {
            replies.setText("评论");
        }
        if (item.getRecommendnums() != null) {
            recommendnums.setText(ScreenUtils.formatCountOrDefault(item.getRecommendnums(), "赞"));
        } else {
            recommendnums.setText("赞");
        }
        // A new listener is built on each bind, so it holds the item currently shown and not one
        // from an earlier bind.
        zan_layout.setOnClickListener(new ZanClickListener(this, item));

        // Liked posts get the highlighted icon and the selected text color. Unliked posts get the
        // plain icon, the title color and a hidden second like image.
        if (item.isIsprise()) {
            subject_zan_img.setImageResource(R.mipmap.ic_like_hl);
            recommendnums.setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));
        } else {
            subject_zan_img.setImageResource(R.mipmap.ic_like);
            recommendnums.setTextColor(mContext.getResources().getColor(R.color.title_color));
            subject_zan_img2.setVisibility(View.GONE);
        }

        if (item.getSharetimes() != null) {
            sharetimes.setText(ScreenUtils.formatCountOrDefault(item.getSharetimes(), "分享"));
        } else {
            sharetimes.setText("分享");
        }

        shareLayout.setOnClickListener(mClick);

        // The default avatar is set before the load starts, so a recycled row does not keep the
        // previous author's picture while the new one loads.
        header.setImageResource(R.mipmap.icon_avatar_default);
        vip.setVisibility(ViewUtils.isNonZero(item.getIsVGroup()) ? View.VISIBLE : View.GONE);

        // 加载用户头像
        ImageLoader.loadAvatar(getContext(), item.getAvatar(), header, true);
        header.setOnClickListener(mClick);

        // Visibility follows showImage. In no-picture mode the container is hidden and the loop
        // below does not run at all.
        imageContainer.setVisibility(showImage ? View.VISIBLE : View.GONE);
        int imageCount = item.getAttachimg() == null ? 0 : item.getAttachimg().size();
        // imageCount is capped at MAX_IMAGES, which makes it match the size of attachImageUrls.
        imageCount = imageCount < MAX_IMAGES ? imageCount : MAX_IMAGES;
        for (int i = 0; i < MAX_IMAGES && !noPictureMode; i++) {
            ImageView imageView = imageViews.get(i);
            ImageView imageDivider = imageDividers.get(i);

            imageView.setVisibility(i < imageCount ? View.VISIBLE : View.GONE);
            // Dividers sit only between images: with 3 images, dividers 0 and 1 show and divider 2
            // is hidden; with 1 image, none show.
            imageDivider.setVisibility(i < imageCount - 1 ? View.VISIBLE : View.GONE);

            if (i < imageCount) {
                AttachImg attachImg = item.getAttachimg().get(i);

                String thumbImgUrl = attachImg.getThumb();

                // The width splits the content width minus 12dp on each side and 8dp per gap. For
                // example, with 3 images on 1080px of content and dip2px(40) equal to 120px, each
                // image is (1080 - 120) / 3 = 320px wide.
                float imageWidth = ((float) (ScreenUtils.getContentWidth(mContext) - DensityUtils.dip2px(12 * 2 + 8 * (imageCount - 1)))) / imageCount;
                // The height ratio depends only on the image count. With the 320px width above and
                // 3 images, 320 * 0.6787037 rounds to a height of 217px.
                float imageHeightRatio;
                if (imageCount == 1) {
                    imageHeightRatio = 0.39880952f;
                } else if (imageCount == 2) {
                    imageHeightRatio = 180.0f / 320;
                } else {
                    imageHeightRatio = 0.6787037f;
                }

                int newImageWidth = Math.round(imageWidth);
                int newImageHeight = Math.round(imageWidth * imageHeightRatio);
                // Layout params are written only when the computed size differs from the current
                // one.
                if (imageView.getLayoutParams().width != newImageWidth) {
                    imageView.getLayoutParams().width = newImageWidth;
                }
                if (imageView.getLayoutParams().height != newImageHeight) {
                    imageView.getLayoutParams().height = newImageHeight;
                }

                // The thumbnail is reloaded only when its URL differs from the entry stored at the
                // same index by the previous bind. A missing stored entry compares as null.
                if (!StringUtils.isEqual(thumbImgUrl, previousImageUrls != null && i < previousImageUrls.size() ? previousImageUrls.get(i) : null, false)) {
                    ImageLoader.loadRoundImage(mContext, thumbImgUrl, imageView, newImageWidth, newImageHeight, 8);
                }
            }
        }

        // Remembers this bind's URLs for the next bind's comparison. attachImageUrls already holds
        // at most MAX_IMAGES entries, so the sublist covers it whole; as a subList view, it keeps
        // that list reachable.
        previousImageUrls = attachImageUrls != null ? attachImageUrls.subList(0, attachImageUrls.size() < MAX_IMAGES ? attachImageUrls.size() : MAX_IMAGES) : null;
        // This is the same mClick instance the constructor gave the topic label, set again on
        // every bind.
        mConvertView.setOnClickListener(mClick);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null and for text such as "abc" or "1.5",
     * so all of these yield 0 instead of throwing.
     */
    private static int parseCountOrZero(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Starts an asynchronous icon load; PlateIconLoadCallback receives this holder, the note flag,
     * the item and fid.
     */
    private void loadIcon(BlogItemInfo bean, final String fid, final boolean note) {
        ImageLoader.loadWithCallback(mContext, bean.getIconurl(),
                new PlateIconLoadCallback(this, note, bean, fid));
    }
}
