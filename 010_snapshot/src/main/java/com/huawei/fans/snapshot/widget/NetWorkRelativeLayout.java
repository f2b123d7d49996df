package com.huawei.fans.snapshot.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.snapshot.R;

/**
 * Description : 具有加载效果的网络加载背景布局 该view由加载的图片和加载控件组成,
 * 加载的图片通过volley的网络加载,
 * 加载布局来自layout/default_loading_layout
 */
@SuppressLint("ResourceAsColor")
public class NetWorkRelativeLayout extends RelativeLayout {

    /**
     * The URL of the imageView will be loading. 正在加载的图片URL
     */
    private String imageUrl;

    /**
     * The container of the current image request. 当前图片请求的容器
     */
    private ImageLoader.ImageContainer imageContainer;

    /**
     * The ImageLoader utility. 网络加载时的辅助类
     */
    private ImageLoader imageLoader;

    /**
     * Loading view. 加载时View
     */
    private LinearLayout loadingView;

    // Whether display and handle the rounded corner.
    private Boolean roundedCorner = false;

    /**
     * The imageView will be loading. 正在加载的图片
     */
    private ImageView imageView;

    public NetWorkRelativeLayout(Context context) {
        this(context, null);
    }

    public NetWorkRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetWorkRelativeLayout(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        if (loadingView == null) {
            loadingView = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.default_loading_layout, null);
        }

        final RelativeLayout.LayoutParams loadingViewLParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingViewLParams.addRule(CENTER_IN_PARENT);
        // Added first, so it is drawn underneath the image view.
        addView(loadingView, loadingViewLParams);

        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        final RelativeLayout.LayoutParams imageViewLParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added after the loading view and sized MATCH_PARENT, so a loaded bitmap covers the
        // loading view.
        addView(imageView, imageViewLParams);
    }

    /**
     * Sets URL of the image that should be loaded into this view. Note that
     * calling this will immediately start loading the image if the view
     * already has a size.
     *
     * @param url         The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        imageUrl = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImage(false);
    }

    /**
     * Sets URL of the image that should be loaded into this view. Note that
     * calling this will immediately start loading the image if the view
     * already has a size.
     *
     * @param url         The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     * @param isRoundedCorner Whether display and handle the rounded corner, if yes, the default background is a rounded rectangle.
     */
    public void setImageUrl(String url, ImageLoader imageLoader, boolean isRoundedCorner) {
        imageUrl = url;
        this.imageLoader = imageLoader;
        roundedCorner = isRoundedCorner;
        // The URL has potentially changed. See if we need to load it.
        loadImage(false);
    }

    /**
     * Re-applies the background for the new setting. The loading view is made visible whether or
     * not an image is already shown.
     */
    public void setRoundedCorner(Boolean isRoundedCorner){
        roundedCorner = isRoundedCorner;
        showLoading();
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     *
     * @param isInLayoutPass True if this was invoked from a layout pass,
     *                       false otherwise.
     */
    private void loadImage(boolean isInLayoutPass) {
        final int width = getWidth();
        final int height = getHeight();
        // 如果大小为0， 直接返回
        if (width == 0 && height == 0) {
            return;
        }
        // if the URL to be loaded in this view is empty, cancel any old
        // requests and clear the currently loaded image.
        if (TextUtils.isEmpty(imageUrl)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            imageView.setImageBitmap(null);

            showLoading();
            return;
        }

        // if there was an old request in this view, check if it needs to be
        // canceled.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            // A request for the same URL, whether in flight or finished, is kept. This is what
            // lets onLayout call loadImage on every layout pass without starting duplicate
            // requests.
            if (imageContainer.getRequestUrl().equals(imageUrl)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching
                // a different URL.
                imageContainer.cancelRequest();
                imageView.setImageBitmap(null);
                showLoading();
            }
        }

        // The pre-existing content of this view didn't match the current URL.
        // Load the new image from the network.
        ImageLoader.ImageContainer newContainer = imageLoader.get(imageUrl,
                new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        imageView.setImageBitmap(null);
                        showLoading();
                    }

                    @Override
                    public void onResponse(final ImageLoader.ImageContainer response,
                                           boolean isImmediate) {
                        // If this was an immediate response that was delivered inside
                        // of a layout pass do not set the image immediately as it
                        // will trigger a requestLayout inside of a layout. Instead,
                        // defer setting the image by posting back to the main thread.
                        if (isImmediate && isInLayoutPass) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    onResponse(response, false);
                                }
                            });
                            return;
                        }

                        // A null bitmap, such as an immediate response on a cache miss, keeps the
                        // loading view and background showing until a real bitmap arrives.
                        if (response.getBitmap() != null) {
                            Bitmap bitmap = response.getBitmap();
                            if (roundedCorner) {
                                // Rounding draws a new bitmap on every response, including cached
                                // ones.
                                bitmap = roundBitmap(bitmap);
                            }
                            imageView.setImageBitmap(bitmap);
                            hideLoading();
                        } else {
                            imageView.setImageBitmap(null);
                            showLoading();
                        }
                    }
                });

        // update the ImageContainer to be the new bitmap container.
        imageContainer = newContainer;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        loadImage(true);
    }

    /**
     * Override onDetachedFromWindow
     */
    @Override
    protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            imageContainer.cancelRequest();
            imageView.setImageBitmap(null);

            showLoading();
            // also clear out the container so we can reload the image if
            // necessary.
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * Shows the loading UI
     */
    private void showLoading() {
        loadingView.setVisibility(VISIBLE);
        if (roundedCorner) {
            // Rounded mode uses a drawable background, so the placeholder matches the rounded
            // image shape.
            this.setBackgroundResource(R.drawable.fans_default_loading_imageview);
        } else {
            this.setBackgroundColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Hides the loading UI
     */
    private void hideLoading() {
        loadingView.setVisibility(GONE);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Replace the rectangular bitmap with the mask of the rounded corner shape.
     */
    public static Bitmap roundBitmap(Bitmap bitmap) {
        try {
            // Create an empty bitmap with the same size as the original
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // Create a canvas on this bitmap
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();

            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()));

            paint.setAntiAlias(true);
            // Clear the canvas
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);
            // Draw a rounded rectangle across the whole bitmap
            canvas.drawRoundRect(rectF, 10, 10, paint);

            // SRC_IN keeps bitmap pixels only where the black rounded rectangle was drawn, so the
            // corners outside it stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Create the source blocks
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Draw the cut bitmap over the rounded rectangle on the canvas,
            // produces intersection of the two
            canvas.drawBitmap(bitmap, src, rect, paint);
            return output;
        } catch (Exception e) {
            // On any Exception the unrounded input is returned. Errors such as OutOfMemoryError
            // are not caught here.
            return bitmap;
        }
    }
}
