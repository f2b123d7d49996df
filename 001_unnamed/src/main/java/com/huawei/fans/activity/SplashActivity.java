/*
 * Shows a full-screen splash screen, asks the server whether a start-up advertisement exists, and
 * either shows that ad for a few seconds or moves on to MainActivity. The first onResume builds
 * the views and sends the ad request. The response is compared with the last shown ad kept in
 * SharedPreferences, and a new or changed ad is passed through mHandler, which loads it as a
 * bitmap with the Volley ImageLoader or as raw bytes decoded into a GifDrawable. Several delayed
 * runnables each call goHome, which navigates only while the active flag is set, so these timers
 * move the app on when requests fail or stall.
 */
package com.huawei.fans.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.R;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.logic.bean.AdsBean;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.util.RequestByteArray;

import java.io.IOException;
import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifDrawable;

/**
 * App首页闪屏广告
 *
 */
public class SplashActivity extends Activity implements OnClickListener {

    /**
     * What-code of the only message mHandler acts on; it is sent once the ad metadata says an ad
     * should be shown.
     */
    private static final int MSG_DATA_LOADED = 74565;

    private ImageView ivSplash;

    /**
     * goHome navigates only while this is true; onResume sets it and onPause clears it unless the
     * launch was a share.
     */
    private boolean active = false;
    
    /**
     * Set once an ad image is on screen; a later onResume then calls goHome at once instead of
     * waiting again.
     */
    private boolean isad = false;

    private TextView tvEnterIn;

    private MyRequestContainer requestContainer;

    /**
     * Starts as an empty bean and is replaced by the parsed server response before MSG_DATA_LOADED
     * can be sent.
     */
    private AdsBean mData = new AdsBean();

    /**
     * Set when the ad response arrives, so the 3-second fallback in initData no longer calls
     * goHome.
     */
    private boolean isLoadAD = false;

    /**
     * True once an ad image is displayed; it enables ad clicks on ivSplash and stops the
     * MSG_DATA_LOADED timer from leaving early.
     */
    private boolean isShowAD = false;

    private RequestByteArray mRequest;

    private RequestQueue mRequestQueue;
    
    /**
     * Set by onUserLeaveHint when the user leaves with the home key; the next onResume then arms a
     * 1-second exit timer.
     */
    private boolean isHome = false;
    
    /**
     * Value of the "mIsShareIntent" extra; the string "true" keeps active set through onPause.
     */
    String isShared;

	/**
	 * True from onCreate until onDestroy; postDelayed and the ad response check it so nothing new
	 * is queued after destruction.
	 */
	private boolean isActivityActive;
	
