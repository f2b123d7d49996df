/*
 * Loads local image files or video thumbnails into ImageViews one at a time on a background
 * thread, and keeps decoded bitmaps in an LRU cache bounded in bytes. The display methods run on
 * the UI thread: they show a placeholder, tag the view with its URL, and either set a cached
 * bitmap at once or push a request onto a pending stack. loadNext sends the newest request to
 * LoaderHandler on the image_loader thread, which decodes the image, caches it and posts the
 * bitmap to resultHandler. resultHandler applies the bitmap if the view still wants that URL, then
 * starts the next load.
 */
package com.huawei.fans.input.picture;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.huawei.fans.forum.utils.BitmapUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

public class ImageManager {
    /**
     * Single shared instance, created on the main thread by getInstance.
     */
    private static ImageManager instance;
    public static final String TAG = "ImageManager2";
    /**
     * Keyed by the URL, or for sized loads by the URL followed by width and height; sizeOf counts
     * bytes, so the bound set in the constructor is a byte budget.
     */
    public LruCache<String, Bitmap> memoryCache;
    /**
     * Requests waiting to load; as a stack it serves the newest request first, which favours the
     * views bound most recently. Access is guarded by synchronizing on the stack itself.
     */
    private Stack<ImageRef> pendingStack = new Stack<ImageRef>();
    /**
     * Created lazily by loadNext on the image_loader thread; null until the first request.
     */
    private Handler loaderHandler;
    /**
     * Requests already sent to the loader, in send order; with at most one load in flight it holds
     * at most one entry, so its head is the request a MSG_RESULT answers.
     */
    private Queue<ImageRef> loadingQueue = new LinkedList<ImageRef>();
    /**
     * False from sending MSG_LOAD until its MSG_RESULT is handled, which keeps loads strictly one
     * at a time.
     */
    private boolean isIdle = true;

    private static final int MSG_LOAD = 1;
    private static final int MSG_RESULT = 2;
    private static final int MSG_QUIT = 3;

    /**
     * Built with the no-argument Handler, so it binds to the looper of the thread that constructs
     * the manager, which getInstance forces to be the main thread; view updates therefore happen
     * there.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case MSG_RESULT:
                        // Removes the request this result answers even when the bitmap is null,
                        // keeping loadingQueue in step with the loads.
                        ImageRef img_info = loadingQueue.remove();
                        if (img_info != null && img_info.imageView != null && img_info.imageView.getTag() != null && img_info.url != null) {
                            if (msg.obj instanceof Bitmap) {
                                if (msg.obj == null) {
                                    break;
                                }
                                Bitmap bitmap = (Bitmap) msg.obj;
                                // The view may have been rebound to another URL while this load
                                // ran, as with recycled list rows, so the bitmap is set only when
                                // the tag still matches the request.
                                if (img_info.url.equals((String) img_info.imageView.getTag())) {
                                    setBitmap(img_info.imageView, bitmap, false);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // Reached for every message, so a failed decode still frees the loader for the next
            // request.
            isIdle = true;
            if (loaderHandler != null) {
                loadNext();
            }
        }
    };


    private ImageManager(Context context) {
        // The budget is the memory class in MB, capped at 32, divided by eight, in bytes. Example:
        // a memory class of 64 is capped to 32, giving 1024*1024*32/8 = 4,194,304 bytes; a memory
        // class of 24 gives 3,145,728 bytes.
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = activityManager.getMemoryClass();
        if (memClass > 32) {
            memClass = 32;
        }
        final int cacheSize = 1024 * 1024 * memClass / 8;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Bytes per row times rows, the pixel memory of the bitmap.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static synchronized ImageManager getInstance(Context context) {
        // Throws unless called on the main thread, because resultHandler, created in the
        // constructor, takes the calling thread's looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("Cannot instantiate outside UI thread.");
        }
        if (instance == null) {
            // Only the application context is kept, so the singleton does not hold on to an
            // Activity.
            instance = new ImageManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Shows imgUrl in imageView, loading it without a size (decoded for 720 by 1280) unless
     * cached. A view already tagged with the same URL is left alone, whether or not its image has
     * arrived. A negative defaultResId skips the placeholder step, and a null or empty URL leaves
     * the placeholder without changing the tag. A type of 1 makes the loader read the file as a
     * video and show its thumbnail.
     */
    public void display(ImageView imageView, String imgUrl, int defaultResId, int type) {
        if (imageView == null) {
            return;
        }
        if (imageView.getTag() != null && imageView.getTag().toString().equals(imgUrl)) {
            return;
        }
        if (defaultResId >= 0) {
            if (imageView.getBackground() == null) {
                imageView.setBackgroundResource(defaultResId);
            }
            imageView.setImageDrawable(null);
        }
        if (imgUrl == null || imgUrl.equals("")) {
            return;
        } else {
            // The tag is set before the lookup so that resultHandler can tell, when the load
            // finishes, whether the view still wants this URL.
            imageView.setTag(imgUrl);
        }
        Bitmap bitmap = memoryCache.get(imgUrl);
        if (bitmap != null) {
            setBitmap(imageView, bitmap, false);
        } else {
            enqueue(new ImageRef(imageView, imgUrl, defaultResId, type));
        }
    }

