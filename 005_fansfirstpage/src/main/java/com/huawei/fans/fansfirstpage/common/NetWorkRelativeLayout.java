/*
 * Shows a remote image, fetched through a Volley ImageLoader, on top of a centered loading layout.
 * setImageUrl stores the URL and loader and calls updateImage; onLayout calls it again, because a
 * load is skipped while the view has no size. updateImage keeps at most one ImageContainer: the
 * same URL keeps the current request, a new URL cancels the old one, and detaching from the window
 * cancels it too. The listener switches between two states. One shows the loaded bitmap,
 * optionally passed through roundCorners, and hides the loading layout. The other clears the image
 * and shows the loading layout over a background picked by roundedCorner.
 */
package com.huawei.fans.fansfirstpage.common;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fansfirstpage.R;

@SuppressLint("ResourceAsColor")
public class NetWorkRelativeLayout extends RelativeLayout{
    /**
     * Null until setImageUrl runs. onLayout can call updateImage before that, but with no URL the
     * empty-URL branch returns before the loader is used.
     */
    private ImageLoader imageLoader;
    private LinearLayout loadingLayout;

    private ImageView imageView;
    private String mUrl;
    /**
     * Picks both the loading-state background and whether loaded bitmaps are passed through
     * roundCorners.
     */
    private Boolean roundedCorner = false; 
    private ImageLoader.ImageContainer imageContainer;

    public NetWorkRelativeLayout(Context context) {
        this(context, null);
    }

    public NetWorkRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetWorkRelativeLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (loadingLayout == null) {
        	// Inflated with no parent, so any layout params on the layout's root are dropped and
        	// replaced by the centered WRAP_CONTENT params below.
        	loadingLayout = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.default_loading_layout, null);
        }
        LayoutParams loadingLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        loadingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(loadingLayout, loadingLayoutParams);
        
        if (imageView == null) {
        	imageView = new ImageView(context);
        	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // Added after loadingLayout, so the image draws above it and fills the whole view. FIT_XY
        // stretches the bitmap to the view's size, ignoring its aspect ratio.
        this.addView(imageView, new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Leaves roundedCorner unchanged, so a value set earlier still applies to this load.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        mUrl = url;
        this.imageLoader = imageLoader;
        updateImage(false);
    }
    
    public void setImageUrl(String url, ImageLoader imageLoader, boolean roundedCorner) {
        mUrl = url;
        this.imageLoader = imageLoader;
        this.roundedCorner = roundedCorner;
        updateImage(false);
    }
    
    /**
     * Makes the loading layout visible and picks the background for the new flag. It does not
     * reload or re-round a bitmap that is already shown.
     */
    public void setRoundedCorner(Boolean roundedCorner){
        this.roundedCorner= roundedCorner;
        showLoadingState();
    }
    
    private void updateImage(final boolean isInLayoutPass) {
        final int width = getWidth();
        final int height = getHeight();
        // The view is skipped only when both sides are zero, meaning it has not been laid out yet;
        // onLayout retries once it has a size. A view with one zero side still loads.
        if (width == 0 && height == 0) {
            return;
        }
        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(mUrl)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            imageView.setImageBitmap(null);
            showLoadingState();
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            // For example, with a container for "a.jpg": if mUrl is "a.jpg", the method returns
            // and keeps the current image. If mUrl is "b.jpg", it cancels the old request, clears
            // the image, shows the loading state and goes on to request "b.jpg".
            if (imageContainer.getRequestUrl().equals(mUrl)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                imageContainer.cancelRequest();
                imageView.setImageBitmap(null);
                showLoadingState();
            }
        }
        // Volley's ImageLoader.get can invoke onResponse synchronously, with isImmediate true,
        // before it returns. That happens both on a cache hit and with a null bitmap when a
        // network fetch has just started.
        ImageLoader.ImageContainer newContainer = imageLoader.get(mUrl, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                imageView.setImageBitmap(null);
                showLoadingState();
            }

            @Override
            public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                // Posting the immediate result to the view's queue applies the cached bitmap after
                // the current layout pass ends, rather than changing the image while layout is
                // running.
                if (isImmediate && isInLayoutPass) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(response, false);
                        }
                    });
                    return;
                }

                if (response.getBitmap() != null) {
                    Bitmap bitmapret = response.getBitmap();
                    // set the bitmap rounded corner
                    if (roundedCorner){
                        bitmapret = roundCorners(bitmapret);
                    }
                    imageView.setImageBitmap(bitmapret);
                    hideLoadingState();
                } else {
                    imageView.setImageBitmap(null);
                    showLoadingState();
                }
            }
        });
        // update the ImageContainer to be the new bitmap container.
        imageContainer = newContainer;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Passes true so that a cache hit found during layout goes through the post path above.
        // This call is also what starts a load whose URL was set before the first layout.
        updateImage(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling keeps the listener from touching imageView after detach. Clearing the
        // container means a later re-attach and layout starts a fresh request instead of taking
        // the same-URL early return.
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            imageView.setImageBitmap(null);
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
     * The background is the drawable in rounded mode and the AD_gray color otherwise.
     */
    private void showLoadingState() {
    	loadingLayout.setVisibility(View.VISIBLE);
        if (roundedCorner){
            setBackgroundResource(R.drawable.fans_default_loading_imageview);
        }else{
            setBackgroundColor(this.getResources().getColor(R.color.AD_gray));
        }
    }

    private void hideLoadingState() {
    	loadingLayout.setVisibility(View.GONE);
        setBackgroundColor(this.getResources().getColor(R.color.transparent));
    }
    /**
     * Makes a transparent ARGB_8888 canvas the size of the input and draws a black rectangle on it
     * with 10-pixel corner radii. It then draws the bitmap with SRC_IN, so only the pixels inside
     * that rectangle keep the source color. For example, a 200x100 input gives a 200x100 output
     * whose four corners are cut along arcs of radius 10. If any Exception is thrown, for instance
     * by createBitmap on a zero-sized input, the input bitmap is returned unchanged.
     */
    public static Bitmap roundCorners(Bitmap bitmap){
        Bitmap output = bitmap;
        try {
            int roundPx = 10;

            Bitmap paintingBoard = Bitmap.createBitmap(
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(paintingBoard);
            final int color = Color.BLACK;
            final Paint paint = new Paint();
            final Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF targetRect = new RectF(new Rect(0, 0, bitmap.getWidth(), 
                    bitmap.getHeight()));
            paint.setAntiAlias(true);// 设置画笔无锯齿
            // 先画了一个带圆角的矩形
            canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas
            paint.setColor(color);
            canvas.drawRoundRect(targetRect, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            // 用新来的src矩形，覆盖原来dst矩形里相交的部分。
            canvas.drawBitmap(bitmap, src, dst, paint);
            // Reached only when every drawing step has succeeded.
            output = paintingBoard;
        } catch (Exception e) {
            // fall back to the original bitmap
        }
        return output;
    }
}
