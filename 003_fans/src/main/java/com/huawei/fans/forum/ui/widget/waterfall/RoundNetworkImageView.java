package com.huawei.fans.forum.ui.widget.waterfall;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.utils.ThumbnailUrlUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.huawei.fans.fanscommon.FansLog;

/**
 * ImageView that loads one URL through a Volley ImageLoader and cross-fades from a solid color
 * placeholder to the bitmap. Setting a URL does not start a request; only attaching to a window or
 * loadImage() does.
 */
public class RoundNetworkImageView extends ImageView {

    /**
     * The URL of the network image to load
     */
    private String              mImageUrl;

    /**
     * Local copy of the ImageLoader.
     */
    private ImageLoader         mImageLoader;

    /**
     * Current ImageContainer. (either in-flight or finished)
     */
    private ImageContainer      mImageContainer;

    private static final int    FADE_DURATION_MS       = 500;

    static final String         TAG                    = "RoundNetworkImageView";

    /**
     * Shared by every instance and resolved once, from the first Context passed to init(). All
     * later thumbnail URLs reuse that value.
     */
    static String               type                   = null;

    public RoundNetworkImageView(Context context) {
        this(context, null);

    }

    public RoundNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    Context                     mContext;

    public RoundNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context);
    }

    /**
     * Only the first call, while type is still null, queries ThumbnailHelper. Later calls keep the
     * cached value even when given another Context.
     */
    public static void init(Context context) {
        if (type == null) {
            // The photo wall has two columns, each about half the screen wide.
            type = ThumbnailUrlUtils.getThumbnailType(context, FansCommon.getScreenWidth(context) / 2);
        }
    }

    OnBitmapLoadedListener mCallback = null;

    public interface OnBitmapLoadedListener {
        public void onBitmapLoaded(Bitmap paramBitmap);

    }

    int color = 0;

    ColorDrawable mPlaceholderDrawable = null;

    @Override
    protected void onAttachedToWindow() {
        // Rebuilt on every attach from the current color, because detaching sets the placeholder
        // to null.
        mPlaceholderDrawable = new ColorDrawable(color);
        super.onAttachedToWindow();
        setImageDrawable(mPlaceholderDrawable);
        // False because this is not a layout pass, so a cached response is applied at once instead
        // of being posted.
        requestImage(false);
    }

    /**
     * Sets URL of the image that should be loaded into this view. The image is requested later, when the view is
     * attached or {@link #loadImage()} is called.
     * 
     * @param url
     *            The URL that should be loaded into this ImageView.
     * @param imageLoader
     *            ImageLoader that will be used to make the request.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        mImageUrl = url;
        FansLog.v("setImageUrl " + mImageUrl);
        mImageLoader = imageLoader;
    }

    public void setImageUrl(String url, ImageLoader imageLoader, OnBitmapLoadedListener callback) {
        setImageUrl(url, imageLoader);
        mCallback = callback;
    }

    /**
     * Takes the placeholder color, the requested size and the thumbnail URL from the given item.
     * 
     * @param imageLoader
     *            helper to fetch and cache bitmaps
     * @param item
     *            the item describing the remote image
     */
    public void setImageUrl(ImageLoader imageLoader, ImageItem item) {
        color = item.getColor();
        // Stored before the request is made, because requestImage() passes them to the loader as
        // the maximum decode size.
        mWidth = item.getImageWidth();
        mHeight = item.getImageHeight();
        // The suffix starts with '&', so it extends a query string already in the item URL. For
        // example, "...?id=7" becomes "...?id=7&nsp_fts=thumbnail/" plus type. If type is still
        // null, Java string concatenation appends "null".
        mImageUrl = item.getUrl() + "&nsp_fts=thumbnail/" + type;
        setImageUrl(mImageUrl, imageLoader);
    }

    int     mWidth  = 0;
    int     mHeight = 0;

    /**
     * Loads the specified bitmap if the view has a size or fully wraps its content.
     * 
     * @param isInLayoutPass
     *            if true, the request is made during a layout pass.
     */
    void requestImage(final boolean isInLayoutPass) {

        int width = getWidth();
        int height = getHeight();
        boolean wrapWidth = false;
        boolean wrapHeight = false;

        if ((getLayoutParams() != null)) {
            // Fix for layout pass where wrap_content is set.
            wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT ? true : false;
            wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT ? true : false;
        }

        boolean isFullyWrapContent = (wrapWidth && wrapHeight);

        // If the view was bound to an image request, the URL could already be
        // loaded into the
        // ImageView or the request could be in-flight.
        // A load request will not be initiated in the following cases:
        // 1. URL is blank/null.
        // 2. View is not wrap content and layout width/height is zero.
        // 3. URL doesn't change; already requested or loaded.
        if (width == 0 && height == 0 && !isFullyWrapContent) {
            // Both sizes zero without wrap_content means the view has not been laid out yet.
            // Nothing is requested or cancelled. One nonzero dimension is enough to go on.
            return;
        } else if (TextUtils.isEmpty(mImageUrl)) {
            // An empty URL cancels any in-flight request and leaves only the placeholder.
            if (mImageContainer != null) {
                mImageContainer.cancelRequest();
                mImageContainer = null;
            }
            showPlaceholder();
            return;
        } else if (mImageContainer != null && mImageContainer.getRequestUrl() != null) {
            // if there is a pending request for the same url, return.
            if (mImageContainer.getRequestUrl().equals(mImageUrl)) {
                // The same URL is already in flight or loaded, so no duplicate request is made.
                return;
            } else {
                // A different URL: the old request is dropped and the placeholder shown before the
                // new one starts.
                mImageContainer.cancelRequest();
                showPlaceholder();
            }
        }

        // mWidth and mHeight are the maximum bitmap size. Volley leaves the bitmap unscaled when
        // they are 0.
        ImageContainer newContainer = mImageLoader.get(mImageUrl, new ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The placeholder is null after detach or unloadImage(). A late error then leaves
                // the view empty.
                if (mPlaceholderDrawable != null) {
                    setImageDrawable(mPlaceholderDrawable);
                }
            }

            @Override
            public void onResponse(final ImageContainer response, boolean isImmediate) {
                // If this was an immediate response that was delivered
                // inside of a layout
                // pass do not set the image immediately as it will trigger
                // a requestLayout
                // inside of a layout. Instead, defer setting the image by
                // posting back to
                // the main thread.
                if (isImmediate && isInLayoutPass) {
                    // The posted call passes isImmediate as false, so on the next pass it falls
                    // through and sets the bitmap.
                    post(new Runnable() {

                        @Override
                        public void run() {
                            onResponse(response, false);
                        }
                    });
                    return;
                }

                // Volley first reports an uncached URL immediately with a null bitmap, so the
                // placeholder stays until the download finishes.
                if (response.getBitmap() != null) {
                    // Done loading image after download.
                    final Bitmap bmp = response.getBitmap();
                    fadeInBitmap(bmp);

                    // This runs before the fade, because fadeInBitmap() only posts its work.
                    if (mCallback != null) {
                        mCallback.onBitmapLoaded(bmp);
                    }

                } else {
                    showPlaceholder();
                }

            }
        }, mWidth, mHeight);

        // update the ImageContainer to be the new bitmap container.
        mImageContainer = newContainer;
    }

    /**
     * With no placeholder, for example after detach, this only logs.
     */
    private void showPlaceholder() {
        if (mPlaceholderDrawable != null) {
            setImageDrawable(mPlaceholderDrawable);
        } else {
            FansLog.v("mColorDrawable null");
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }

    public void onScrollIdle() {

    }

    @Override
    protected void onDetachedFromWindow() {
        if (mImageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
        // The placeholder is cleared as well, so callbacks arriving after detach draw nothing.
        // Reattaching builds a new one.
        setImageDrawable(null);
        mPlaceholderDrawable = null;

        super.onDetachedFromWindow();

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        drawClipRect(canvas);
    }

    /**
     * 画边圆角，没用到了
     * 
     * @param canvas
     */
    private void drawClipRect(Canvas canvas) {
        Rect rect = new Rect(-1, -1, this.getMeasuredWidth() + 1, this.getMeasuredHeight() + 1);

    }

    private void fadeInBitmap(final Bitmap bmp) {
        // Cross-fade from the placeholder color to the loaded bitmap.
        post(new Runnable() {

            @Override
            public void run() {

                // Checked when the runnable runs, not when it was posted. If the view was detached
                // or unloaded in between, the bitmap is not shown.
                if (mPlaceholderDrawable != null) {
                    // The placeholder must be the first layer so the transition fades from the
                    // color into the bitmap.
                    TransitionDrawable td = new TransitionDrawable(new Drawable[] { mPlaceholderDrawable,
                            new BitmapDrawable(mContext.getResources(), bmp) });

                    setImageDrawable(td);
                    td.setCrossFadeEnabled(true);
                    td.startTransition(FADE_DURATION_MS);
                }
            }

        });
    }

    public void setLoadingImage(int resId) {
        BitmapFactory.decodeResource(mContext.getResources(), resId);

    }

    /**
     * Same steps as attaching. It can restart loading after unloadImage(), since mImageUrl is
     * kept.
     */
    public void loadImage() {
        FansLog.v("loadImage ");
        if (mImageContainer != null) {
            // The placeholder replaces any shown bitmap, so the request is made again.
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
        mPlaceholderDrawable = new ColorDrawable(color);
        setImageDrawable(mPlaceholderDrawable);
        requestImage(false);

    }

    /**
     * Same cleanup as detaching, without leaving the window. The URL stays set for a later
     * loadImage().
     */
    public void unloadImage() {
        FansLog.v("unLoadImage ");
        if (mImageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
        setImageDrawable(null);

        mPlaceholderDrawable = null;

    }

}
