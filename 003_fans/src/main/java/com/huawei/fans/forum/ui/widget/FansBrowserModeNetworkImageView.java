package com.huawei.fans.forum.ui.widget;

import uk.co.senab.photoview.PhotoView;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.RotateDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.utils.BitmapUtils;
import com.huawei.fans.forum.utils.ImageConfig;
import com.huawei.fans.forum.utils.PathUtils;

import java.io.File;
import java.util.HashSet;

/**
 * PhotoView that fetches a bitmap through Volley's ImageLoader when attached, shows a rotating
 * loading drawable, and fits small images to the view.
 */
public class FansBrowserModeNetworkImageView extends PhotoView {
	
	/**
	 * Save result codes: 0 means success and the negative values mean failure. The GIF view
	 * returns the same codes.
	 */
	public static final int SAVE_RESULT_SUCCESS =  0x00;
	public static final int SAVE_RESULT_NO_IMAGE = -0x01;
	public static final int SAVE_RESULT_FAILED = -0x02;
	
	private static final int STATE_LOADING = 0x01;
	
	private static final int STATE_FINISHED = 0x02;
	
	/**
	 * A set of URLs that should be "click to load" instead of loading automatically.
	 */
	private static final HashSet<String> clickToLoadUrls = new HashSet<String>();
	
    private static final Property<RotateDrawable, Integer> ROTATE_DRAWABLE_LEVEL = new Property<RotateDrawable, Integer>(Integer.class, "RotateDrawableProperty") {
		
    	@Override
    	public Integer get(RotateDrawable drawable) {
    		FansLog.v("RotateDrawableProperty get:"+drawable.getLevel());
    		return drawable.getLevel();
    	}

    	@Override
    	public void set(RotateDrawable drawable, Integer value) {
    		FansLog.v("RotateDrawableProperty set:"+value);
    		drawable.setLevel(value);
    	}
    };
    
	private String imageUrl;
	
	private int errorImageResId;
	
	private ImageLoader imageLoader;
	
	private RotateDrawable loadingDrawable;
	
	private ObjectAnimator loadingAnimator;
	
	/**
	 * -1 matches neither state, so the first setState(STATE_LOADING) always triggers a load.
	 */
	private int mState = -1;
	
	private ImageContainer imageContainer;
	
	private Bitmap bitmap = null;
	
	public FansBrowserModeNetworkImageView(Context context) {
		this(context, null);
	}