    /**
     * Same steps as display, but the loader decodes for width by height.
     */
    public void displayWithSize(ImageView imageView, String imgUrl, int width, int height, int defaultResId, int type) {
        if (imageView == null) {
            return;
        }
        if (imageView.getTag() != null && imageView.getTag().toString().equals(imgUrl)) {
            return;
        }
        if (defaultResId >= 0) {
            if (imageView.getBackground() == null) {
                imageView.setBackgroundResource(defaultResId);
            }
            imageView.setImageDrawable(null);
        }
        if (imgUrl == null || imgUrl.equals("")) {
            return;
        } else {
            imageView.setTag(imgUrl);
        }
        Bitmap bitmap = memoryCache.get(imgUrl);
        if (bitmap != null) {
            setBitmap(imageView, bitmap, false);
        } else {
            enqueue(new ImageRef(imageView, imgUrl, defaultResId, width, height, type));
        }
    }

    /**
     * Same steps as display, with no size and type 0, so the loader decodes for 720 by 1280.
     */
    public void displayWithPlaceholder(ImageView imageView, String imgUrl, int avatarPlaceholder) {
        if (imageView == null) {
            return;
        }
        if (imageView.getTag() != null && imageView.getTag().toString().equals(imgUrl)) {
            return;
        }
        if (avatarPlaceholder >= 0) {
            if (imageView.getBackground() == null) {
                imageView.setBackgroundResource(avatarPlaceholder);
            }
            imageView.setImageDrawable(null);
        }
        if (imgUrl == null || imgUrl.equals("")) {
            return;
        } else {
            imageView.setTag(imgUrl);
        }
        Bitmap bitmap = memoryCache.get(imgUrl);
        if (bitmap != null) {
            setBitmap(imageView, bitmap, false);
        } else {
            enqueue(new ImageRef(imageView, imgUrl, avatarPlaceholder));
        }
    }

    /**
     * Unlike the other display methods, it reloads even when the view is already tagged with this
     * URL, and its cache key appends width and height: "a.jpg" with 200 and 100 gives
     * "a.jpg200100", the same key LoaderHandler stores sized results under.
     */
    public void displaySized(ImageView imageView, String imgUrl, int defaultResId, int width, int height) {
        if (imageView == null) {
            return;
        }
        if (defaultResId >= 0) {
            if (imageView.getBackground() == null) {
                imageView.setBackgroundResource(defaultResId);
            }
            imageView.setImageDrawable(null);
        }
        if (imgUrl == null || imgUrl.equals("")) {
            return;
        } else {
            imageView.setTag(imgUrl);
        }
        Bitmap bitmap = memoryCache.get(imgUrl + width + height);
        if (bitmap != null) {
            setBitmap(imageView, bitmap, false);
        } else {
            enqueue(new ImageRef(imageView, imgUrl, defaultResId, width, height));
        }
    }