	Intent intent = null;
    
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_DATA_LOADED:
                    // An ad is shown only when hasadvert is 1 and an image URL exists; any other
                    // data leaves for MainActivity at once.
                    if (mData != null && mData.getHasadvert() == 1 && mData.getImgUrl() != null
                            && !"".equals(mData.getImgUrl()) && !TextUtils.isEmpty(mData.getImgUrl())) {
                        String imgUrl = mData.getImgUrl();
                        // URLs ending in ".gif" take the byte-array path so GifDrawable can
                        // animate them; other formats go through the ImageLoader bitmap path.
                        if (!imgUrl.endsWith(".gif")) {
                            getADImgFromNetWork(imgUrl);
                        } else {
                            getADGifImgFromNetWork(imgUrl);

                        }
                        // Gives the download 3 seconds; if no image is on screen by then the
                        // splash leaves without the ad, otherwise the download callback's own
                        // 3-second timer takes over.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FansLog.v("MSG_DATA_LOADED isShowAD:" + isShowAD);
                                if (!isShowAD) { // 当已经显示的时候，不在跳转
                                    goHome();
                                }
                            }

                        }, 3000);
                    } else {
                        FansLog.v("MSG_DATA_LOADED else:");
                        goHome();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are applied before setContentView, because
        // requestWindowFeature throws once content has been added.
        super.onCreate(savedInstanceState);
        isActivityActive = true;
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 4.4 及以上使用半透明状态栏和导航栏
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Without a launch intent the activity finishes without setting a layout.
        if (getIntent() == null) {
        	finish();
        } else {
            intent = getIntent();
            isShared = intent.getStringExtra("mIsShareIntent");
        	setContentView(R.layout.fans_splash_view);
        }
    }

    /**
     * ivSplash shows the default background until an ad arrives; both views send their clicks to
     * onClick.
     */
    private void initView() {
        tvEnterIn = (TextView) findViewById(R.id.tv_ads_skim);
        tvEnterIn.setOnClickListener(this);
        ivSplash = (ImageView) findViewById(R.id.iv_splash);
        ivSplash.setOnClickListener(this);
        ivSplash.setImageResource(R.drawable.splash_background);
    }

    /**
     * Sends the ad request and arms a 3-second fallback that leaves unless a response has been
     * received by then.
     */
    private void initData() {
        requestContainer = new MyRequestContainer();
        requestContainer.constructMyStringRequest(this, FansCommon.getBaseJsonUrl() + "&interface=getstartadvert",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            // response数据转换成AdsBean对象
                            AdsBean mNewAdsBean = AdsBean.parse(response);
                            // Last ad that was actually shown; with nothing saved it has dateline
                            // 0 and an empty image URL.
                            AdsBean mOldAdsBean = loadAdsData();
                            mData = mNewAdsBean;
                            isLoadAD = true;
                            // Example: a new dateline of 7,200,000 against a saved 0 gives an
                            // offset of 7,200,000, above the 3,600,000 threshold below, so the ad
                            // shows even with an unchanged image URL.
                            long timeOffset = mNewAdsBean.getDateline() - mOldAdsBean.getDateline();
                            // 有广告并且与上次广告时间间隔大于一小时
                            // 或者有广告并且广告图片和上次不同的时候
                            if ((mNewAdsBean.getHasadvert() == 1 && Math.abs(timeOffset) > 60 * 60 * 1000)
                                    || (mNewAdsBean.getHasadvert() == 1 && !mNewAdsBean.getImgUrl().equals(
                                            mOldAdsBean.getImgUrl()))) {
                            	// The message is only sent while the activity still exists.
                            	if (isActivityActive && mHandler != null) {
                            		mHandler.sendEmptyMessage(MSG_DATA_LOADED);
                            	}
                            } else {
                                // No new ad to show, so leave after 1 second.
                                postDelayed(new Runnable() {
                                     @Override public void run() { FansLog.v("showSplash data else"); goHome(); } },1000);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Request failed: leave after 1 second instead of waiting for the 3-second
                        // fallback.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                goHome();
                            }
                        }, 1000);
                    }
                }, true);

        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isLoadAD) {
                    goHome();
                }
            }
        }, 3000);
    }
    
    /**
     * Marks that the user pressed home, so onResume knows to arm the exit timer.
     */
    protected void onUserLeaveHint() {
    	isHome = true;
    	super.onUserLeaveHint();
    }

    @Override
    protected void onResume() {
        // Views, the ad request and its timers are set up on the first resume only; a later
        // resume arms a single timer to move on.
        boolean firstResume = requestContainer == null;
        if (firstResume) {
            initView();
            initData();
        }
        active = true;
        // After a home press or on any later resume, a 1-second timer moves on because the
        // first-resume timers may already have fired while goHome was inactive.
        if (isHome || !firstResume) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    FansLog.v("showSplash data else");
                    goHome();
                }
            },1000);
        }
        // An ad already shown leads straight to MainActivity on return.
        if (isad) {
        	goHome();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        FansLog.v("onDestroy");
        isActivityActive = false;
        isad = false;
        if (ivSplash != null) {
            ivSplash.setBackgroundDrawable(null);
            ivSplash.setImageDrawable(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (requestContainer != null) {
        	requestContainer.cancelAllRequest();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        // A share launch keeps active true, so timers still navigate while the activity is paused.
        if ("true".equals(isShared)) {
        	active = true;
        } else {
        	active = false;
        }
        super.onPause();
    }

    /**
     * Passes the launch intent's "LaucherIntent" extra on and marks the start as coming from the
     * splash; NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task. While active
     * is false the call does nothing.
     */
    final void goHome() {
    	if (active) {
            Intent intentMain = new Intent(this, MainActivity.class);
            Intent intent = getIntent().getParcelableExtra("LaucherIntent");
            intentMain.putExtra("LaucherIntent", intent);
            intentMain.putExtra("startfromsplash", true);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentMain);
            finish();
    	} 
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the splash without opening MainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_splash:
                // Clicks open the ad only after its image is shown and the click URL is non-empty:
                // MainActivity is started, then WebActivity with the URL and title on top of it.
                if (mData != null && isShowAD) {
                    String url = mData.getClickUrl();
                    if (TextUtils.isEmpty(url)) {
                        FansLog.v("click ads url is null");
                    } else {
                        goHome();
                        Intent in = new Intent();
                        in.setClass(getApplicationContext(), WebActivity.class);
                        FansLog.i("click ads url:" + url);
                        in.putExtra("url", url);
                        in.putExtra("title", mData.getTitle());
                        startActivity(in);
                        finish();
                    }
                } else {
                    FansLog.v("click ads data is null");
                }
                break;
            case R.id.tv_ads_skim:
                goHome();
                break;
            default:
                break;
        }

    }

    /**
     * Missing keys fall back to adid -1, hasadvert -1, dateline 0 and empty strings, so a first
     * run compares against a bean with no ad.
     */
    public AdsBean loadAdsData() {
        SharedPreferences sp = getSharedPreferences("public_ads_sava_data", Context.MODE_PRIVATE);
        AdsBean adsBean = new AdsBean();
        adsBean.setAdid(sp.getInt("adid", -1));
        adsBean.setClickUrl(sp.getString("link", ""));
        adsBean.setDateline(sp.getLong("dateline", 0));
        adsBean.setHasadvert(sp.getInt("hasadvert", -1));
        adsBean.setImgUrl(sp.getString("image", ""));
        adsBean.setTitle(sp.getString("title", ""));
        return adsBean;
    }

    /**
     * commit writes synchronously; "image_has_used" is stored here but never read back by
     * loadAdsData.
     */
    public void savaAdsData(AdsBean mNewAdsBean) {
        SharedPreferences sp = getSharedPreferences("public_ads_sava_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("adid", mNewAdsBean.getAdid());
        edit.putInt("hasadvert", mNewAdsBean.getHasadvert());
        edit.putString("link", mNewAdsBean.getClickUrl());
        edit.putLong("dateline", mNewAdsBean.getDateline());
        edit.putString("image", mNewAdsBean.getImgUrl());
        edit.putString("image_has_used", mNewAdsBean.getImgHasUsedUrl());
        edit.putString("title", mNewAdsBean.getTitle());
        edit.commit();
    }

    private void getADImgFromNetWork(String url) {
        // The listener holds the activity only weakly, so a pending image load does not keep it in
        // memory.
        ImageLoader imageLoader = MyVolley.getImageLoader();

        imageLoader.get(url, new AdImageLoadListener(this));
    }

    private void getADGifImgFromNetWork(String imgUrl) {

        // Cancels any earlier GIF request so only one download is in flight.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        if (mRequestQueue == null) {
            mRequestQueue = MyVolley.getRequestQueue();
        }
        mRequest = new RequestByteArray(Request.Method.GET, imgUrl, new Response.Listener<byte[]>() {

            @Override
            public void onResponse(byte[] response) {
                GifDrawable gifDrawable;
                try {
                    // If decoding fails, the default background returns and no timer is added; the
                    // 3-second MSG_DATA_LOADED timer then moves on.
                    gifDrawable = new GifDrawable(response);
                    ivSplash.setImageDrawable(gifDrawable);
                    // Same steps as the bitmap path: mark shown, reveal the skip text, save the ad
                    // as seen, set isad and keep it on screen for 3 seconds.
                    isShowAD = true;
                    tvEnterIn.setVisibility(View.VISIBLE);
                    savaAdsData(mData);
                    isad = true;
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            goHome();
                        }
                    }, 3000);
                } catch (IOException e) {
                    ivSplash.setImageResource(R.drawable.splash_background);
                    return;
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ivSplash.setImageResource(R.drawable.splash_background);
                Log.e("AdLoader", "loadImageIfNecessary onErrorResponse" + error);
            }
        });
        mRequestQueue.add(mRequest);
    }

    /**
     * Static, so it holds no implicit reference to the activity; all access goes through the weak
     * reference.
     */
    static class AdImageLoadListener implements ImageLoader.ImageListener {

        private WeakReference<SplashActivity> weakReferenceActivity;

        public AdImageLoadListener(SplashActivity activity) {
            weakReferenceActivity = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            FansLog.e("VolleyError error");
            if (weakReferenceActivity.get() != null) {
                weakReferenceActivity.get().goHome();
            }
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            final SplashActivity activity = weakReferenceActivity.get();
            // ImageLoader may first call back immediately with a null bitmap when the image is not
            // cached; that case does nothing here and the later callback with the bitmap shows it.
            if (response != null && !"".equals(response) && activity != null) {
                if (activity.ivSplash == null) {
                    FansLog.e("ad img view layout error");
                    activity.goHome();
                } else if (response.getBitmap() != null) {
                    FansLog.v("get ad img view : YES");
                    activity.isShowAD = true;
                    activity.ivSplash.setImageBitmap(response.getBitmap());
                    activity.tvEnterIn.setVisibility(View.VISIBLE);
                    activity.savaAdsData(activity.mData);
                    activity.isad = true;
                    activity.postDelayed(new Runnable() {
                        public void run() {
                            if (activity != null) {
                                activity.goHome();
                            }
                        }
                    }, 3000);
                }
            }
        }
    }

    /**
     * Posts only while the activity exists, so no runnable is queued after onDestroy has cleared
     * the handler.
     */
    private void postDelayed(Runnable runnable, long delyedTime) {
        if (isActivityActive && mHandler != null) {
            mHandler.postDelayed(runnable, delyedTime);
        }
    }
}
