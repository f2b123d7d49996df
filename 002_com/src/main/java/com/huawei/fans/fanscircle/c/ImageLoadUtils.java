/*
 * Loads network images into ImageViews through a Volley ImageLoader, with placeholder, error and
 * no-picture backgrounds. loadImage first cancels whatever request the view's tag still points to,
 * builds a Bitmap callback, sizes the view and hands off to startImageRequest. startImageRequest
 * tags the view with the new URL, records the pending container in the caller's request map and
 * routes Volley's answers to the callback. The caller owns the loaded-URL set and request maps and
 * reuses them across calls; cancelAllRequests cancels every entry and empties both maps.
 */
package com.huawei.fans.fanscircle.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.utils.SPHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Loads Volley images into ImageViews. A view's tag holds the URL it last asked for, and
 * imageRequests maps each URL and view pair to its pending container.
 */
public class ImageLoadUtils {


    /**
     * The no-picture colour sits behind placeholder and error icons; the transparent colour sits
     * behind a loaded bitmap.
     */
    public static final int NO_PIC_BACKGROUND = R.color.forum_no_pic_mode_backgroud_color;
    public static final int TRANSPARENT_BACKGROUND = R.color.forum_backgroud_color_transparent;

    /**
     * 占位图
     */
    private static final int PLACEHOLDER_IMAGE = R.drawable.ic_huafans_diable;

    /**
     * 错误图
     */
    private static final int ERROR_IMAGE = R.drawable.ic_huafans_diable;

    private static final float DIM_ALPHA = 0.45f;

    //无图模式键值
    private final static String NO_PIC_KEY = "no_picture_module";

    /**
     * onPlaceholder runs before the request is sent, and only for a URL that has not loaded
     * before; onResult reports the outcome, with a null bitmap on error.
     */
    public interface LoadCallback<T> {
        void onResult(boolean isSuccess, T t);
        void onPlaceholder();
        void onDone();
    }

    public interface ImageDecorator {
        void decorate(ImageView imageView);
    }


    /**
     * 取消所有网络请求
     */
    public static final  synchronized void cancelAllRequests(HashMap<String, ImageLoader.ImageContainer> requests,HashMap<String,Request> gifs){

        // Each pending request is cancelled before its map is cleared; a null map is skipped, so
        // either argument may be null.
        if (gifs != null) {
            Iterator<Map.Entry<String, Request>> iterator = gifs.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = iterator.next();
                String key = (String) entry.getKey();
                Request request = (Request) entry.getValue();
                request.cancel();
            }
            gifs.clear();
        }

