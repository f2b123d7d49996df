/*
 * Builds a forum post row with one thumbnail and binds it again whenever the row is reused. The
 * row shows the title with an optional tag icon, author, avatar, date and view count. The
 * thumbnail is the first attachment's picture, sized like one cell of a three-image row, and is
 * shown whenever the post has an attachment. The constructor inflates the layout and registers
 * clicks. bind stores the post, its original image URL and the callback, which onClick uses to
 * report avatar, image and row taps.
 */
package com.huawei.fans.forum.adapter.a;

import com.huawei.fans.forum.ui.widget.CenteredImageSpan;
import com.huawei.fans.forum.module.AttachmentInfo;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.ui.widget.waterfall.CircleNetworkImageView;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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

public class SingleImageBlogItemView implements View.OnClickListener {

    public final View rootView;

    private final TextView titleView;

    private final TextView authorView;

    private final TextView dateView;

    private final TextView viewsView;

    private final CircleNetworkImageView avatarView;

    private final ImageView imageView;

    private BlogInfo blog;

    /**
     * Limits imageUrls to one original URL, the one passed to onImageClick.
     */
    private static final int MAX_IMAGES = 1;

    private ArrayList<String> imageUrls;

    private PlateActionCallback callback;

    private final Context mContext;

    public SingleImageBlogItemView(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.forum_plate_detail_single_image_container,
                null);
        titleView = (TextView) rootView.findViewById(R.id.title);
        authorView = (TextView) rootView.findViewById(R.id.author);
        dateView = (TextView) rootView.findViewById(R.id.dateline);
        imageView = (ImageView) rootView.findViewById(R.id.iv_forum_image);
        viewsView = (TextView) rootView.findViewById(R.id.views);
        avatarView = (CircleNetworkImageView) rootView.findViewById(R.id.header);
        rootView.setOnClickListener(this);
        // Clicks are registered here, but onClick needs the callback and blog that only bind sets,
        // so bind must run first.
        imageView.setOnClickListener(this);
    }

    public void bind(BlogInfo item, ImageLoader imageLoader,
            HashSet<String> imageUrlLoadedRegisterSet,
            HashMap<String, ImageLoader.ImageContainer> imageUrlLoadedSet, PlateActionCallback callback) {
        this.blog = item;
        this.imageUrls = collectImageUrls(item);
        this.callback = callback;
        bindTitle(item);

        // getHostInfo must not be null, because its avatar URL and name are read without a check.
        avatarView.setImageUrl(item.getHostInfo().getHeadImageUrl(), imageLoader);
        avatarView.setDefaultImageResId(R.drawable.ic_avatar);
        avatarView.setErrorImageResId(R.drawable.ic_avatar);
        avatarView.setOnClickListener(this);
        authorView.setText(item.getHostInfo().getName());
        // Uses formatDate, where the multi-image row uses formatDateTime.
        dateView.setText(ForumUtils.formatDate(item.getCreateTime(), mContext));
        viewsView.setText(item.getViewNum() > 0 ? Integer.toString(item.getViewNum()) : "0");
        String desc = item.getAbstractText();
        boolean notLoadImage = ImageDisplayHelper.isNoPictureMode(mContext);
        // imageUrls is never null, so a post without attachments simply hides the image.
        if (imageUrls.size() > 0) {
            imageView.setVisibility(View.VISIBLE);
            // A non-empty imageUrls means getPicAttachments is non-null and has at least one
            // entry, so index 0 exists.
            String picUrl = item.getPicAttachments().get(0).getThumbUrl();
            // sized like one cell of a three-image row
            int imageCnt = 3;
            // With imageCnt fixed at 3, only the last ratio ever applies. On a 1080 px screen
            // where 36 dp is 108 px, the image is 324 px wide and round(324 × 0.8518519) = 276 px
            // tall.
            int imageWidth = (FansCommon.getScreenWidth(mContext) - CommonUtils.dpToPx(mContext, 24 + 12))
                    / imageCnt;
            int _height = Math.round(imageWidth
                    * (imageCnt == 1 ? 0.78846157f : (imageCnt == 2 ? 0.5609756f : 0.8518519f)));
            ImageDisplayHelper.loadBitmapFixedSize(imageLoader, picUrl, imageView, this, imageUrlLoadedRegisterSet,
                    imageUrlLoadedSet, imageWidth, _height);
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous post's picture.
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        }
        rootView.setOnClickListener(this);
    }

    /**
     * Returns an empty list rather than null when there are no attachments.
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
     * Uses the same tag precedence as the multi-image row: getHotLevel, then getDisplayOrder, then
     * getDigest. With none positive, the plain title stays.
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

        // For 12 sp = 36 px and a 60×30 drawable, the icon bounds are 72×36.
        int minWd = CommonUtils.spToPx(mContext, 12);
        tagDrawable.setBounds(0, 0, minWd * tagDrawable.getIntrinsicWidth()
                / tagDrawable.getIntrinsicHeight(), minWd);
        // the leading "p" is replaced by the tag icon
        SpannableString ss = new SpannableString("p " + itemTitle);
        int len = 1;
        ss.setSpan(new CenteredImageSpan(tagDrawable, len), 0, len,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(ss);
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            callback.onAvatarClick(blog);
        } else if (v == imageView) {
            // Index 0 always points at the one URL in imageUrls.
            callback.onImageClick(imageUrls, 0);
        } else if (v == rootView) {
            callback.onBlogClick(blog);
        }
    }
}
