/*
 * A RelativeLayout that paints its own background either with a blurred cut of the system
 * wallpaper, matching the screen area the view covers, or with the flat color R.color.my_tab_bg.
 * The blur is chosen only when PluginBaseApplication.judgeEmui3 returns true and judgeEmui4
 * returns false. The background is recomputed on every layout pass. It is also recomputed when
 * onBlurWallpaperChanged posts a message to a handler bound to the main looper.
 */
package com.huawei.fans.myusercenter.view;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.android.app.WallpaperManagerEx;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.R;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

/**
 * 自定义控件，当背景为模糊图 设置背景时
 */
public class HwBlurRelativeLayout extends RelativeLayout {

    /**
     * The last background built by setBlurWallpaperBackground.
     */
    private Drawable mDrawable;
    private WallpaperManager mWallpaperManager;


    public HwBlurRelativeLayout(Context context) {
        super(context);
        init();
    }

    public HwBlurRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HwBlurRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("ServiceCast")
    public void init() {
        mWallpaperManager = (WallpaperManager) getContext().getSystemService(Context.WALLPAPER_SERVICE);
        initHandler(getContext().getMainLooper());
    }

    private Handler mHandler;
    private static final int MSG_RESET_BLURWALLPAPER = 1;

    @SuppressLint("HandlerLeak")
    private void initHandler(Looper looper) {
        // Bound to the main looper, so the background is always set on the UI thread whichever
        // thread posts the message.
        mHandler = new Handler(looper) {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_RESET_BLURWALLPAPER:
                        synchronized (this) {
                            setBlurWallpaperBackground();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Safe to call from any thread; the actual work is deferred to the handler on the main looper.
     */
    public void onBlurWallpaperChanged() {
        //Re-apply the blurred wallpaper background on the handler's thread
        mHandler.sendEmptyMessage(MSG_RESET_BLURWALLPAPER);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recomputing after every layout keeps the blurred region aligned with the view after it
        // moves or resizes.
        setBlurWallpaperBackground();
    }

    @SuppressLint("NewApi")
    public void setBlurWallpaperBackground() {
        int[] loc = new int[2];
        this.getLocationOnScreen(loc);
        int screenW = getResources().getDisplayMetrics().widthPixels;
        // Folds the x position back into one screen width, for example x 1200 on a 1080-pixel
        // screen becomes 120.
        loc[0] %= screenW;
        Rect rect = new Rect(loc[0], loc[1], loc[0] + getWidth(), loc[1] + getHeight());
        // A view that has not yet been measured has zero width or height and keeps its current
        // background.
        if (rect.width() > 0 && rect.height() > 0) {
            if (PluginBaseApplication.judgeEmui3(getContext()) &&
                    !PluginBaseApplication.judgeEmui4(getContext())) {
                FansLog.v("getBlurBitmap");
                Bitmap bitmap = WallpaperManagerEx.getBlurBitmap(mWallpaperManager, rect);
                mDrawable = new BitmapDrawable(getResources(), bitmap);
            } else {
                mDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.my_tab_bg));
            }

            if (mDrawable != null) {
                setBackgroundDrawable(mDrawable);
            }
        }
    }
}