        if(requests != null){

            Iterator<Map.Entry<String, ImageLoader.ImageContainer>> iterator = requests.entrySet().iterator();


            while (iterator.hasNext()) {
                Map.Entry entry = iterator.next();
                String key = (String) entry.getKey();
                ImageLoader.ImageContainer request = (ImageLoader.ImageContainer) entry.getValue();
                request.cancelRequest();
            }

            requests.clear();
        }

    }


    /**
     * 图片下载
     * @param mImageLoader  加载器
     * @param url   下载地址
     * @param imageView //页面中需要展示的图片
     * @param listener  //点击图片的监听器
     * @param imageUrlLoadedSet 已经下载完成的图片记录
     * @param imageRequests 下载的图片请求
     * @param widthSize //下载图片的宽度
     * @param heightSize //下载图片的高度
     */
    public static final  void loadImage(ImageLoader mImageLoader,final String url, final ImageView imageView, final View.OnClickListener listener,final HashSet<String> imageUrlLoadedSet,final HashMap<String,ImageLoader.ImageContainer> imageRequests,int widthSize,int heightSize){


        // The tag still holds the URL this view asked for last time, as when a list row is reused;
        // that request is found under the same URL and view key and cancelled before a new one
        // starts.
        if(imageView.getTag() != null && imageView.getTag() instanceof String) {
            String requestUrl = (String)imageView.getTag();
            if(requestUrl != null){
                ImageLoader.ImageContainer container = imageRequests.remove(requestKey(requestUrl, imageView));
                if(container != null){
                    container.cancelRequest();
                }
            }
        }

        final int backColor = imageView.getResources().getColor(NO_PIC_BACKGROUND);

        final int transparentColor = imageView.getResources().getColor(TRANSPARENT_BACKGROUND);

        LoadCallback<Bitmap> callback = new LoadCallback<Bitmap>() {
            @Override
            public void onPlaceholder() {
                applyScaleType(imageView, null);
                imageView.setImageResource( PLACEHOLDER_IMAGE);
                imageView.setBackgroundColor(backColor);
            }

            @Override
            public void onResult(boolean success, Bitmap result) {
                // A late answer for a URL the view no longer shows is dropped, because
                // startImageRequest retags the view on every load.
                if (isTagMatching(imageView, url)) {
                    // Only a bitmap with positive width and height counts; anything else,
                    // including an error, shows the error icon on the no-picture background. The
                    // click listener is attached only here, after startImageRequest cleared it, so
                    // a tap works only once the image has loaded.
                    if (success && result != null && result.getWidth() > 0 && result.getHeight() > 0) {
                        applyScaleType(imageView, result);
                        imageView.setImageBitmap(result);
                        imageView.setBackgroundColor(transparentColor);
                        imageView.setOnClickListener(listener);

                    } else {
                        applyScaleType(imageView, null);
                        imageView.setImageResource(ERROR_IMAGE);
                        imageView.setBackgroundColor(backColor);
                    }
                }
            }

            @Override
            public void onDone() {
            }

            // CENTER_CROP fills the view with a real bitmap; CENTER keeps the small placeholder or
            // error icon at its own size.
            private synchronized void applyScaleType(ImageView v, Bitmap bitmap) {
                if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    v.setScaleType(ImageView.ScaleType.CENTER);
                }
            }
        };
        // The view must already have layout params, or this throws; the same sizes are passed on
        // as Volley's maximum decode width and height.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();

        params.width = widthSize;
        params.height = heightSize;

        startImageRequest(mImageLoader,url, imageView,widthSize,heightSize,imageUrlLoadedSet,imageRequests, callback);
    }

    /**
     * 是否是无图模式
     */
    public static final boolean isNoPicMode(Context context){
        return SPHelper.getBoolean(SPHelper.getSpMySettings(context),NO_PIC_KEY);
    }


    private static final void startImageRequest(final ImageLoader mImageLoader,final String requestUrl, ImageView imageView,  int maxWidth,int maxHeight,final HashSet<String> imageUrlLoadedSet,final HashMap<String,ImageLoader.ImageContainer> imageRequests,final LoadCallback callback) {
        final String key = requestKey(requestUrl, imageView);
        // The tag is set before the request because Volley can answer synchronously from its
        // cache, and onResult compares against this tag.
        imageView.setTag(requestUrl);
        imageView.setOnClickListener(null);
        // only show the placeholder if this image hasn't been loaded before
        if (!imageUrlLoadedSet.contains(requestUrl) && callback != null) {
            callback.onPlaceholder();
        }

        // Volley's get may call onResponse at once, with a cached bitmap or a null one, before it
        // returns the container.
        ImageLoader.ImageContainer container = mImageLoader.get(requestUrl, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error ends the request: its entry leaves the map and the callback reports
                // failure with no bitmap.
                imageRequests.remove(key);
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
                // Only a URL that produced a bitmap joins the loaded set, which later lets
                // startImageRequest skip the placeholder for it.
                if (response.getBitmap() != null) {
                    if (!imageUrlLoadedSet.contains(response.getRequestUrl())) {
                        imageUrlLoadedSet.add(response.getRequestUrl());
                    }
                }

                // an immediate response without a bitmap is followed by the real one
                if (response.getBitmap() != null || !immediate) {
                    imageRequests.remove(key);
                    if (callback != null) {
                        callback.onResult(true, response.getBitmap());
                    }
                }
            }
        }, maxWidth, maxHeight);

        // The map is keyed by URL and view, so a second view asking for the same URL keeps its own
        // container.
        imageRequests.put(key, container);
    }

    /**
     * The identity hash, rather than equals, gives two views showing the same URL different keys;
     * a URL u and a view hashing to 1234 give "u#1234".
     */
    private static String requestKey(String url, View v) {
        return url + "#" + System.identityHashCode(v);
    }

    /**
     * A null tag never matches; any other tag is compared through its toString.
     */
    private static boolean isTagMatching(View v, String tag) {
        return v.getTag() != null && v.getTag().toString().equals(tag);
    }
}
