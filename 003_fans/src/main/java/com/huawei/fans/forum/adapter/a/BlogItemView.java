/*
 * Builds one forum post row and binds it again whenever the row is reused. The row shows a title
 * with an optional tag icon, the author with an avatar, the date, a view count, and either the
 * post's abstract or up to three thumbnails. The constructor inflates the layout and looks up its
 * views once. bind stores the post, its image URLs and the callback, and onClick reads them.
 * Avatar, row and image clicks go to PlateActionCallback. Image loading goes through
 * ImageDisplayHelper, which receives the caller's shared load-tracking set and map.
 */
package com.huawei.fans.forum.adapter.a;

import com.huawei.fans.forum.ui.widget.CenteredImageSpan;
import com.huawei.fans.forum.module.AttachmentInfo;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.ui.widget.waterfall.CircleNetworkImageView;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.ImageDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class BlogItemView implements View.OnClickListener {

    public final View rootView;

    private final View divider;

    private final View separator;

    private final TextView titleView;

    private final TextView descView;

    private final TextView authorView;

    private final TextView dateView;

    private final TextView viewsView;

    private final CircleNetworkImageView avatarView;

    private final LinearLayout imageContainer;

    /**
     * The three thumbnail slots in layout order. A slot's index in this list is the index passed
     * to onImageClick.
     */
    private final List<ImageView> imageViews;

    private BlogInfo blog;

    private static final int MAX_IMAGES = 3;

    /**
     * Original-size URLs of the first three attachments, handed to onImageClick so the viewer
     * opens full images while the row shows thumbnails.
     */
    private ArrayList<String> imageUrls;

    private PlateActionCallback callback;

    private final Context mContext;

    public BlogItemView(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.forum_plate_detail_item_container, null);

        divider = rootView.findViewById(R.id.divider);
        separator = rootView.findViewById(R.id.separator);
        titleView = (TextView) rootView.findViewById(R.id.title);
        descView = (TextView) rootView.findViewById(R.id.desc);
        authorView = (TextView) rootView.findViewById(R.id.author);
        dateView = (TextView) rootView.findViewById(R.id.dateline);
        viewsView = (TextView) rootView.findViewById(R.id.views);
        avatarView = (CircleNetworkImageView) rootView.findViewById(R.id.header);
        imageContainer = (LinearLayout) rootView.findViewById(R.id.container);
        imageViews = new ArrayList<ImageView>();
        imageViews.add((ImageView) rootView.findViewById(R.id.iv_forum_image0));
        imageViews.add((ImageView) rootView.findViewById(R.id.iv_forum_image1));
        imageViews.add((ImageView) rootView.findViewById(R.id.iv_forum_image2));
    }

    /**
     * Must run before any click is handled, because onClick uses the blog and callback stored
     * here.
     */
    public void bind(BlogInfo item, ImageLoader imageLoader,
            HashSet<String> imageUrlLoadedRegisterSet,
            HashMap<String, ImageLoader.ImageContainer> imageUrlLoadedSet, PlateActionCallback callback) {
        this.blog = item;
        this.imageUrls = collectImageUrls(item);
        this.callback = callback;
        boolean notLoadImage = ImageDisplayHelper.isNoPictureMode(mContext);
        // Images are shown only when there is at least one picture and no-picture mode is off.
        // The description is shown in every other case.
        boolean loadImage = !notLoadImage && null != imageUrls && imageUrls.size() > 0;
        bindTitle(item);
        // getHostInfo must not be null, because its name and avatar URL are read without a check.
        authorView.setText(item.getHostInfo().getName());
        dateView.setText(ForumUtils.formatDateTime(item.getCreateTime(), mContext));
        String desc = item.getAbstractText();
        // The abstract and the image strip are never shown together. Turning on no-picture mode,
        // or a post with no pictures, brings the abstract back.
        descView.setVisibility(loadImage ? View.GONE : View.VISIBLE);
        descView.setText(TextUtils.isEmpty(desc)
                ? mContext.getString(R.string.handphoto_post_default_msg) : Html.fromHtml(desc));
        // A view count of zero or below is shown as "0".
        viewsView.setText(item.getViewNum() > 0 ? Integer.toString(item.getViewNum()) : "0");

        avatarView.setImageUrl(item.getHostInfo().getHeadImageUrl(), imageLoader);
        avatarView.setDefaultImageResId(R.drawable.ic_avatar);
        avatarView.setErrorImageResId(R.drawable.ic_avatar);
        avatarView.setOnClickListener(this);

        imageContainer.setVisibility(loadImage ? View.VISIBLE : View.GONE);
        // At most MAX_IMAGES slots are filled: 5 attachments fill 3 slots, and 2 attachments fill
        // 2 slots and hide the third.
        int imageCnt = item == null ? 0 : item.getPicAttachments() == null ? 0 : item.getPicAttachments().size();
        imageCnt = Math.min(imageCnt, MAX_IMAGES);
        // In no-picture mode the loop does not run, so the slot views keep their earlier state
        // inside the container, which has been set to gone.
        for (int i = 0; !notLoadImage && i < MAX_IMAGES; ++i) {
            if (i < imageCnt) {
                imageViews.get(i).setVisibility(View.VISIBLE);
                String picUrl = item.getPicAttachments().get(i).getThumbUrl();
                // Each image takes an equal share of the screen after (2·n + 30) dp is subtracted.
                // For n = 3 on a 1080 px screen where 36 dp is 108 px, each image is (1080 − 108)
                // / 3 = 324 px wide and round(324 × 0.8518519) = 276 px tall.
                int imageWidth = (FansCommon.getScreenWidth(mContext) - CommonUtils.dpToPx(mContext, imageCnt * 2 + 15 + 15)) / imageCnt;
                int _height = Math.round(imageWidth
                        * (imageCnt == 1 ? 0.78846157f : (imageCnt == 2 ? 0.5609756f : 0.8518519f)));
                ImageDisplayHelper.loadBitmapFixedSize(imageLoader, picUrl, imageViews.get(i), this,
                        imageUrlLoadedRegisterSet, imageUrlLoadedSet, imageWidth, _height);
            } else {
                imageViews.get(i).setVisibility(View.GONE);
            }
        }
        rootView.setOnClickListener(this);
    }

    /**
     * Always returns a list, which is empty when the post has no attachments, so callers never
     * need a null check.
     */
    private ArrayList<String> collectImageUrls(BlogInfo item) {
        ArrayList<String> imgUrls = new ArrayList<String>();
        List<AttachmentInfo> picAttachments;
        if (item.getPicAttachments() != null) {
            picAttachments = item.getPicAttachments();
            if (picAttachments != null) {
                for (int i = 0; i < picAttachments.size() && i < MAX_IMAGES; ++i) {
                    imgUrls.add(picAttachments.get(i).getOriginalUrl());
                }
            }
        }
        return imgUrls;
    }

    /**
     * Sets the plain title first, then prefixes a tag icon chosen by precedence: getHotLevel, then
     * getDisplayOrder, then getDigest. When none is positive, the method returns and the plain
     * title stays.
     */
    private void bindTitle(BlogInfo item) {
        String itemTitle = item.getTitle();
        itemTitle = TextUtils.isEmpty(itemTitle)
                ? mContext.getString(R.string.handphoto_post_default_msg) : itemTitle;
        titleView.setText(itemTitle);
        Drawable tagDrawable = null;
        if (item.getHotLevel() > 0) {
            tagDrawable = mContext.getResources().getDrawable(R.drawable.ic_tag_red_normal);
        } else if (item.getDisplayOrder() > 0) {
            tagDrawable = mContext.getResources().getDrawable(R.drawable.ic_tag_orange_normal);
        } else if (item.getDigest() > 0) {
            tagDrawable = mContext.getResources().getDrawable(R.drawable.ic_tag_essence_normal);
        } else {
            return;
        }

        // The icon is 12 sp tall and its width keeps the intrinsic aspect ratio. For 12 sp = 36 px
        // and a 60×30 drawable, the bounds are 72×36.
        int minWd = CommonUtils.spToPx(mContext, 12);
        tagDrawable.setBounds(0, 0, minWd * tagDrawable.getIntrinsicWidth()
                / tagDrawable.getIntrinsicHeight(), minWd);
        // the leading "p" is replaced by the tag icon
        SpannableString ss = new SpannableString("p " + itemTitle);
        // The span covers only index 0, so the space and the title stay plain text.
        int len = 1;
        ss.setSpan(new CenteredImageSpan(tagDrawable, len), 0, len,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(ss);
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            callback.onAvatarClick(blog);
        } else if (v == rootView) {
            callback.onBlogClick(blog);
        } else if (imageViews.indexOf(v) >= 0) {
            callback.onImageClick(imageUrls, imageViews.indexOf(v));
        }
    }
}
