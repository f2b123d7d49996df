package com.huawei.fans.forum.ui.widget;

import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.CommonUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import java.util.HashSet;

/**
 * A convenience class to accompany the {@link ImageLoader} to load images into
 * a {@link ImageView}.
 */
public class FansNetworkImageView extends ImageView {

    /**
     * The URL of the network image to load
     */
    private String url;

    /**
     * Resource ID of the image to be used as a placeholder until the network image is loaded.
     */
    private int defaultImageResId;
    
    private int noPicModeLoadingImageId;

    private int noPicModeInitImageId;

    /**
     * Resource ID of the image to be used if the network response fails.
     */
    private int errorImageResId;

    /**
     * Local copy of the ImageLoader.
     */
    private ImageLoader imageLoader;

    /**
     * Current ImageContainer. (either in-flight or finished)
     */
    private ImageContainer imageContainer;
    
    private boolean noPicMode = false;
    
    private int state = -1;
    
    protected static final HashSet<String> clickedUrls = new HashSet<String>();

    private static final int STATE_INIT = 0;

    private static final int STATE_LOADING = 1;

    private static final int STATE_ERROR = 2;
    
    private RotateAnimation loadingAnimation;
    
    private SharedPreferences prefs;

    private final static String PREFS_NAME = "fans_my_setttings";

    private final static String NO_PIC_MODE_PREF_KEY = "no_picture_module";

    private View.OnClickListener userClickListener = null;