    /**
     * Drops only pending requests for this view; a load already in flight still finishes and is
     * applied if the tag still matches.
     */
    public void cancelFor(ImageView view) {
        if (view == null) {
            return;
        }
        synchronized (pendingStack) {
            Iterator<ImageRef> iterator = pendingStack.iterator();
            for (; iterator.hasNext(); ) {
                // Compared by reference, so only this exact view instance matches.
                if (iterator.next().imageView == view) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Any older pending request for the same view is replaced, so a view rebound many times while
     * scrolling loads only its latest URL.
     */
    public void enqueue(ImageRef ref) {
        synchronized (pendingStack) {
            Iterator<ImageRef> iterator = pendingStack.iterator();
            for (; iterator.hasNext(); ) {
                if (iterator.next().imageView == ref.imageView) {
                    iterator.remove();
                }
            }
            pendingStack.push(ref);
        }
        // Called outside the lock; starts a load at once if the loader is idle.
        loadNext();
    }

    private void loadNext() {
        if (loaderHandler == null) {
            // getLooper blocks until the new thread's looper exists and returns null only if the
            // thread is not alive; the main-looper fallback keeps the handler usable, but decoding
            // then runs on the UI thread.
            HandlerThread loaderThread = new HandlerThread(
                    "image_loader");
            loaderThread.start();
            if (loaderThread.getLooper() != null) {
                loaderHandler = new LoaderHandler(loaderThread.getLooper());
            } else {
                loaderHandler = new LoaderHandler(Looper.getMainLooper());
            }
        }
        // Only one load runs at a time; while busy, the request waits until resultHandler calls
        // loadNext again.
        if (isIdle) {
            ImageRef ref = null;
            synchronized (pendingStack) {
                if (pendingStack.size() > 0) {
                    ref = pendingStack.pop();
                }
            }
            if (ref != null) {
                Message msg = loaderHandler.obtainMessage(MSG_LOAD, ref);
                loaderHandler.sendMessage(msg);
                isIdle = false;
                // When loadNext runs on the main thread, resultHandler cannot handle the result
                // before this add, since it handles messages on that same thread.
                loadingQueue.add(ref);
            }
        }
    }

    /**
     * Sets the bitmap directly, or with shouldTransit fades it in from transparent over 300 ms;
     * either way the background is cleared afterwards.
     */
    private void setBitmap(ImageView imageView, Bitmap bitmap,
                           boolean shouldTransit) {
        if (shouldTransit) {
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                    new ColorDrawable(android.R.color.transparent),
                    new BitmapDrawable(bitmap)
            });
            td.setCrossFadeEnabled(true);
            imageView.setImageDrawable(td);
            td.startTransition(300);
        } else {
            imageView.setImageBitmap(bitmap);
        }
        // Removes the placeholder background set by the display methods.
        imageView.setBackgroundResource(0);
    }

    /**
     * One load request; a width and height of 0 mean no size was asked, type 0 is a plain image
     * and 1 a video.
     */
    static class ImageRef {
        ImageView imageView;
        String url;
        int resId;

        int width = 0, height = 0, type = 0;

        ImageRef(ImageView imageView, String url, int resId) {
            this.imageView = imageView;
            this.url = url;
            this.resId = resId;
        }

        ImageRef(ImageView imageView, String url, int resId, int width, int height) {
            this.imageView = imageView;
            this.url = url;
            this.resId = resId;
            this.width = width;
            this.height = height;
        }

        ImageRef(ImageView imageView, String url, int resId, int type) {
            this.imageView = imageView;
            this.url = url;
            this.resId = resId;
            this.type = type;
        }

        ImageRef(ImageView imageView, String url, int resId, int width, int height, int type) {
            this.imageView = imageView;
            this.url = url;
            this.resId = resId;
            this.width = width;
            this.height = height;
            this.type = type;
        }

        int getResId() {
            return resId;
        }
    }

    /**
     * Runs on the loader thread: decodes the requested file, caches the bitmap, and posts a
     * MSG_RESULT carrying it, or null when decoding failed.
     */
    class LoaderHandler extends Handler {

        public LoaderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case MSG_LOAD:
                        Bitmap bitmap = null;
                        if (msg.obj != null) {
                            if (msg.obj instanceof ImageRef) {
                                ImageRef img_info = (ImageRef) msg.obj;
                                final String url = img_info.url;
                                if (url == null) {
                                    break;
                                }
                                // Type 1 is read as a video file: a thumbnail is taken from it and
                                // then scaled to the requested size, if any.
                                if (img_info.type == 1) {
                                    bitmap = ThumbnailUtils.createVideoThumbnail(img_info.url,
                                            MediaStore.Video.Thumbnails.MINI_KIND);
                                    if (bitmap != null && img_info.width > 0 && img_info.height > 0) {
                                        bitmap = ThumbnailUtils.extractThumbnail(bitmap, img_info.width,
                                                img_info.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                    }
                                } else {
                                    // Sized decode through BitmapUtils.decodeSampledFile; any
                                    // exception yields null, which is still reported to the UI
                                    // side.
                                    if (img_info.width != 0 && img_info.height != 0) {
                                        try {
                                            bitmap = BitmapUtils.decodeSampledFile(url, img_info.width, img_info.height);
                                        } catch (Exception e) {
                                            bitmap = null;
                                        }
                                    } else {
                                        try {
                                            // Without a requested size the decode targets 720 by
                                            // 1280.
                                            bitmap = BitmapUtils.decodeSampledFile(url, 720, 1280);
                                        } catch (Exception e) {
                                            bitmap = null;
                                        }

                                    }
                                }

                                if (bitmap != null) {
                                    // The key matches the lookups in the display methods: the
                                    // composite key for sized loads, the plain URL otherwise. An
                                    // existing entry is kept, not replaced.
                                    if (img_info.width != 0 && img_info.height != 0) {
                                        if (memoryCache.get(url + img_info.width + img_info.height) == null) {
                                            memoryCache.put(url + img_info.width + img_info.height, bitmap);
                                        }
                                    } else {
                                        if (memoryCache.get(url) == null) {
                                            memoryCache.put(url, bitmap);
                                        }
                                    }
                                }
                            }
                        }

                        if (resultHandler != null) {
                            Message resultMsg = resultHandler.obtainMessage(MSG_RESULT, bitmap);
                            resultHandler.sendMessage(resultMsg);
                        }
                        break;

                    case MSG_QUIT:
                        // Ends the loop of the loader thread.
                        Looper.myLooper().quit();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Clears only waiting requests; an in-flight load still completes and the loader thread keeps
     * running.
     */
    public void stop() {
        synchronized (pendingStack) {
            pendingStack.clear();
        }
    }
}
