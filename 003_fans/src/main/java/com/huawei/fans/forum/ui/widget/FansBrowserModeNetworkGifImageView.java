/*
 * Downloads an image as raw bytes over a Volley queue and shows it as an animated GIF, with a
 * spinning loading drawable while fetching and an error drawable on failure. Attaching to a window
 * moves the view into the loading state. That state posts a task which shows the spinner, clears
 * click listeners, and sends the request. A response or error then moves it to the finished state.
 * Detaching cancels any request, clears the data and picture, and resets the state, so the next
 * attach reloads. The downloaded bytes are kept so savePicToPath can write the original file.
 */
package com.huawei.fans.forum.ui.widget;

import com.huawei.fans.forum.utils.BitmapUtils;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.request.ByteArrayRequest;
import com.huawei.fans.forum.utils.PathUtils;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class FansBrowserModeNetworkGifImageView extends ImageView {
	
	
	private static final int STATE_LOADING = 0x01;
	
	private static final int STATE_FINISHED = 0x02;
	
	/**
	 * Lets ObjectAnimator drive a RotateDrawable through its level, which runs from 0 to 10000
	 * across the drawable's rotation range.
	 */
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
	
	private ByteArrayRequest imageRequest;
	
	private RequestQueue requestQueue;
	
	private RotateDrawable loadingDrawable;
	
	private ObjectAnimator loadingAnimator;
	
	/**
	 * Null until a response arrives; cleared on detach when a request exists.
	 */
	private byte[] imageData;
	
	/**
	 * -1 matches neither state constant, so the first setState(STATE_LOADING) always counts as a
	 * change and runs updateByState.
	 */
	private int mState = -1;
	
	private OnClickListener clickToLoadListener = new View.OnClickListener() {
		
        @Override
        public void onClick(View v) {
        	if(imageUrl != null) {
        		FansLog.v("mClickToLoadImageListener mUrl:"+imageUrl);
                    // Records the URL in the static set held by FansNetworkImageView before the
                    // load restarts.
                    FansNetworkImageView.clickedUrls.add(imageUrl);
                    setState(STATE_LOADING);            
        	}
        }
    };
	
	public FansBrowserModeNetworkGifImageView(Context context) {
        this(context, null);
    }
	
	public FansBrowserModeNetworkGifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
	public FansBrowserModeNetworkGifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		errorImageResId = R.drawable.ic_huafans_diable;
		setScaleType(ScaleType.CENTER_INSIDE);
		initLoadingAnimation();
	}
	
    private void initLoadingAnimation() {	
    	loadingDrawable = (RotateDrawable) getResources().getDrawable(R.drawable.fans_img_loading_animation_list);
    	// One sweep from level 0 to 10000 takes 600 ms and repeats without limit, so the spinner
    	// keeps turning until stopLoadingAnimation calls end().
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
	 * Repeating the current state does nothing, so only real transitions trigger work.
	 */
	private void setState(int state) {
		if(mState != state) {
			mState = state;
			updateByState();        		
		}  
	}
	
	private void updateByState(){
		FansLog.v("updateByState mState:"+mState);
		switch (mState) {
		case STATE_LOADING:
			// Posting defers the work until after the current callback, such as
			// onAttachedToWindow, returns, so getWidth and getHeight may already be set when
			// loadImageIfNecessary checks them.
			post(new Runnable() {
				
				@Override
				public void run() {
					showLoadingImage();
					// Null with isParent true removes the click listeners from both the parent and
					// this view while loading.
					setActureOnClickListener(null, true);
					loadImageIfNecessary(false);
				}
			});
			break;
		}

	}  
    
    
    /**
     * Only stores the values; loading starts at the next attach, and loadImageIfNecessary adds to
     * this queue, so it must be set before attaching.
     */
    public void setImageUrl(String url, RequestQueue requestQueue) {
    	this.imageUrl = url;
    	this.requestQueue = requestQueue;
    }
    
    /**
	 * Sets the image resource shown when loading fails.
	 */
	public void setErrorImageResId(int errorImage) {
		errorImageResId = errorImage;
	}
	
	/**
	 * Loads the image for the view.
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
		// For example, a view sized 0 by 0 with match_parent params shows the error image, while
		// one with wrap_content for both width and height goes on to load.
		if (width == 0 && height == 0 && !isFullyWrapContent) {
			showErrorImage();
			return;
		}

		// if the URL to be loaded in this view is empty, show the error image.
		if (TextUtils.isEmpty(imageUrl)) {
			showErrorImage();
			return;
		}
		
		// The pre-existing content of this view didn't match the current URL. Load the new image
		// from the network.
		if(imageRequest != null) {
			// Keeps at most one request in flight, so an older response cannot replace the newer
			// image.
			imageRequest.cancel();
			imageRequest = null;
		}
        
		imageRequest = new ByteArrayRequest(Request.Method.GET, imageUrl, new Response.Listener<byte[]>() {

            @Override
            public void onResponse(byte[] response) {
                FansLog.v("loadImageIfNecessary onResponse");
                try {
                    imageData = response;
                    // Bytes that are not a valid GIF make the constructor throw, which the catch
                    // turns into the error image.
                    GifDrawable  gifFromByte = new GifDrawable(response);
                    setSuccessImage(gifFromByte);
                } catch (Exception e) {
                    showErrorImage();
                }
            }
            
        }, new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {            
                FansLog.e("loadImageIfNecessary onErrorResponse" + error);           
                showErrorImage();
              }
        });
        
        requestQueue.add(imageRequest);
			
	}
	
    private void showLoadingImage() {
    	FansLog.v("setDefaultLoadingImageOrNull ");
		
				if (loadingDrawable != null) {
					setImageDrawable(loadingDrawable);
					startLoadingAnimation();
				} else {
					setImageBitmap(null);
				}
	}
	
	private void showErrorImage() {
		FansLog.v("setErrorImageOrNull");		
		// An id of 0 means no error image, so the view is left empty.
		if (errorImageResId != 0) {
			applyDrawable(getResources().getDrawable(errorImageResId));
			stopLoadingAnimation();
		} else {
			applyDrawable(null);
		}
		invalidate();
		// Leaving STATE_LOADING here lets a later setState(STATE_LOADING) start a fresh load.
		setState(STATE_FINISHED);
	}
    
    private void setSuccessImage(Drawable gifFromByte){
		FansLog.v("setSuccessImageBitmapOrNull ");
    	if(gifFromByte != null) {   		
    		applyDrawable(gifFromByte);
    		stopLoadingAnimation();
    	} else {
			applyDrawable(null);
		}
    	invalidate();
    	setState(STATE_FINISHED);    	
    }
    
	private void applyDrawable(Drawable d) {
				setImageDrawable(d);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
    	FansLog.v("onAttachedToWindow mUrl:"+imageUrl);
    	
		// Every attach starts a load. Detach resets mState, so reattaching reloads.
		setState(STATE_LOADING);			
		
        super.onAttachedToWindow();
    }
	
    @Override
    protected void onDetachedFromWindow() {
    	// Data and picture are cleared only when a request exists; stopping the animation and
    	// resetting the state happen on every detach.
    	if(imageRequest != null) {
    		imageRequest.cancel();
    		imageData =  null;
        	applyDrawable(null);
    		imageRequest = null;
    	}
    	stopLoadingAnimation();
    	// Assigned directly rather than through setState, so no work runs, and the next attach's
    	// setState(STATE_LOADING) is seen as a change.
    	mState = -1;
    	
        super.onDetachedFromWindow();
    }
    
    @Override      
    protected void drawableStateChanged() {     
       super.drawableStateChanged();     
       invalidate();    
    }  
    
    /**
     * True puts the same listener on the parent and this view; false clears the parent's listener
     * and sets it only here. The cast requires the parent to be a ViewGroup.
     */
    public void setActureOnClickListener(OnClickListener l, boolean isParent) {
    	if(isParent) {
    		((ViewGroup)getParent()).setOnClickListener(l);
    		super.setOnClickListener(l);
    	} else {
    		((ViewGroup)getParent()).setOnClickListener(null);
    		super.setOnClickListener(l);
    	}
    }
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Touches are never consumed here, so they pass up to the parent, which can hold the click
    	// listener.
    	return false;
    }
    
    /**
     * Returns SAVE_RESULT_NO_IMAGE when no bytes were downloaded, and SAVE_RESULT_FAILED when
     * saveBytes returns false. Otherwise it returns SAVE_RESULT_SUCCESS, which includes the case
     * where a file already exists at path. The bytes are written to the save directory under a
     * name derived from the URL.
     */
    public int savePicToPath(String path) {
    	int result = FansBrowserModeNetworkImageView.SAVE_RESULT_SUCCESS;
    	if (imageData != null) {
    		FansLog.v("savePicToPath");
    		File f = new File(path);
        	if(!f.exists()) {		
        		if(!BitmapUtils.saveBytes(PathUtils.getSaveDir(), PathUtils.getFileName(imageUrl), imageData, getContext())) {
					result = FansBrowserModeNetworkImageView.SAVE_RESULT_FAILED;
				}
        	}
		} else {
			 result = FansBrowserModeNetworkImageView.SAVE_RESULT_NO_IMAGE;
		}
    	return result;
    	
    }
}
