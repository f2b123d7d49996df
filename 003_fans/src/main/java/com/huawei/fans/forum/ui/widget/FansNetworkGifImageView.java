/*
 * Shows an animated GIF fetched over the network and lets no-picture mode replace it with a
 * tap-to-load placeholder. onAttachedToWindow picks the INIT or LOADING state, and setState hands
 * that state to updateByState, which posts the matching UI work. The LOADING work shows a
 * placeholder, clears the click listeners and calls loadImageIfNecessary. That method sends a
 * Volley ByteArrayRequest whose response is decoded into a GifDrawable and set as the view's
 * background. Both success and failure end in STATE_ERROR. setImageUrl must supply the URL and
 * queue before the view is attached, and the parent must be a LinearLayout, whose size and
 * background each display step rewrites.
 */
package com.huawei.fans.forum.ui.widget;

import com.huawei.fans.forum.utils.CommonUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.request.ByteArrayRequest;
import pl.droidsonroids.gif.GifDrawable;

public class FansNetworkGifImageView extends ImageView{

    private String url;
    private int defaultImageResId;
    private int errorImageResId;
    private ByteArrayRequest request;
    private com.android.volley.RequestQueue requestQueue;
    private int noPicModeLoadingImageId;
    private int noPicModeInitImageId;
    /**
     * True means placeholders are shown until the user taps; it is re-read from preferences or the
     * forced mode on every attach.
     */
    private boolean noPicMode = false;
    private static final int STATE_INIT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    /**
     * -1 means no state yet, so the first setState call always differs from it and runs
     * updateByState.
     */
    private int state = -1;
    /**
     * Null means the shared preference decides the mode; once setCompulsivePicMode assigns a
     * value, that value overrides the preference in getCurrentPicMode.
     */
    private Boolean compulsivePicMode = null;

    private SharedPreferences prefs;
    private final static String PREFS_NAME = "fans_my_setttings";
    private final static String NO_PIC_MODE_PREF_KEY = "no_picture_module";
    private RotateAnimation loadingAnimation;

