package com.huawei.fans.forum.ui.widget.waterfall;

import de.hdodenhof.circleimageview.CircleImageView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
/**
 * Circular image view that loads its picture from a URL through a Volley ImageLoader. It shows the
 * shared default drawable until a bitmap arrives. As a waterfall image it applies bitmaps only
 * while the scroll view is idle.
 */
public class CircleNetworkImageView extends CircleImageView {
    /**
     * The URL of the network image to load
     */
    private String imageUrl;

    /**
     * The image loader to use. This needs to be initialized right after
     * instantiation.
     */
    private ImageLoader imageLoader;

    /**
     * Current ImageContainer. (either in-flight or finished)
     */
    private ImageLoader.ImageContainer imageContainer;

    static final String TAG = "CircleNetworkImageView";
    /**
     * 是否瀑布流
     */
    private boolean waterFallImage = false;

    public boolean isWaterFallImage() {
        return waterFallImage;
    }

    /**
     * When true, onLayout no longer starts a load, and bitmaps that arrive while the scroll view
     * is not idle are dropped.
     */
    public void setWaterFallImage(boolean waterFallImage) {
        this.waterFallImage = waterFallImage;
    }

    public CircleNetworkImageView(Context context) {
        this(context, null);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);

        loadDefaultImage(context);
    }

    /**
     * The drawables are static, so all instances share one copy. They are loaded once, on the
     * first call that finds either one null. The fallback is the same object as the default, so a
     * failed load also shows the avatar.
     */
    public static void loadDefaultImage(Context context) {
        if (defaultDrawable == null || fallbackDrawable == null) {
            //默认头像。
            defaultDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_avatar);
            fallbackDrawable = defaultDrawable;
        }
    }

    /**
     * Stores the URL of the image and the ImageLoader used to load it. The
     * image itself is loaded later by {@link #loadImage(boolean)}.
     */
    /** The drawable shown while a picture loads (shared by all these views). */
    public void setDefaultImageResId(int resId) {
        defaultDrawable = (BitmapDrawable) getResources().getDrawable(resId);
    }

    /** The drawable shown when a picture fails to load (shared by all these views). */
    public void setErrorImageResId(int resId) {
        fallbackDrawable = (BitmapDrawable) getResources().getDrawable(resId);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        imageUrl = url;
        this.imageLoader = imageLoader;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The default stays visible until the request completes. Passing false lets an immediate
        // cache hit be applied at once.
        if (defaultDrawable != null) {
            setImageDrawable(defaultDrawable);
        }
        loadImage(false);
    }

    /**
     * @param isInLayoutPass 布局流程中，进行measure 时不允许进行requestLayout
     *                       ，如果请求成功，通知View 重新布局，重新布局前，需要布局view 的size 和位置，下面代码使用post
     *                       解决此问题。
     *                       <p/>
     *                       Loads the image for the view if it isn't already loaded.
     */
    void loadImage(final boolean isInLayoutPass) {
        // No request starts while the scroll view is moving. Without a scroll view this check is
        // skipped.
        if (scrollView != null) {
            if (!scrollView.mScrollIdle) {
                return;
            }
        }

        int width = getWidth();
        int height = getHeight();
        boolean wrapWidth = false, wrapHeight = false;
        if (getLayoutParams() != null) {
            wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        boolean isFullyWrapContent = wrapWidth && wrapHeight;
        // if the view's bounds aren't known yet, and this is not a wrap-content/wrap-content
        // view, hold off on loading the image.
        if (width == 0 && height == 0 && !isFullyWrapContent) {
            return;
        }
        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(imageUrl)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            applyDefaultImage();
            return;
        }

        // If the same URL is already in flight or loaded, nothing is reissued. A different URL
        // cancels the old request and shows the default meanwhile.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            if (imageContainer.getRequestUrl().equals(imageUrl)) {
                return;
            } else {
                imageContainer.cancelRequest();
                applyDefaultImage();
            }
        }
        // A max dimension of 0 tells the ImageLoader not to limit that axis. Otherwise the bitmap
        // is capped at the view's current size, for example 120 by 0 for a wrap-content height.
        int maxWidth = width;
        int maxHeight = height;
        if (wrapWidth) {
            maxWidth = 0;
        }
        if (wrapHeight) {
            maxHeight = 0;
        }
        // The pre-existing content of this view didn't match the current URL. Load the new image
        // from the network.
        ImageLoader.ImageContainer newContainer = imageLoader.get(imageUrl, new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                //加载图片错误 的时候显示
                if (fallbackDrawable != null) {
                    setImageDrawable(fallbackDrawable);
                }
            }

            @Override
            public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                // A cache hit calls back synchronously inside get(). During a layout pass the
                // bitmap is posted, so it is set after the pass instead of requesting layout
                // mid-measure.
                if (isImmediate && isInLayoutPass) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(response, false);
                        }
                    });
                } else {
                    // A null bitmap comes with the immediate callback when nothing is cached, so
                    // the default shows while the request runs.
                    Bitmap bitmap = response.getBitmap();
                    if (bitmap != null) {
                        // A waterfall image takes the bitmap only when its scroll view exists and
                        // is idle; any other image always takes it.
                        if ((scrollView != null && scrollView.mScrollIdle) || (waterFallImage == false)) {
                            setImageBitmap(bitmap);
                        } else if (imageContainer == response) {
                            imageContainer = null;
                        }
                    } else if (defaultDrawable != null) {
                        setImageDrawable(defaultDrawable);
                    }
                }
            }
        }, maxWidth, maxHeight);

        // Kept so later calls can detect the same URL or cancel the request.
        imageContainer = newContainer;
    }

    /**
     * Shows the default image, or clears the view when there is none.
     */
    private void applyDefaultImage() {
        if (defaultDrawable != null) {
            setImageDrawable(defaultDrawable);
        } else {
            setImageBitmap(null);
        }
    }

    /**
     * Only non-waterfall images load on every layout, once their size is known.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!waterFallImage) {
            loadImage(true);
        }
    }

    /**
     * setScrollView must be called before this. It loads only while that view is idle.
     */
    public void refreshOnScroll() {
        if (scrollView.mScrollIdle) {
            loadImage(true);
        }
    }

    /**
     * Clearing the container makes a reattach request the same URL again.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the container so we can reload the image if necessary.
            imageContainer.cancelRequest();
            imageContainer = null;
        }
        setImageBitmap(null);//释放bitmap 对象
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * loadImage skips a URL that matches the current container, so this issues a new request only
     * after the container was cleared or the URL changed.
     */
    public void reloadImage() {
        if (defaultDrawable != null) {
            setImageDrawable(defaultDrawable);
        } else {
            FansLog.e("loadImage mDefaultImage null ");
        }
        loadImage(false);
    }

    /**
     * After this, the next loadImage requests the URL again.
     */
    public void clearImage() {
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            imageContainer.cancelRequest();
            imageContainer = null;
        }
        setImageBitmap(null);
    }

    static BitmapDrawable defaultDrawable = null;
    static BitmapDrawable fallbackDrawable = null;
    SnapPictureScrollView scrollView = null;

    public void setScrollView(SnapPictureScrollView scrollView) {
        this.scrollView = scrollView;
    }

}
