package com.huawei.fans.myusercenter.view;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.myusercenter.R;

/**
 * A layout that displays an ImageView and loads its contents from a remote URL,
 * showing a loading layout until the image is available.
 */
@SuppressLint("ResourceAsColor")
public class NetWorkRelativeLayout extends RelativeLayout {

    /**
     * The URL of the image to display.
     */
    private String imageUrl;

    /**
     * The ImageLoader to use for fetching images.
     */
    private ImageLoader imageLoader;

    /**
     * Current ImageContainer. (either in-flight or finished)
     */
    private ImageLoader.ImageContainer imageContainer;

    private ImageView imageView;

    private Boolean roundedCorner = false;

    int cornerRadius = 0;

    private LinearLayout loadingLayout;

    public NetWorkRelativeLayout(Context context) {
        this(context, null);
    }

    public NetWorkRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetWorkRelativeLayout(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);

        if (loadingLayout == null){
            loadingLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(
                    R.layout.default_loading_layout, null);
        }
        LayoutParams headParms = new LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        headParms.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The loading layout is added first and the image view second, so the image draws over it
        // and covers it once a bitmap is set.
        addView(loadingLayout,headParms);

        if (imageView == null){
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        android.widget.RelativeLayout.LayoutParams imageViewParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(imageView,imageViewParams);
    }

    /**
     * Sets the URL of the image to display. The image is requested right away
     * if this view already has a size, otherwise on the next layout pass.
     *
     * @param url         The URL that should be loaded into this View.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        imageUrl = url;
        this.imageLoader = imageLoader;

        // The URL has potentially changed. See if we need to load it.
        loadImage(false);
    }

    public void setImageUrl(String url, ImageLoader imageLoader, boolean roundedCorner, int cornerRadius) {
        this.cornerRadius = cornerRadius;
        imageUrl = url;
        this.imageLoader = imageLoader;
        this.roundedCorner = roundedCorner;

        // The URL has potentially changed. See if we need to load it.
        loadImage(false);
    }

    public void setImageUrl(String url, ImageLoader imageLoader, boolean roundedCorner) {
        // This overload resets the radius to 0, so a rounded image here has square corners and
        // only the loading background changes.
        this.cornerRadius = 0;
        imageUrl = url;
        this.imageLoader = imageLoader;
        this.roundedCorner = roundedCorner;

        // The URL has potentially changed. See if we need to load it.
        loadImage(false);
    }

    public void setRoundedCorner(Boolean roundedCorner) {
        this.roundedCorner = roundedCorner;
        // Re-applies the background to match the new flag and shows the loading layout, whatever
        // image is loaded.
        showLoading();
    }

    /**
     * Loads the image for the View if it isn't already loaded.
     * @param isInLayoutPass True if this was invoked from a layout pass, false otherwise.
     */
    private void loadImage(boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();
        // Before the first measure both sizes are 0, so the request waits for onLayout. A view
        // with only one zero side still loads.
        if (width == 0 && height == 0) {
            return;
        }

        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(imageUrl)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            imageView.setImageBitmap(null);
            showLoading();
            return;
        }

        // if there was a old request in this view, check if it needs to be canceled.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            // A request for the same URL, in flight or finished, is kept as is, so calling this on
            // every layout pass does not restart the fetch.
            if (imageContainer.getRequestUrl().equals(imageUrl)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                imageContainer.cancelRequest();
                imageView.setImageBitmap(null);
                showLoading();
            }
        }

        // Start a new request for the url at hand.
        imageContainer = imageLoader.get(imageUrl, new ImageLayoutListener(isInLayoutPass));
    }

    /**
     * ImageLoading callback that will set the bitmap to the ImageView.
     */
    private class ImageLayoutListener implements ImageLoader.ImageListener{
        /** True if the request was started from a layout pass. */
        private boolean sizeUndecided;

        /**
         * @param sizeUndecided True if the request was started from a layout pass
         */
        public ImageLayoutListener(boolean sizeUndecided) {
            this.sizeUndecided = sizeUndecided;
        }

        /**
         * Callback that will set the bitmap on the ImageView once it
         * returns from the volley request.
         *
         * @param resultImageContainer The resultImageContainer from the image request
         * @param isImmediate True if this was called during the request call itself
         */
        @Override
        public void onResponse(final ImageLoader.ImageContainer resultImageContainer, boolean isImmediate) {
            // An immediate response during a layout pass is posted so that
            // the layout pass can complete first.
            if (isImmediate && sizeUndecided) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enters with isImmediate false, so the second run goes to the bitmap
                        // branches.
                        onResponse(resultImageContainer, false);
                    }
                });
            } else if(resultImageContainer.getBitmap() != null) {
                Bitmap bitmap = resultImageContainer.getBitmap();
                if (roundedCorner){
                    bitmap = getRoundedBitmap(bitmap,cornerRadius);
                }

                imageView.setImageBitmap(bitmap);
                hideLoading();
            } else {
                // A null bitmap means the fetch has not finished yet, so the loading state stays
                // until a later response.
                imageView.setImageBitmap(null);
                showLoading();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            imageView.setImageBitmap(null);
            showLoading();
        }
    }

    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
        // Children are laid out first, so loadImage sees the final width and height.
        super.onLayout(changed, left, top, right, bottom);
        loadImage(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling keeps the listener from writing to a detached view. Clearing the container
        // makes the next onLayout after reattaching start a new request.
        if (imageContainer != null) {
            // Cancel the pending request and reset the view.
            imageContainer.cancelRequest();
            imageView.setImageBitmap(null);
            showLoading();
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so that state-dependent drawables pick up the new state.
        invalidate();
    }

    private void showLoading(){
        loadingLayout.setVisibility(View.VISIBLE);
        if (roundedCorner){
            this.setBackgroundResource(R.drawable.fans_default_loading_imageview);
        }else {
            this.setBackgroundColor(
                    getResources().getColor(R.color.AD_gray));
        }
    }

    private void hideLoading(){
        loadingLayout.setVisibility(View.GONE);
        this.setBackgroundColor(Color.TRANSPARENT);

    }


    /**
     * Returns a new ARGB_8888 bitmap the same size as the input, with pixels outside the rounded
     * rectangle transparent. For a 200x100 bitmap and pixels 16, each corner is cut with a 16 px
     * radius. With 0 the output is an unrounded copy. If any Exception is thrown, the input bitmap
     * is returned unchanged.
     */
    public static Bitmap getRoundedBitmap(
            Bitmap bitmap, int pixels) {
        Bitmap result;
        try {
             result = Bitmap.createBitmap(
                     bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
             Canvas canvas = new Canvas(result);
            final int color = Color.BLACK;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectf = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            final float roundPx = pixels == 0 ? 0 : pixels;

            paint.setAntiAlias(true);
            // Starts fully transparent, so the corners cut off by the rounded rectangle stay
            // see-through.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectf, roundPx, roundPx, paint);

            // SRC_IN keeps bitmap pixels only where the rounded rectangle was drawn. The black
            // fill serves only as the alpha mask.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, src, rect, paint);
        }catch (Exception e){
            result = bitmap;
        }
        return result;
    }
}