    /**
     * Records the URL in the static set owned by FansNetworkImageView, so a later attach of either
     * view type for the same URL goes straight to LOADING instead of showing the tap placeholder
     * again.
     */
    private View.OnClickListener clickToLoadListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(url != null){
                FansLog.v("mClickToLoadImageListener mUrl:" + url);
                FansNetworkImageView.clickedUrls.add(url);
                setState(STATE_LOADING);
            }
        }
    };

    public FansNetworkGifImageView(Context context) {
        this(context, null);
    }


    public FansNetworkGifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FansNetworkGifImageView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the same preferences file and key as FansNetworkImageView, so both views follow
        // one no-picture setting.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        noPicMode = getCurrentPicMode();

        //初始状态的图片
        noPicModeInitImageId = R.drawable.ic_click;
        //加载进度图片
        noPicModeLoadingImageId = R.drawable.ic_loading_emui_small;
        errorImageResId = R.drawable.ic_huafans_diable;

        initAnimation();
    }

    /**
     * Updates noPicMode at once, but the shown image only changes on the next state change or
     * attach.
     */
    public void setCompulsivePicMode(boolean mode) {
        compulsivePicMode = mode;
        noPicMode = mode;
    }

    /**
     * A missing preference key yields false (pictures shown); true is returned only when prefs is
     * null or the preference or forced mode says so.
     */
    private boolean getCurrentPicMode() {
        boolean currentPicMode = true;
        if(compulsivePicMode != null) {
            currentPicMode = compulsivePicMode;
        } else {
            if(prefs != null){
                //true为无图，false为有图
                currentPicMode = prefs.getBoolean(NO_PIC_MODE_PREF_KEY, false);
            }
        }
        return currentPicMode;
    }

    /**
     * One full turn about the view's centre every 600 ms, repeated until clearAnimation is called.
     */
    private void initAnimation() {
        loadingAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(600);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
    }

    private void startLoadingAnimation() {
        // Clearing first restarts the spin from 0 degrees instead of stacking on a running
        // animation.
        clearAnimation();
        startAnimation(loadingAnimation);
    }

    private void stopLoadingAnimation() {
        clearAnimation();
    }

    /**
     * Setting the current state again does nothing, so a second LOADING request while already
     * loading does not send another request.
     */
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
                // Both state branches post their work to the view's message queue, so the parent
                // changes run after the current call returns rather than inside it.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setInitImageOrNull();
                        // Passing true puts the tap-to-load listener on both the parent and this
                        // view.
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
                        // Removes the tap listener so further taps during loading do nothing.
                        setActureOnClickListener(null, true);
                        loadImageIfNecessary(false);
                    }
                });
                break;
            // Only logs; the drawable was already set by the method that moved the view into this
            // state.
            case STATE_ERROR:
                FansLog.v("updateByState mLoadingAnimation:" + loadingAnimation);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the URL of the image and the queue used to fetch it. The image is loaded once the
     * view is attached to a window (or, in no-picture mode, after a click).
     *
     * @param url The URL that should be loaded into this ImageView.
     * @param requestQueue RequestQueue to dispatch the request.
     */
    public void setImageUrl(String url, com.android.volley.RequestQueue requestQueue) {
        this.url = url;
        this.requestQueue = requestQueue;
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
     * Loads the image for the view.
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
        // Example: a 0x0 view with MATCH_PARENT width returns here, and onLayout retries later
        // because state is LOADING and request is still null; a 0x0 WRAP_CONTENT/WRAP_CONTENT view
        // goes on to load.
        if (width == 0 && height == 0 && !isFullyWrapContent) {
            return;
        }


        // if the URL to be loaded in this view is empty, show the error image.
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL shows the error image and ends in STATE_ERROR without sending
            // any request.
            setErrorImageOrNull();
            return;
        }

        // Cancelling stops Volley from delivering the older request's result, so only the newest
        // request updates the view.
        if(request != null) {
            request.cancel();
            request = null;
        }
        request = new ByteArrayRequest(Request.Method.GET, url, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] arg0) {
                FansLog.v("loadImageIfNecessary onResponse");
                GifDrawable drawable = null;
                try {
                    // Any exception while decoding the bytes as a GIF falls back to the error
                    // image.
                    drawable = new GifDrawable(arg0);
                    setSuccessImageDrawableOrNull(drawable);
                } catch (Exception e) {
                    setErrorImageOrNull();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                FansLog.e("loadImageIfNecessary onErrorResponse" + arg0);
                setErrorImageOrNull();
            }

        });
        // Needs the queue passed to setImageUrl; a null queue throws a NullPointerException here.
        requestQueue.add(request);
    }

    private void setParentLayoutParams(LinearLayout.LayoutParams layoutParams) {
        // The cast throws ClassCastException if the parent is not a LinearLayout.
        LinearLayout parent = (LinearLayout) getParent();
        parent.setLayoutParams(layoutParams);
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
        // Placeholder states size the parent to an 80dp square; for example, at density 3 that is
        // 240 by 240 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(getContext(),80), CommonUtils.dpToPx(getContext(),80));
        setParentLayoutParams(params);
        setParentBackgroundColor(getResources().getColor(R.color.forum_no_pic_mode_backgroud_color));
        // In no-picture mode the loading icon spins; otherwise the default image, if set, is shown
        // without animation.
        if (noPicMode) {
            if (noPicModeLoadingImageId != 0) {
                setBackgroundDrawableCompat(getResources().getDrawable(
                        noPicModeLoadingImageId));
                startLoadingAnimation();
            } else {
                setBackgroundDrawableCompat(null);
            }
        } else {
            if (defaultImageResId != 0) {
                setBackgroundDrawableCompat(getResources()
                        .getDrawable(defaultImageResId));
            } else {
                setBackgroundDrawableCompat(null);
            }
        }

    }

    /**
     * Sets the error image, or null if none is set.
     */
    private void setErrorImageOrNull() {
        FansLog.v("setErrorImageOrNull");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(getContext(),80), CommonUtils.dpToPx(getContext(),80));
        setParentLayoutParams(params);
        setParentBackgroundColor(getResources().getColor(R.color.forum_no_pic_mode_backgroud_color));
        if (errorImageResId != 0) {
            setBackgroundDrawableCompat(getResources().getDrawable(errorImageResId));
            stopLoadingAnimation();
        } else {
            setBackgroundDrawableCompat(null);
        }
        invalidate();
        // Moving from LOADING to STATE_ERROR runs updateByState, which in this state only logs.
        setState(STATE_ERROR);
    }

    /**
     * Sets the loaded drawable, or null if there is none.
     */
    private void setSuccessImageDrawableOrNull(Drawable drawable) {
        FansLog.v("setSuccessImageBitmapOrNull ");
        if(drawable != null) {
            // On success the parent wraps its content with a 12dp top margin and a transparent
            // background, so the GIF sets the size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = CommonUtils.dpToPx(getContext(), 12);
            setParentLayoutParams(params);
            setParentBackgroundColor(getResources().getColor(R.color.forum_backgroud_color_transparent));
            // The GIF is set as the background rather than the image content, like every other
            // drawable in this class.
            setBackgroundDrawableCompat(drawable);
            stopLoadingAnimation();
        } else {
            setBackgroundDrawableCompat(null);
        }
        invalidate();
        // Success also ends in STATE_ERROR, the same final state as failure; a later switch to
        // STATE_LOADING, by detach-and-attach or a tap, starts a new request.
        setState(STATE_ERROR);
    }

    /**
     * Sets the initial (click to load) image, or null if none is set.
     */
    private void setInitImageOrNull() {
        FansLog.v("setInitImageOrNull ");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(getContext(),80), CommonUtils.dpToPx(getContext(),80));
        setParentLayoutParams(params);
        setParentBackgroundColor(getResources().getColor(R.color.forum_no_pic_mode_backgroud_color));
        if (noPicModeInitImageId != 0) {
            setBackgroundDrawableCompat(getResources().getDrawable(
                    noPicModeInitImageId));
            stopLoadingAnimation();
        } else {
            setBackgroundDrawableCompat(null);
        }
        invalidate();
    }

    @SuppressLint("NewApi")
    private void setBackgroundDrawableCompat(Drawable drawable) {
        // setBackground exists from API 16; older releases use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Retries a load that was skipped because the view had no size yet; the null check means
        // only one request is sent per loading cycle.
        if (state == STATE_LOADING && request == null) {
            loadImageIfNecessary(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        FansLog.v("onAttachedToWindow mUrl:" + url);
        // Re-reading the mode on each attach means a changed preference applies to views that are
        // detached and attached again.
        noPicMode = getCurrentPicMode();
        if (noPicMode) {
            // Example: in no-picture mode, a URL tapped earlier loads right away, and any other
            // URL shows the tap placeholder.
            if (FansNetworkImageView.clickedUrls.contains(url)) {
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
        // Cancelling, clearing the background and resetting state to -1 makes the next attach
        // start loading again; when no request exists, state is left as it was.
        if(request != null) {
            request.cancel();
            setBackgroundDrawableCompat(null);
            request = null;
            state = -1;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        // 这个方法是在按钮按下和恢复的时候自动调用
        super.drawableStateChanged();
        invalidate();
    }


    /**
     * With isParent true the listener goes on both the parent and this view; with false the
     * parent's listener is cleared and only this view gets it. The parent must be a ViewGroup.
     */
    public void setActureOnClickListener(View.OnClickListener l,boolean isParent){
        if(isParent){
            ((ViewGroup)getParent()).setOnClickListener(l);
            super.setOnClickListener(l);
        }else{
            ((ViewGroup)getParent()).setOnClickListener(null);
            super.setOnClickListener(l);
        }
    }

    /**
     * Because this view never handles touches itself, taps go to the parent, which is why
     * setActureOnClickListener also registers the listener there.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touch events are never consumed by this view
        return false;
    }

    /**
     * 获取当前可显示的最大宽度
     */
    private int getFansNetworkImageViewMaxWidth() {
        // 获取手机屏幕宽度
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen width minus 50dp; for example, a 1080 px wide screen at density 3 gives 1080 -
        // 150 = 930 px.
        int maxImageWidth = displayMetrics.widthPixels - CommonUtils.dpToPx(getContext(), 50);
        return maxImageWidth;
    }

}
