/*
 * Shows one image from a forum post floor inside a recycled list row, as a no-picture-mode tap
 * placeholder or as an image loaded over the network. bindData or bindDataWithMargins first stores
 * the listener, item data, position and image list, then sets the content margins. Both then call
 * loadImage, which cancels the previous request, stops any playing GIF and decides between
 * placeholder and network load. The attach and click listeners made in the constructor receive
 * this holder and can read its bound state through the static accessors.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;

import java.util.List;

import unnamed.ImageLoadListener;
import unnamed.DebouncedClickListener;
import unnamed.AppColors;
import unnamed.ImageLoader;
import unnamed.GlideImageTarget;
import unnamed.ItemLayoutDimens;
import unnamed.ScreenUtils;
import unnamed.FloorImageAttachListener;
import unnamed.FloorImageClickListener;
import unnamed.BlogFloorListener;
import androidx.annotation.NonNull;
import unnamed.ArrayUtils2;
import unnamed.ViewUtils;
import unnamed.DensityUtils;

/** 帖子楼层子条目 - 图片 */
public class BlogFloorSubImageHolder
        extends AbstractBaseViewHolder {
    public final int stateNone = 0x0;
    public final int noPosition = -1;
    public final int firstPosition = 1;
    public final View convertView;
    public final View contentContainer;
    public final View imageLayout;
    public final ImageView imageView;
    public final View.OnAttachStateChangeListener attachStateListener;
    /**
     * Glide target of the most recent load, kept so that the next bind can cancel its request if
     * it is still running.
     */
    public Target mTarget;
    public BlogFloorListener mListener;
    public BaseBlogDetailsAdapter.ItemData score;
    public int position;
    /**
     * Set on every loadImage from the no-picture-mode setting; it can be true while a real image
     * loads, when the listener already has the image.
     */
    public boolean placeholderShown = false;
    public DebouncedClickListener mClickListener;
    public List<BrowserPic> imageList;

    public ForumBaseElementTagGroup mElement;

    public BlogFloorSubImageHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_floor_sub_image);
        // Both listeners take this holder before its views are looked up, so they must not read
        // fields during construction.
        attachStateListener = new FloorImageAttachListener(this);
        mClickListener = new FloorImageClickListener(this);
        convertView = itemView;
        contentContainer = convertView.findViewById(R.id.ll_content_container);
        imageLayout = convertView.findViewById(R.id.ly_image);
        imageView = convertView.findViewById(R.id.iv_network_imageview);
        imageView.addOnAttachStateChangeListener(attachStateListener);
        imageView.setOnClickListener(mClickListener);
        convertView.setOnClickListener(mClickListener);
    }

    /**
     * These static accessors return whatever the last bind or loadImage stored, so values are
     * stale or null until a bind has run.
     */
    public static ImageView accessImageView(BlogFloorSubImageHolder holder) {
        return holder.imageView;
    }

    public static ForumBaseElementTagGroup accessElement(BlogFloorSubImageHolder holder) {
        return holder.mElement;
    }

    public static boolean accessPlaceholderShown(BlogFloorSubImageHolder holder) {
        return holder.placeholderShown;
    }

    public static BaseBlogDetailsAdapter.ItemData accessScore(BlogFloorSubImageHolder holder) {
        return holder.score;
    }

    public static List accessImageList(BlogFloorSubImageHolder holder) {
        return holder.imageList;
    }

    public static int accessPosition(BlogFloorSubImageHolder holder) {
        return holder.position;
    }

    /**
     * Calls loadImageUrl directly, so the no-picture-mode placeholder check in loadImage is
     * skipped and the image always loads.
     */
    public static void accessLoadImageUrl(BlogFloorSubImageHolder holder, BaseBlogDetailsAdapter.ItemData score,
            BlogFloorInfo item, String path) {
        holder.loadImageUrl(score, item, path);
    }

    /**
     * Shrinks the image view to a fixed 98dp square and shows the click icon centred with padding
     * on a flat background. The layout params are changed in place, so they stay changed for later
     * binds that reuse this view.
     */
    private void showPlaceholder(ImageView imageView) {
        final ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
        imageParams.width = DensityUtils.dp2px(98.0F);
        imageParams.height = DensityUtils.dp2px(98.0F);
        final int padding = AppColors.placeholderPadding;
        this.imageView.setImageResource(R.mipmap.ic_click);
        imageView.setPadding(padding, padding, padding, padding);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setBackgroundColor(AppColors.placeholderBackground);
    }

    /**
     * Binds data
     *
     * @param score   帖子楼层子条目
     * @param listener  帖子楼层监听 */
    public void bindData(BaseBlogDetailsAdapter.ItemData score, BlogFloorListener listener, List<BrowserPic> imageList) {
        this.mListener = listener;
        this.score = score;
        // The bound position comes from the item's unusedIndex field, not from the adapter
        // position.
        this.position = score.unusedIndex;
        this.imageList = imageList;

        // Load content 加载内容
        final BlogFloorInfo item = score.floorInfo;

        // The cast assumes the container's parent gives MarginLayoutParams; any other params type
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        // Only the side margins change here; top and bottom keep whatever an earlier
        // bindDataWithMargins set on this reused view.
        contentParams.rightMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());
        contentParams.leftMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());

        loadImage(score, item, position);
    }

    /**
     * Binds data with margins
     *
     * @param score   帖子楼层子条目
     * @param listener  帖子楼层监听 */
    public void bindDataWithMargins(BaseBlogDetailsAdapter.ItemData score, BlogFloorListener listener, List<BrowserPic> imageList) {
        this.mListener = listener;
        this.score = score;
        this.position = score.unusedIndex;
        this.imageList = imageList;

        // Load content 加载内容
        final BlogFloorInfo item = score.floorInfo;

        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        // Host-post images get equal minimal side margins. Other floors get a full left offset and
        // default right padding, and getImageSize subtracts the same sums. The grouped flag
        // chooses the vertical spacing.
        boolean host = item.isHostPost();
        boolean hasDivider = score.grouped;
        if (host) {
            contentParams.rightMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());
            contentParams.leftMargin = DensityUtils.dp2px(ItemLayoutDimens.minPadding());
            contentParams.topMargin = DensityUtils.dp2px(ItemLayoutDimens.footerPaddingEnd(hasDivider));
            contentParams.bottomMargin = DensityUtils.dp2px(ItemLayoutDimens.headerPaddingEnd(hasDivider));
        } else {
            contentParams.rightMargin = DensityUtils.dp2px(ItemLayoutDimens.defaultPadding());
            contentParams.leftMargin = DensityUtils.dp2px(ItemLayoutDimens.fullOffset());
            contentParams.topMargin = DensityUtils.dp2px(ItemLayoutDimens.footerPaddingStart(hasDivider));
            contentParams.bottomMargin = DensityUtils.dp2px(ItemLayoutDimens.headerPaddingStart(hasDivider));
        }

        loadImage(score, item, position);
    }

    private void loadImage(BaseBlogDetailsAdapter.ItemData score, BlogFloorInfo item, int position) {
        List<ForumBaseElement> set = score.group;
        // With a null or empty group nothing is reset, so the view and mElement keep the previous
        // binding's image.
        if (ArrayUtils2.isEmpty(set)) {
            return;
        }
        // Only the first element of the group is shown, and it must be a ForumBaseElementTagGroup
        // or the cast throws.
        ForumBaseElementTagGroup element = (ForumBaseElementTagGroup) set.get(0);
        this.mElement = element;
        element.isGif();
        String url = element.getImageUrl();
        // URLs that URLUtil does not accept are treated as relative and get the host prefixed.
        if (!URLUtil.isValidUrl(url)) {
            url = ScreenUtils.getHost() + url;
        }

        final int itemPosition = position;
        this.position = itemPosition;

        // A non-null result means the listener already holds this image, which overrides
        // no-picture mode further down.
        ImageLoadListener.ImageInfo loadedImage = mListener.getImageLoaded(url);

        if (mTarget != null) {
            // Clearing the running request stops a recycled holder's old load from finishing into
            // the newly bound image.
            if (mTarget.getRequest() != null && mTarget.getRequest().isRunning()) {
                mTarget.getRequest().clear();
            }
        }
        // A GIF left over from the previous binding is stopped so it does not keep animating
        // behind the new image or placeholder.
        if (imageView.getDrawable() != null && imageView.getDrawable() instanceof GifDrawable) { // 变成普通图片时清空gif
            GifDrawable gifDrawable = ((GifDrawable) imageView.getDrawable());
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }

            placeholderShown = ViewUtils.isNoPictureModeEnabled();
            // The placeholder is used only when no-picture mode is on and the image is not already
            // loaded. Otherwise the network load runs.
            if (placeholderShown && loadedImage == null) {
                showPlaceholder(imageView);
            } else {
                loadImageUrl(score, item, url);
            }

    }

    private void loadImageUrl(BaseBlogDetailsAdapter.ItemData score,
                              BlogFloorInfo item, String path) {

        // The requested width matches the row's content width for this post type.
        int imageSize = getImageSize(item.isHostPost());
        int maximumBitmapHeight = new Canvas().getMaximumBitmapHeight() / 32;
        GlideImageTarget glideImageTarget = new GlideImageTarget(imageView, path, item, score);
        glideImageTarget.setCallBack(mListener);
        // The loading-colour placeholder is applied before the request starts, so the old bitmap
        // is replaced at once.
        glideImageTarget.onResourceLoading(AppColors.loadingPlaceholder);
        // When the listener has no fragment, a null context is passed to the loader.
        mTarget = ImageLoader.load(mListener.getFragment() != null ? mListener.getFragment().getActivity() : null,
                path, imageSize, glideImageTarget, null);
    }

    /**
     * The width is the screen width minus both horizontal margins that bindDataWithMargins
     * applies. For example, on a hypothetical 1080px screen at density 3 with a 24dp offset, 1080
     * − 72 = 1008px.
     */
    public static int getImageSize(boolean host) {
        int offset;
        if (host) {
            offset = ItemLayoutDimens.minPadding() * 2;
        } else {
            offset = ItemLayoutDimens.fullOffset() + ItemLayoutDimens.defaultPadding();
        }
        return DensityUtils.getScreenWidth() - DensityUtils.dp2px(offset);
    }

}
