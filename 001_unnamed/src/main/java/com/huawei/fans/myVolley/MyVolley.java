/*
 * Holds the process-wide Volley `RequestQueue`, `ImageLoader` and bitmap memory cache. `init` sets
 * them up once. Its queue runs over a `MyHurlStack` that carries the given auth policy, with a
 * disk cache of at most 90 MiB. The getters for the queue and the loader throw until `init` has
 * run. `isAvatar` lets the loader recognise avatar images on the app's own server.
 */
package com.huawei.fans.myVolley;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.myVolley.antiattack.AntiAttackAuthPolicy;

import java.io.File;

public final class MyVolley {

    private final static String DEFAULT_CACHE_DIR = "fans_volley";
    /**
     * 90 × 1024 × 1024 = 94,371,840 bytes.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = 90 * 1024 * 1024;
    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;
    private static BitmapLruCache mImageCache;
    /**
     * Makes `init` run once. Later calls ignore their context and policy arguments.
     */
    private static boolean mVolleyInit = false;
    private MyVolley() {
    }

    public static void init(Context context,AntiAttackAuthPolicy antiAttackAuthPolicy){
        if(!mVolleyInit){
            MyHurlStack myHurlStack = new MyHurlStack();
            myHurlStack.setDefaultAuthPolicy(antiAttackAuthPolicy);
            mRequestQueue = newRequestQueue(context, myHurlStack);

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int memClass = am.getMemoryClass();
            // `getMemoryClass` is in megabytes, and one sixth of it goes to the bitmap cache. For
            // example, 192 gives 1024×1024×192/6 = 33,554,432.
            int cacheSize = 1024 * 1024 * memClass / 6;
            mImageCache = new BitmapLruCache(cacheSize);
            // The loader gets a callback that classifies URLs through `isAvatar`.
            mImageLoader = new RounderImageLoader(mRequestQueue, mImageCache, new RounderImageLoader.FansAvatar() {
                @Override
                public Boolean isAvatarUrl(String url) {
                    return MyVolley.isAvatar(url);
                }
            });
            mVolleyInit = true;
        }
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }

    /**
     * A global ImageLoader using the shared RequestQueue.
     */
    public static ImageLoader getImageLoader() {
        if (mImageLoader != null) {
            return mImageLoader;
        } else {
            throw new IllegalStateException("ImageLoader not initialized");
        }
    }

    /**
     * Returns null before `init`, since unlike the other getters it does not check.
     */
    public static BitmapLruCache getImageCache() {
        return mImageCache;
    }

    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // A null stack gets HurlStack (every supported API level has it).
        if (stack == null) {
            stack = new HurlStack();
        }

        Network network = new BasicNetwork(stack);

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, DEFAULT_DISK_USAGE_BYTES),
                network);
        // Starts the queue's dispatcher threads. Each call builds and starts a separate queue, so
        // calling this directly does not reuse the shared one from `init`.
        queue.start();

        return queue;
    }

    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, null);
    }

    /**
     * True only for URLs that start with the configured server URL, contain "_avatar_" and end
     * with ".jpg". A URL on the same server that ends in ".png" returns false.
     */
    private static Boolean isAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            if (url.startsWith(FansCommon.getServerUrl())
                    && url.contains("_avatar_")
                    && url.endsWith(".jpg")) {
                return true;
            } else {
                return false;
            }
        }
    }
}
