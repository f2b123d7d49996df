/*
 * Glide request listener that sizes and styles one ImageView showing an image inside a forum
 * floor. The display size is cached on the item's imageSize, so a rebound view keeps a stable
 * layout. onResourceLoading reuses that cache, or a size the callback remembers for the URL.
 * onResourceReady computes the size from the drawable's intrinsic size and reports it to the
 * callback. setLoadedLayout and setDefaultState switch layout params, padding, scale type,
 * background and accessibility text between the loaded and placeholder looks.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubImageHolder;
import com.huawei.fans.module.forum.parser.IForumElement;

public class GlideImageTarget extends GlideListener<Drawable> {

    /**
     * When non-null, this listener is cast to ImageLoadListener in onResourceLoading and
     * onResourceReady, so it must implement that interface.
     */
    public BlogFloorListener mCallBack;

    public ImageView imageView;

    public final BaseBlogDetailsAdapter.ItemData mode;

    public final String attachmentUrl;

    public final BlogFloorInfo blogInfo;

    public GlideImageTarget(ImageView imageView, String url, BlogFloorInfo blogInfo, BaseBlogDetailsAdapter.ItemData mode) {
        super();

        this.imageView = imageView;
        this.attachmentUrl = url;
        this.blogInfo = blogInfo;

        this.mode = mode;
    }

    // Scales the image to the floor width, capped at a quarter of the maximum bitmap height.
    private ImageLoadListener.ImageInfo computeImageSize(BaseBlogDetailsAdapter.ItemData item, BlogFloorInfo blogFloorInfo, int width, int height) {
        int maxWidth = BlogFloorSubImageHolder.getImageSize(blogFloorInfo.isHostPost());
        // Integer division truncates before multiplying: a limit of 4100 gives 4100/32 = 128, then
        // 128*8 = 1024 rather than 1025.
        int maxHeight = new Canvas().getMaximumBitmapHeight() / 32 * 8;

        ImageLoadListener.ImageInfo size = item.imageSize;
        // A cached size is reused only when all four dimensions are positive; otherwise it is
        // recomputed and stored on the item.
        if (size == null || size.originalWidth <= 0 || size.originalHeight <= 0
                || size.getWidth() <= 0 || size.getHeight() <= 0) {
            int viewWidth = 0;
            int viewHeight = 0;
            float max = 0f;

            // Images narrower than a fifth of maxWidth keep their natural size unless too tall.
            // With maxWidth 1000, a 150x300 image stays 150x300.
            if (width < maxWidth * 0.2f) {
                max = 1.0f;
                viewWidth = width;
                viewHeight = Math.round(height * max);

                if (viewHeight > maxHeight) {
                    max = maxHeight * 1.0f / height;
                    viewHeight = maxHeight;
                    viewWidth = Math.round(width * max);
                }
            } else {
                // Wider images are scaled to exactly maxWidth. With maxWidth 1000, a 2000x1000
                // image gives max 0.5 and a 1000x500 view; if that height exceeded maxHeight, the
                // height limit would rescale both.
                max = maxWidth * 1.0f / width;
                viewWidth = maxWidth;
                viewHeight = Math.round(height * max);

                if (viewHeight > maxHeight) {
                    max = maxHeight * 1.0f / height;
                    viewHeight = maxHeight;
                    viewWidth = Math.round(width * max);

                }
                // After a downscale, the recorded original size becomes the view size. Upscaled
                // images, and those in the narrow branch, keep their source dimensions.
                if (max < 1.0f) {
                    width = viewWidth;
                    height = viewHeight;
                }
            }

            size = new ImageLoadListener.ImageInfo(this.attachmentUrl, width, height);
            size.setSize(viewWidth, viewHeight);
            // Storing the result on the item lets later binds and onResourceReady reuse it.
            item.imageSize = size;
        }

        return size;
    }

    private void setLoadedLayout(ImageLoadListener.ImageInfo size) {
        LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();

        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(AppColors.loadedBackgroundColor);

        IForumElement element = null;

        // The first element of the item's group picks the description: an open-link hint for
        // links, a details hint otherwise.
        if (null != mode && !ArrayUtils2.isEmpty(mode.group)) {
            element = mode.group.get(0);
        }

        if (null != element && element.isLink()) {
            ViewAccessibilityUtils.setDescriptionRes(imageView, R.string.ass_image_to_open_link);
        } else {
            ViewAccessibilityUtils.setDescriptionRes(imageView, R.string.ass_image_to_details_more);
        }
    }

    public void setCallBack(BlogFloorListener listener) {
        mCallBack = listener;
    }
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {

        // Returning true tells Glide the failure was handled, so Glide does not apply its own
        // error drawable to the target.
        setDefaultState(AppColors.loadFailedDrawable);

        return true;
    }

    public void onResourceLoading(@Nullable Drawable placeholder) {
        ImageLoadListener.ImageInfo size = mode.imageSize;

        if (size == null || size.originalWidth <= 0 || size.originalHeight <= 0
                || size.getWidth() <= 0 || size.getHeight() <= 0) {
            ImageLoadListener imgLoadListener = (ImageLoadListener) mCallBack;
            if (imgLoadListener != null) {
                // The callback is asked for a size by attachmentUrl, and only positive original
                // dimensions are used to compute one.
                ImageLoadListener.ImageInfo loadImg = imgLoadListener.getImageLoaded(attachmentUrl);

                if (loadImg != null) {
                    if (loadImg.originalWidth > 0 && loadImg.originalHeight > 0) {
                        size = computeImageSize(mode, blogInfo, loadImg.originalWidth, loadImg.originalHeight);
                    }
                }
            }
        }

        // A complete size gives the loaded layout at its final dimensions before the image
        // arrives; anything else shows the placeholder in the default state.
        if (size != null && size.originalWidth > 0 && size.originalHeight > 0
                && size.getWidth() > 0 && size.getHeight() > 0) {
            setLoadedLayout(size);
        } else {
            setDefaultState(placeholder);
        }

    }

    public void setDefaultState(Drawable drawable) {
        LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;

        imageView.setPadding(AppColors.defaultPadding, AppColors.defaultPadding, AppColors.defaultPadding, AppColors.defaultPadding);
        imageView.setScaleType(ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(drawable);
        imageView.setBackgroundColor(AppColors.defaultBackgroundColor);

        ViewAccessibilityUtils.setDescriptionRes(imageView, R.string.ass_image_click_to_load);
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        // GIF drawables are started if not already running, so animated images play once shown.
        if (resource != null && resource instanceof GifDrawable) {
            GifDrawable drawable = (GifDrawable) resource;
            if (!drawable.isRunning()) {
                drawable.start();
            }
        }

        ImageLoadListener.ImageInfo size = mode.imageSize;

        if (size == null || size.originalWidth <= 0 || size.originalHeight <= 0
                || size.getWidth() <= 0 || size.getHeight() <= 0) {
            int width = resource.getIntrinsicWidth();

            int height = resource.getIntrinsicHeight();
            ImageLoadListener.ImageInfo forImageSize = computeImageSize(mode, blogInfo, width, height);

            ImageLoadListener imgLoadListener = (ImageLoadListener) mCallBack;
            if (imgLoadListener != null) {
                // The new size goes back to the callback, which onResourceLoading later queries by
                // URL.
                imgLoadListener.onImageLoaded(forImageSize);
            }
        }
        // If the cached size was invalid, computeImageSize has just replaced mode.imageSize, so
        // this reads either the valid cache or the new size.
        setLoadedLayout(mode.imageSize);
        imageView.setImageDrawable(resource);
        // Returning true stops Glide from setting the resource itself, which is why the drawable
        // is set on imageView directly above.
        return true;
    }
}
