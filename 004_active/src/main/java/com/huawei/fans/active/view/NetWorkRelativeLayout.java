package com.huawei.fans.active.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.huawei.fans.active.R;

/**
 * Shows a centred loading view until a Volley image loads into a full-size ImageView.
 */
@SuppressLint("ResourceAsColor")
public class NetWorkRelativeLayout extends RelativeLayout {
    private LinearLayout loadingView;
    private ImageView imageView;
    private ImageLoader.ImageContainer imageContainer;
    private ImageLoader imageLoader;
    private String imageUrl;
    private Boolean roundedCorner = false;

    public NetWorkRelativeLayout(Context context) {
        this(context, null);
    }

    public NetWorkRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetWorkRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (loadingView == null) {
            loadingView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.default_loading_layout, null);
        }
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The loading view is added first, so the image view added next draws above it.
        addView(loadingView, lp2);
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        imageUrl = url;
        this.imageLoader = imageLoader;
        loadImage(false);
    }

    public void setImageUrl(String url, ImageLoader imageLoader, boolean roundedCorner) {
        imageUrl = url;
        this.imageLoader = imageLoader;
        loadImage(false);
        // This is assigned after loadImage, so a placeholder shown during that call uses the
        // previous corner style.
        this.roundedCorner = roundedCorner;
    }

    public void setRoundedCorner(Boolean roundedCorner) {
        this.roundedCorner = roundedCorner;
        // This makes the loading view visible again, even if an image has already loaded.
        showPlaceholder();
    }

    /**
     * Loads the image for the current URL once the view has a size.
     */
    private void loadImage(boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();
        // Loading waits until the view has a size; onLayout calls this again. Only both sizes
        // being zero stop it.
        if (width == 0 && height == 0) {
            return;
        }
        // A null or empty URL cancels any pending request and falls back to the placeholder.
        if (TextUtils.isEmpty(imageUrl)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            imageView.setImageBitmap(null);
            showPlaceholder();
            return;
        }
        // If the same URL is already requested or loaded, nothing is done. A different URL cancels
        // the old request and clears the image before the new one starts.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            if (imageContainer.getRequestUrl().equals(imageUrl)) {
                return;
            } else {
                imageContainer.cancelRequest();
                imageView.setImageBitmap(null);
                showPlaceholder();
            }
        }

        ImageLoader.ImageContainer newContainer = imageLoader.get(imageUrl,
                new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        imageView.setImageBitmap(null);
                        showPlaceholder();
                    }

                    @Override
                    public void onResponse(final ImageLoader.ImageContainer response,
                                           boolean isImmediate) {
                        // An immediate response delivered during a layout pass
                        // is deferred by posting it back to the main thread.
                        if (isImmediate && isInLayoutPass) {
                            // Setting the image inside onLayout would request another layout
                            // mid-pass. The posted call passes false, so it applies directly.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    onResponse(response, false);
                                }
                            });
                            return;
                        }
                        // An immediate response with no cached bitmap arrives with null here and
                        // keeps the placeholder.
                        if (response.getBitmap() != null) {
                            Bitmap bitmap = response.getBitmap();
                            imageView.setImageBitmap(bitmap);
                            hideLoading();
                            return;
                        }
                        imageView.setImageBitmap(null);
                        showPlaceholder();
                    }
                });
        // The container is kept so later calls can compare URLs and cancel the request.
        imageContainer = newContainer;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        loadImage(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops callbacks into a detached view. Clearing the container makes the next
        // layout issue a fresh request.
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

    private void showPlaceholder() {
        loadingView.setVisibility(VISIBLE);
        if (roundedCorner) {
            setBackgroundResource(R.drawable.fans_default_loading_imageview);
        } else {
            setBackgroundColor(getResources().getColor(R.color.AD_gray));
        }
    }

    private void hideLoading() {
        loadingView.setVisibility(GONE);
        setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Draws a black rounded rectangle with a 10px radius, then SRC_IN keeps the bitmap's pixels
     * only inside it. Any exception returns the input as is; a null input therefore returns null.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        float roundPx = 10;
        Bitmap newBmp = null;
        try {
            newBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBmp);

            int color = 0xff000000;
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);

            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, src, rect, paint);
        } catch (Exception e) {
            newBmp = bitmap;
        }
        return newBmp;
    }

}