	public FansBrowserModeNetworkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FansBrowserModeNetworkImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		errorImageResId = R.drawable.ic_huafans_diable;
		initLoadingAnimation();
	}
	

	private void initLoadingAnimation() {
		loadingDrawable = (RotateDrawable) getResources().getDrawable(R.drawable.fans_img_loading_animation_list);
		loadingAnimator = ObjectAnimator.ofInt(loadingDrawable, ROTATE_DRAWABLE_LEVEL, 0, 10000);
		loadingAnimator.setDuration(600);
		loadingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
	}

	private void startLoadingAnimation() {
		loadingAnimator.start();
	}

	private void stopLoadingAnimation() {
		loadingAnimator.end();
	}

	/**
	 * Repeating the current state does nothing. Detach resets the state, so a reattach during
	 * LOADING starts a new request.
	 */
	private void setState(int state) {
		if (mState != state) {
			mState = state;
			updateByState();
		}
	}

	private void updateByState() {
		FansLog.v("updateByState mState:" + mState);
		switch (mState) {
			case STATE_LOADING:
				// Posted so the work runs on a later UI pass, when width and height may already be
				// set. A 0x0 view that is not wrap-content both ways gets the error image.
				post(new Runnable() {

					@Override
					public void run() {
						showLoadingImage();
						loadImageIfNecessary(false);
					}
				});
				break;
		}

	}
    
    public void setImageUrl(String url, ImageLoader imageLoader) {
    	this.imageUrl = url;
    	this.imageLoader = imageLoader;
    }
    
	/**
	 * Loads the image for the view if it isn't already loaded.
	 * @param isInLayoutPass True if this was invoked from a layout pass, false otherwise.
	 */
	void loadImageIfNecessary(final boolean isInLayoutPass) {
		int width = getWidth();
		int height = getHeight();

		boolean wrapWidth = false, wrapHeight = false;
		if (getLayoutParams() != null) {
			wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
			wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		// if the view's bounds aren't known yet, and this is not a wrap-content/wrap-content
		// view, show the error image.
		boolean isFullyWrapContent = wrapWidth && wrapHeight;
		if (width == 0 && height == 0 && !isFullyWrapContent) {
			FansLog.v("setErrorImageOrNull width == 0 && height == 0");
			showErrorImage();
			return;
		}

		// if the URL to be loaded in this view is empty, cancel any old request and show the
		// error image.
		if (TextUtils.isEmpty(imageUrl)) {
			if (imageContainer != null) {
				imageContainer.cancelRequest();
				imageContainer = null;
			}
			FansLog.v("setErrorImageOrNull mUrl isEmpty ");
			showErrorImage();
			return;
		}

		// if there was an old request in this view, check if it needs to be canceled.
		if (imageContainer != null && imageContainer.getRequestUrl() != null) {
			// When a container for the same URL exists, no new request is made.
			if (imageContainer.getRequestUrl().equals(imageUrl)) {
				// if the request is from the same URL, return.
				FansLog.v("there was an old request ");
				setState(STATE_FINISHED);
				return;
			} else {
				// if there is a pre-existing request, cancel it if it's fetching a different URL.
				imageContainer.cancelRequest();
			}
		}

		// Calculate the max image width / height ignoring WRAP_CONTENT dimens; only logged.
		int maxWidth = wrapWidth ? 0 : width;
		int maxHeight = wrapHeight ? 0 : height;
		
        FansLog.v("loadImageIfNecessary maxWidth-maxHeight:"+maxWidth+"*"+maxHeight);
        FansLog.v("loadImageIfNecessary width-height:"+width+"*"+height);
        // The pre-existing content of this view didn't match the current URL. Load the new image
		// from the network.
		ImageContainer newContainer = imageLoader.get(imageUrl,
				new ImageListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (errorImageResId != 0) {
							FansLog.v("setErrorImageOrNull onErrorResponse ");
							showErrorImage();
						}
					}

					@Override
					public void onResponse(ImageContainer response, boolean isImmediate) {
						// ImageLoader calls onResponse right away with a null bitmap on a cache
						// miss, so only a real bitmap is shown.
						if (response.getBitmap() != null) {
							setSuccessImageBitmap(response.getBitmap());
						}
					}
				}, ImageConfig.getMaxWidth(), ImageConfig.getMaxHeight());

		// update the ImageContainer to be the new bitmap container.
		imageContainer = newContainer;
	}

	private void setParentBackground(int selector) {
		LinearLayout l = (LinearLayout) getParent();
		l.setBackgroundColor(selector);
	}

	private void showLoadingImage() {
		FansLog.v("setDefaultLoadingImageOrNull ");
		setScaleType(ScaleType.CENTER_INSIDE);
		if (loadingDrawable != null) {
			setImageDrawable(loadingDrawable);
			startLoadingAnimation();
		} else {
			setImageBitmap(null);
		}
	}

	private void showErrorImage() {
		FansLog.v("setErrorImageOrNull");
		if (errorImageResId != 0) {
			setImageResource(errorImageResId);
			stopLoadingAnimation();
		} else {
			setImageBitmap(null);
		}
		setState(STATE_FINISHED);
	}
	
	private void setSuccessImageBitmap(Bitmap response){
		FansLog.v("setSuccessImageBitmapOrNull ");
		setScaleType(ScaleType.CENTER_INSIDE);
		if(response != null) {
			FansLog.v("setSuccessImageBitmapOrNull bitmap:"+response.getWidth()+"*"+response.getHeight());
		    bitmap = response;
			setImageBitmap(response);
            // The view must already have its size here, because the zoom factor divides the view
            // dimensions by the bitmap dimensions.
            zoomToScreenSize(bitmap.getWidth(), bitmap.getHeight());
			stopLoadingAnimation();
		} else {
			setImageBitmap(null);
		}
		setState(STATE_FINISHED);
	}
		
	private void zoomToScreenSize(int bm_w, int bm_h) {
		FansLog.v("zoomToScreenSize bitmap:");
		float screen_w =  getWidth();
		float screen_h = getHeight();
		// Example: a 720x1280 bitmap in a 1080x1920 view gives k_w = k_h = 1.5, so the image is
		// scaled 1.5x about (0,0). A 300x400 bitmap gives k = 3.6, which is outside (1, 2], so no
		// zoom is applied.
		float k_w = screen_w/(float)bm_w;
		float k_h = screen_h/(float)bm_h;
		float k = Math.min(k_w, k_h);
		// Only moderate enlargement is applied. Images already as large as the view (k <= 1), or
		// needing more than 2x, keep their current scale.
		if(k <= 2 && k > 1) {
			setScale(k,0,0,false);
		}
	}
	
    @Override
    protected void onAttachedToWindow() {
    	FansLog.v("onAttachedToWindow mUrl:"+imageUrl);
		setState(STATE_LOADING);
		
        super.onAttachedToWindow();
    }
	
    @Override
    protected void onDetachedFromWindow() {
		FansLog.v("onDetachedFromWindow:"+imageUrl);
    	if(imageContainer != null) {
    		imageContainer.cancelRequest();
    		// The bitmap and its reference are dropped on detach, so savePicToPath returns
    		// NO_IMAGE until a new load finishes.
    		if(bitmap != null) {
    			bitmap.recycle();
    		}
			bitmap = null;
        	setImageBitmap(null);
        	imageContainer = null;    		
    	}
    	stopLoadingAnimation();
    	mState = -1;
    	
        // mState is reset, so the next attach moves to LOADING and reloads.
        super.onDetachedFromWindow();
    }
    
    @Override      
    protected void drawableStateChanged() {     
       super.drawableStateChanged();     
       invalidate();    
    } 
    
    private int getFansNetworkImageViewMaxWidth() {
    	Canvas c = new Canvas();
    	int maxOpenGlWidth=c.getMaximumBitmapWidth();
    	int min = maxOpenGlWidth/4;
    	return min;
    }
    
    /**
     * The set is static, so clearing it affects every instance.
     */
    public static void clearClickToLoadUrls() {
        clickToLoadUrls.clear();
    }
    
    /**
     * If a file already exists at path, nothing is written and SUCCESS is returned. With no bitmap
     * the result is NO_IMAGE. A failed write returns FAILED.
     */
    public int savePicToPath(String path) {
    	int result = SAVE_RESULT_SUCCESS;
    	if (bitmap != null) {
    		FansLog.v("savePicToPath");
    		File f = new File(path);
        	if(!f.exists()) {		
        		if(!BitmapUtils.saveBitmapFromCacheOrJpeg(imageUrl, PathUtils.getSaveDir(), PathUtils.getFileName(imageUrl), bitmap, getContext())) {
					result = SAVE_RESULT_FAILED;
				}
        	}
		} else {
			 result = SAVE_RESULT_NO_IMAGE;
		}
    	return result;
    	
    }


}
