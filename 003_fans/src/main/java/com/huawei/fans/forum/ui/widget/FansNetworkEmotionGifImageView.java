package com.huawei.fans.forum.ui.widget;

import com.huawei.fans.forum.request.ByteArrayRequest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.forum.R;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * <ul>
 * An ImageView that loads a gif image from the network and shows it as its background
 * </ul>
 */
public class FansNetworkEmotionGifImageView extends ImageView {
	
	/**
	 * Set by setImageUrl. It must be non-null whenever a non-empty URL is set, because loadImage
	 * adds the request to it without a check.
	 */
	private RequestQueue requestQueue;
	
	/**
	 * Holds at most one request. It is cancelled and replaced on each load and cancelled on
	 * detach. It is not cleared when the load finishes.
	 */
	private ByteArrayRequest gifRequest;

    /** The URL of the network image to load */
    private String imageUrl;

    /**
     * Resource ID of the image to be used as a placeholder until the network
     * image is loaded.
     */
    private int defaultImageResId = R.drawable.ic_huafans_diable;

    /**
     * Resource ID of the image to be used if the network response fails.
     */
    private int errorImageResId = R.drawable.ic_huafans_diable;

    public FansNetworkEmotionGifImageView(Context context) {
        this(context, null);
    }

    public FansNetworkEmotionGifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The placeholder is shown only here. A later setDefaultImageResId does not change what is
     * displayed.
     */
    public FansNetworkEmotionGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        showDefaultImage();
    }

    /**
     * Sets URL of the image that should be loaded into this view. Loading
     * starts when the view is attached to a window.
     * 
     * @param url
     *            The URL that should be loaded into this ImageView.
     * @param requestQueue
     *            RequestQueue that will be used to make the request.
     */
    public void setImageUrl(String url, RequestQueue requestQueue) {
        // This only stores the values. Loading begins in onAttachedToWindow, so an already
        // attached view does not load until it is attached again.
        imageUrl = url;
        this.requestQueue = requestQueue;
    }

    /**
     * Sets the default image resource ID to be used for this view until the
     * attempt to load it completes.
     */
    public void setDefaultImageResId(int defaultImage) {
        defaultImageResId = defaultImage;
    }
    
    /**
     * A value of 0 clears the background on failure instead of showing an image.
     */
    public void setErrorImageResId(int errorImage) {
        errorImageResId = errorImage;
    }

    /**
     * Starts loading the image for the view, cancelling any pending request.
     */
    void loadImage(boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();
        boolean isFullyWrapContent = false;

        boolean wrapWidth = false, wrapHeight = false;
        if (getLayoutParams() != null) {
            wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (wrapWidth && wrapHeight) {
            isFullyWrapContent = true;
        }

        // A null or empty URL shows the error image and sends no request.
        if (TextUtils.isEmpty(imageUrl)) {
            showErrorImage();
            return;
        }
        
        // Cancelling the previous request keeps a late response from replacing the image for the
        // new URL.
        if(gifRequest != null) {
        	gifRequest.cancel();
        	gifRequest = null;
        }
        	gifRequest = new ByteArrayRequest(Request.Method.GET, imageUrl, new Response.Listener<byte[]>() {

				@Override
				public void onResponse(byte[] arg0) {
					// The bytes are decoded as a GIF. A decode failure shows the same error image
					// as a network error.
					try {
						GifDrawable drawable = new GifDrawable(arg0);
						showDrawable(drawable);
					} catch (IOException e) {
						showErrorImage();
					}
				}
            }, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					showErrorImage();
				}
            });
            requestQueue.add(gifRequest);
    }

    /**
     * A resource id of 0 means no background.
     */
    private void showDefaultImage() {
        if (defaultImageResId != 0) {
        	setBackgroundCompat(getResources().getDrawable(defaultImageResId));
        } else {
        	setBackgroundCompat(null);
        }
    }

    private void showErrorImage() {
        if (errorImageResId != 0) {
        	setBackgroundCompat(getResources().getDrawable(errorImageResId));
        } else {
        	setBackgroundCompat(null);
        }
        invalidate();
    }

    private void showDrawable(Drawable drawable) {
        if (drawable != null) {
        	setBackgroundCompat(drawable);
        } else {
        	setBackgroundCompat(null);
        }
        invalidate();
    }

    /**
     * setBackground exists only from API 16 (JELLY_BEAN). Older versions use
     * setBackgroundDrawable, and the version check is why the lint warning is suppressed.
     */
    @SuppressLint("NewApi")
    private void setBackgroundCompat(Drawable drawable) {
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    		setBackground(drawable);
    	} else {
    		setBackgroundDrawable(drawable);
    	}
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * Each attach starts a fresh load, which pairs with the cancel in onDetachedFromWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        loadImage(false);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // gifRequest stays non-null after a finished load, so detaching also clears a loaded GIF
        // background. It is reloaded on the next attach.
        if (gifRequest != null) {
        	gifRequest.cancel();
            setBackgroundCompat(null);
            gifRequest = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

	/**
	 * The view never consumes touches, so every event goes to the parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	
}
