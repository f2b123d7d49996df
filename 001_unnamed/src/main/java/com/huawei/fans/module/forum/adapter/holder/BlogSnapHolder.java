/*
 * Binds one snapshot card in a two-column image grid. bindItem copies a BlogSnapItem from the
 * adapter's item data into the card's views: the cover, the picture-count badge, the video icon,
 * the praise state and count, the author name, the VIP badge and the title. It then sizes the
 * cover to half the screen width and starts loading the cover and the avatar. One ClickHandler,
 * wrapping a BlogSnapClickListener built with this holder, receives clicks from the praise view,
 * the whole card and the avatar. The static accessors expose the item data, floor listener and
 * info provider last passed to bindItem.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogSnapItem;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.widget.CircleImageView;

import unnamed.BlogFloorListener;
import unnamed.BlogSnapClickListener;
import unnamed.ClickHandler;
import unnamed.RoundedCornersTransformation;
import unnamed.DensityUtils;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.SnapImageCallback;
import unnamed.SnapListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class BlogSnapHolder extends AbstractBaseViewHolder {
    /**
     * Total horizontal spacing subtracted from the screen width before it is halved into a column
     * width; it is converted to pixels once, when the class loads.
     */
    public static final int spacingPx = DensityUtils.dp2px(
            18);

    public final View mConvertView;
    public BaseBlogDetailsAdapter.ItemData mScore;
    public final ImageView
            imageItem;
    public final View
            imageItemNumGroup;
    public final TextView
            tvImageItemNum;
    public final View
            praiseView;
    public final TextView
            tvPictureAuthor;
    public final TextView
            subject;
    public final ImageView
            ivPraise;
    public final ImageView
            ivVideoIcon;
    public final ImageView
            ivPraiseShadow;
    public final TextView
            tvNumPraise;
    public final CircleImageView
            personalImage;
    public final ImageView
            ivPicturePraise;
    public final ViewGroup
            flPicturePraiseLayout;
    public final ImageView
            isVip;
    public BlogFloorListener mListener;
    /**
     * Shared by every clickable view in the card, so one listener instance sees praise, card and
     * avatar clicks for whatever item this holder currently binds.
     */
    public ClickHandler mClickListener = new ClickHandler(
            new BlogSnapClickListener(this));
    public SnapListener mItemInfoProvider;

    public BlogSnapHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_snap);
        mConvertView = itemView;
        imageItem = mConvertView.findViewById(
                R.id.image_item);
        imageItemNumGroup = mConvertView.findViewById(
                R.id.image_item_num_group);
        tvImageItemNum = mConvertView.findViewById(
                R.id.image_item_num);
        praiseView = mConvertView.findViewById(
                R.id.praise);
        tvPictureAuthor = mConvertView.findViewById(
                R.id.picture_author);
        subject = mConvertView.findViewById(R.id.subject);
        ivPraise = mConvertView.findViewById(R.id.iv_praise);
        ivVideoIcon = mConvertView.findViewById(R.id.video_icon);
        ivPraiseShadow = mConvertView.findViewById(
                R.id.iv_praise_shadow);
        tvNumPraise = mConvertView.findViewById(R.id.num_praise);
        personalImage = mConvertView.findViewById(
                R.id.personal_image);
        ivPicturePraise = mConvertView.findViewById(
                R.id.picture_praise);
        flPicturePraiseLayout = mConvertView.findViewById(
                R.id.fl_picture_praise_layout);
        isVip = mConvertView.findViewById(R.id.is_vip);

        // The praise listener is attached once here, while the card and avatar listeners are
        // attached only by a bindItem call that gets past all its null checks.
        praiseView.setOnClickListener(mClickListener);

        ViewUtils.setFakeBold(subject, true);
    }

    public void bindItem(BaseBlogDetailsAdapter.ItemData info,
            BlogFloorListener listener, SnapListener provider) {
        // All three references are stored before the null checks. The static accessors therefore
        // report this call's arguments even when binding stops early and the views still show the
        // previous item.
        mScore = info;
        mListener = listener;
        mItemInfoProvider = provider;
        if (mScore == null) {
            return;
        }
        if (mListener == null) {
            return;
        }
        BlogSnapItem item = info.snapItem;
        if (item == null) {
            return;
        }
        // The count badge appears only for non-video items with at least two pictures; for
        // example, a multigraph of 1, or any video item, hides it.
        imageItemNumGroup.setVisibility(
                (item.isIsvideoshow() || item.getMultigraph() < 2) ?
                        View.GONE : View.VISIBLE);

        tvImageItemNum.setText(StringUtils.formatCount(
                item.getMultigraph()));

        ivVideoIcon.setVisibility(
                (item.isIsvideoshow() ? View.VISIBLE : View.GONE));

        // The selected state mirrors whether the viewer already praised the item. The count below
        // is clamped with Math.max, so a negative value shows as 0.
        praiseView.setSelected(item.isPraised());

        // 点赞数
        tvNumPraise.setText(StringUtils.formatCount(Math.max(
                item.getPerfect(), 0)));

        tvPictureAuthor.setText(item.getUsername());

        isVip.setVisibility((item.isVGroup() ? View.VISIBLE : View.GONE));
        subject.setText(item.getSubject());

        // 设置图片宽高
        ViewGroup.LayoutParams layoutParams = imageItem.getLayoutParams();
        // A missing layout params object is replaced so that the explicit width and height below
        // can always be applied.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
        }

        // The column width is half of what remains after spacing: a 1080 px screen with 18 dp at
        // density 3 (54 px) gives (1080 - 54) / 2 = 513.
        final int width = (DensityUtils.getScreenWidth() - spacingPx) / 2;
        // The height keeps the item's aspect ratio, so a 400 x 600 image becomes 513 x 769 after
        // truncation; a non-positive item width falls back to a square so nothing is divided by
        // zero.
        final int height = item.getWidth() > 0 ? (int) (1f * item.getHeight() / item.getWidth() *
                width) : width;

        layoutParams.width = width;
        layoutParams.height = height;
        imageItem.setLayoutParams(layoutParams);

        // The activity stays null when the listener has no fragment, and that null is passed on to
        // both image loads.
        FragmentActivity activity = null;
        if (mListener.getFragment() != null) {
            activity = mListener.getFragment().getActivity();
        }
        String url = item.getImgurl();

        // 加载图片
        final SnapImageCallback imageCallback =
                new SnapImageCallback(this, url);
        final ImageLoadListener.ImageInfo image = mListener.getImageLoaded(
                url);

        // True only when the listener already holds image info for this url with positive original
        // width and height; its negation goes to the loader along with the computed target size.
        final boolean notRedraw = (null != image) &&
                (image.originalHeight > 0 &&
                        image.originalWidth > 0);

        ImageLoader.loadCornerImage(activity, url, imageItem,
                RoundedCornersTransformation.Corners.TOP, imageCallback,
                !notRedraw,
                new int[]{layoutParams.width, layoutParams.height});
        ImageLoader.loadAvatar(activity, item.getAvatar(), personalImage,
                true);

        // Card and avatar clicks are routed through the same handler as the praise view.
        mConvertView.setOnClickListener(mClickListener);
        personalImage.setOnClickListener(mClickListener);

    }

    /**
     * These static accessors return the holder's last bound provider, item data and listener,
     * including nulls stored by a bind that returned early.
     */
    public static SnapListener getItemInfoProvider(
            BlogSnapHolder blogSnapHolder) {
        return blogSnapHolder.mItemInfoProvider;
    }

    public static BaseBlogDetailsAdapter.ItemData getScore(BlogSnapHolder blogSnapHolder) {
        return blogSnapHolder.mScore;
    }

    public static BlogFloorListener getListener(BlogSnapHolder blogSnapHolder) {
        return blogSnapHolder.mListener;
    }
}