    private View.OnClickListener clickToLoadListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(url != null){
                FansLog.v("mClickToLoadImageListener mUrl:" + url);
                clickedUrls.add(url);
                setState(STATE_LOADING);
            }
        }
    };

    private final Matrix imageMatrix = new Matrix();

    public FansNetworkImageView(Context context) {
        this(context, null);
    }
    
    

    public FansNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public FansNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        noPicMode = getCurrentPicMode();

        //初始状态的图片
        noPicModeInitImageId = R.drawable.ic_click;
        //加载进度图片
        noPicModeLoadingImageId = R.drawable.ic_loading_emui_small;
        errorImageResId = R.drawable.ic_huafans_diable;

        initAnimation();
    }

    private boolean getCurrentPicMode() {
        boolean currentPicMode = true;
        if(prefs != null){
            //true为无图，false为有图
            currentPicMode = prefs.getBoolean(NO_PIC_MODE_PREF_KEY, false);
        }
        return currentPicMode;
    }

    private void initAnimation() {
        loadingAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(600);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
    }

    private void startLoadingAnimation() {
        clearAnimation();
        startAnimation(loadingAnimation);
    }

    private void stopLoadingAnimation() {
        clearAnimation();
    }

    private void setState(int state) {
        if(this.state != state) {
            this.state = state;
            updateByState();
        }
    }

    private void updateByState() {
        FansLog.v("updateByState mState:" + state);
        switch (state) {
            case STATE_INIT:
                FansLog.v("updateByState mNoPicModeInitImageId:" + noPicModeInitImageId);
                post(new Runnable() {
                    @Override
                    public void run() {
                        setInitImageOrNull();
                        setActureOnClickListener(clickToLoadListener, true);
                    }
                });
                break;
            case STATE_LOADING:
                FansLog.v("updateByState mNoPicModeLoadingImageId:" + noPicModeLoadingImageId);
                post(new Runnable() {
                    @Override
                    public void run() {
                        setDefaultLoadingImageOrNull();
                        setActureOnClickListener(null, true);
                        loadImageIfNecessary(false);
                    }
                });
                break;
            case STATE_ERROR:
                FansLog.v("updateByState mLoadingAnimation:" + loadingAnimation);
                setActureOnClickListener(userClickListener, false);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the URL of the image and the loader used to fetch it. The image is loaded once the
     * view is attached to a window (or, in no-picture mode, after a click).
     *
     * @param url The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        this.url = url;
        this.imageLoader = imageLoader;
    }

    /**
     * Sets the default image resource ID to be used for this view until the attempt to load it
     * completes.
     */
    public void setDefaultImageResId(int defaultImage) {
        defaultImageResId = defaultImage;
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image
     * requested fails to load.
     */
    public void setErrorImageResId(int errorImage) {
        errorImageResId = errorImage;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     * @param isInLayoutPass True if this was invoked from a layout pass, false otherwise.
     */
    void loadImageIfNecessary(final boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();


        boolean wrapWidth = false, wrapHeight = false;

        if(getLayoutParams() != null){
            wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }


        // if the view's bounds aren't known yet, and this is not a wrap-content/wrap-content
        // view, hold off on loading; the layout pass will try again.
        boolean isFullyWrapContent = wrapWidth && wrapHeight;
        if (width == 0 && height == 0 && !isFullyWrapContent) {
            FansLog.v("loadImageIfNecessary width == 0 && height == 0");
            return;
        }


        // if the URL to be loaded in this view is empty, cancel any old requests and show the
        // error image.
        if (TextUtils.isEmpty(url)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            FansLog.v("setErrorImageOrNull mUrl isEmpty ");
            setErrorImageOrNull();
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            if (imageContainer.getRequestUrl().equals(url)) {
                FansLog.v("there was an old request ");
                setState(STATE_ERROR);
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                imageContainer.cancelRequest();
            }
        }

        // Calculate the max image width / height, using the display limits for WRAP_CONTENT dimens.
        int maxWidth = wrapWidth ? getFansNetworkImageViewMaxWidth():width;
        int maxHeight = wrapHeight ? getFansNetworkImageViewMaxHeight():height;

        // The pre-existing content of this view didn't match the current URL. Load the new image
        // from the network.
        ImageContainer newContainer = imageLoader.get(url,
                new ImageListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        FansLog.v("setErrorImageOrNull onErrorResponse ");
                        if (errorImageResId != 0) {
                            setErrorImageOrNull();
                        }
                    }
                    
                    @Override
                    public void onResponse(ImageContainer response,
                            boolean isImmediate) {
                        if (response.getBitmap() != null) {
                            setSuccessImageBitmapOrNull(response.getBitmap());
                        }
                    }

                }, maxWidth,
                maxHeight);

        // update the ImageContainer to be the new bitmap container.
        imageContainer = newContainer;
    }
    
    private void setParentLayoutParams(LinearLayout.LayoutParams layoutParams) {
        LinearLayout parent = (LinearLayout) getParent();
        parent.setLayoutParams(layoutParams) ;
    }
    
    private void setImageLayoutParams(LinearLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
    }
    
    private void setParentBackgroundColor(int color) {
        LinearLayout parent = (LinearLayout) getParent();
        parent.setBackgroundColor(color);
    }

    /**
     * Sets the loading or default image, or null if none is set.
     */
    private void setDefaultLoadingImageOrNull() {
        FansLog.v("setDefaultLoadingImageOrNull ");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(getContext(),98), CommonUtils.dpToPx(getContext(),98));
        params.topMargin = CommonUtils.dpToPx(getContext(),12);
        setParentLayoutParams(params);
        setParentBackgroundColor(getResources().getColor(R.color.forum_no_pic_mode_backgroud_color));
        imageMatrix.reset();
        setImageMatrix(imageMatrix);
        if (noPicMode) {
            if (noPicModeLoadingImageId != 0) {
                setImageResource(noPicModeLoadingImageId);
                startLoadingAnimation();
            } else {
                setImageBitmap(null);
            }
        } else {
            if (defaultImageResId != 0) {
                setImageResource(defaultImageResId);
            } else {
                setImageBitmap(null);
            }
        }

    }

    /**
     * Sets the error image, or null if none is set.
     */
    private void setErrorImageOrNull() {
        FansLog.v("setErrorImageOrNull");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(getContext(),98), CommonUtils.dpToPx(getContext(),98));
        params.topMargin = CommonUtils.dpToPx(getContext(),12);
        setParentLayoutParams(params);
        setParentBackgroundColor(getResources().getColor(R.color.forum_no_pic_mode_backgroud_color));
        imageMatrix.reset();
        setImageMatrix(imageMatrix);
        if (errorImageResId != 0) {
            setImageResource(errorImageResId);
            stopLoadingAnimation();
        } else {
            setImageBitmap(null);
        }
        invalidate();
        setState(STATE_ERROR);
    }

    /**
     * Sets the loaded bitmap scaled to the available width, or null if there is none.
     */
    private void setSuccessImageBitmapOrNull(Bitmap bitmap) {
        FansLog.v("setSuccessImageBitmapOrNull ");


        if(bitmap != null) {
            int maxImageWidth = getFansNetworkImageViewMaxWidth();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = CommonUtils.dpToPx(getContext(), 12);
            if(bitmap.getWidth() > maxImageWidth || bitmap.getHeight() > maxImageWidth) {
                params.width = maxImageWidth;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }

            setParentLayoutParams(params);
            setParentBackgroundColor(getResources().getColor(R.color.forum_backgroud_color_transparent));

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int screenWidth = getFansNetworkImageViewMaxWidth();

            float scale = (float)screenWidth / bitmapWidth;
            // scale up to the available width unless the image is very narrow
            if (scale <= 2.5) {
                int newImageViewWidth = screenWidth;
                int newImageViewHeight = (int) (bitmapHeight * scale);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(newImageViewWidth, newImageViewHeight);

                setImageLayoutParams(imageParams);
                setScaleType(ScaleType.MATRIX);
                imageMatrix.postScale(scale, scale);
                setImageMatrix(imageMatrix);
            } else {
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                setImageLayoutParams(imageParams);
                setScaleType(ScaleType.MATRIX);
                imageMatrix.reset();
                setImageMatrix(imageMatrix);
            }

            setImageBitmap(bitmap);
            stopLoadingAnimation();
        } else {
            setImageBitmap(null);
        }
        invalidate();
        setState(STATE_ERROR);
    }

    /**
     * Sets the initial (click to load) image, or null if none is set.
     */
    private void setInitImageOrNull() {
        FansLog.v("setInitImageOrNull ");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(getContext(),98), CommonUtils.dpToPx(getContext(),98));
        params.topMargin = CommonUtils.dpToPx(getContext(),12);
        setParentLayoutParams(params);
        setParentBackgroundColor(getResources().getColor(R.color.forum_no_pic_mode_backgroud_color));
        imageMatrix.reset();
        setImageMatrix(imageMatrix);
        if (noPicModeInitImageId != 0) {
            setImageResource(noPicModeInitImageId);
            stopLoadingAnimation();
        } else {
            setImageBitmap(null);
        }
        invalidate();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (state == STATE_LOADING && imageContainer == null) {
            loadImageIfNecessary(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        FansLog.v("onAttachedToWindow mUrl:" + url);
        noPicMode = getCurrentPicMode();
        if (noPicMode) {
            if (clickedUrls.contains(url)) {
                setState(STATE_LOADING);
            } else {
                setState(STATE_INIT);
            }
        } else {
            setState(STATE_LOADING);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        FansLog.v("onDetachedFromWindow:");
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            imageContainer.cancelRequest();
            setImageBitmap(null);
            // also clear out the container so we can reload the image if necessary.
            imageContainer = null;
        }
        state = -1;

        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * Stores the listener; it is applied once loading has finished.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        userClickListener = l;
    }


    public void setActureOnClickListener(View.OnClickListener l, boolean isParent) {
        if(isParent) {
            ((ViewGroup)getParent()).setOnClickListener(l);
            super.setOnClickListener(l);
        } else {
            ((ViewGroup)getParent()).setOnClickListener(null);
            super.setOnClickListener(l);
        }
    }

    /**
     * 获取当前可显示的最大宽度
     */
    private int getFansNetworkImageViewMaxWidth() {
        // 获取手机屏幕宽度
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int maxImageWidth = displayMetrics.widthPixels - CommonUtils.dpToPx(getContext(), 36);
        return maxImageWidth;
    }

    /**
     * 获取当前可显示的最大高度
     */
    private int getFansNetworkImageViewMaxHeight() {
        return ForumUtils.getMaxImageHeight();
    }

    public static void clearClickedUrls() {
        clickedUrls.clear();
    }

}
