package com.huawei.fans.myVolley;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView.ScaleType;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 扩充的ImageLoader类
 */
public class RounderImageLoader extends ImageLoader {
    /**
     * Tells the avatar URLs, whose responses are not kept in Volley's cache.
     */
    public interface FansAvatar {
        Boolean isAvatarUrl(String url);
    }

    private final ImageCache mCache;
    private final FansAvatar mAvatar;
    private final RequestQueue mRequestQueue;

    public RounderImageLoader(RequestQueue queue, ImageCache imageCache,
                              FansAvatar imageAvatar) {
        super(queue, imageCache);
        mCache = imageCache;
        mAvatar = imageAvatar;
        this.mRequestQueue = queue;
    }

    public RounderImageLoader(RequestQueue queue, ImageCache imageCache) {
        // With no avatar checker, all requests may use Volley's response cache.
        this(queue, imageCache, null);
    }

    /**
     * 自定义,方法注视参考的 ImageLoader的实现
     *
     * @param requestUrl
     * @param listener
     * @param round
     * @return
     */
    public ImageContainer get(String requestUrl, ImageListener listener,
                              int round) {
        // Bounds of 0 mean the decoded size is used on both axes, and the scale type defaults to
        // CENTER_INSIDE.
        return get(requestUrl, listener, 0, 0, round);
    }

    /**
     * 自定义,方法注视参考的 ImageLoader的实现
     *
     * @param requestUrl
     * @param imageListener
     * @param maxWidth
     * @param maxHeight
     * @param round
     * @return
     */
    public ImageContainer get(String requestUrl, ImageListener imageListener,
                              int maxWidth, int maxHeight, int round) {
        return get(requestUrl, imageListener, maxWidth, maxHeight, round,
                ScaleType.CENTER_INSIDE);
    }

    /**
     * 自定义,方法注视参考的 ImageLoader的实现
     *
     * @param requestUrl
     * @param listener
     * @return
     */
    public ImageContainer get(String requestUrl, ImageListener listener) {
        return get(requestUrl, listener, 0, 0);
    }

    /**
     * 自定义,方法注视参考的 ImageLoader的实现
     *
     * @param requestUrl
     * @param imageListener
     * @param maxWidth
     * @param maxHeight
     * @return
     */
    public ImageContainer get(String requestUrl, ImageListener imageListener,
                              int maxWidth, int maxHeight) {
        return get(requestUrl, imageListener, maxWidth, maxHeight,
                ScaleType.CENTER_INSIDE);
    }

    /**
     * 自定义,方法注视参考的 ImageLoader的实现
     *
     * @param requestUrl
     * @param imageListener
     * @param maxWidth
     * @param maxHeight
     * @param scaleType     指定图片在ImageView的缩放展示类型
     * @return
     */
    public ImageContainer get(String requestUrl, ImageListener imageListener,
                              int maxWidth, int maxHeight, ScaleType scaleType) {
        // round 0 gives an unrounded bitmap cached under the source key.
        return get(requestUrl, imageListener, maxWidth, maxHeight, 0, scaleType);
    }

    /**
     * 自定义,方法注视参考的 ImageLoader的实现
     *
     * @param requestUrl
     * @param imageListener
     * @param maxWidth
     * @param maxHeight
     * @param round
     * @param rLT           左上角是否圆角
     * @param rRT           右上角是否圆角
     * @param rLB           左下角是否圆角
     * @param rRB           右下角是否圆角
     * @return
     */
    public ImageContainer get(String requestUrl, ImageListener imageListener,
                              int maxWidth, int maxHeight, int round, boolean rLT, boolean rRT,
                              boolean rLB, boolean rRB) {
        return get(requestUrl, imageListener, maxWidth, maxHeight, round, rLT,
                rRT, rLB, rRB, ScaleType.CENTER_INSIDE);
    }

    /**
     * 自定义,方法注视参考的 ImageLoader的实现
     *
     * @param requestUrl
     * @param imageListener
     * @param maxWidth
     * @param maxHeight
     * @param round
     * @param scaleType     指定图片在ImageView的缩放展示类型
     * @return
     */
    public ImageContainer get(String requestUrl, ImageListener imageListener,
                              int maxWidth, int maxHeight, int round, ScaleType scaleType) {
        return get(requestUrl, imageListener, maxWidth, maxHeight, round, true,
                true, true, true, scaleType);
    }

    /**
     * 自定义,方法注视参考的 ImageLoader的实现
     *
     * @param requestUrl
     * @param imageListener
     * @param maxWidth
     * @param maxHeight
     * @param round
     * @param rLT
     * @param rRT
     * @param rLB
     * @param rRB
     * @param scaleType     指定图片在ImageView的缩放展示类型
     * @return
     */
    public ImageContainer get(String requestUrl, ImageListener imageListener,
                              int maxWidth, int maxHeight, int round, boolean rLT, boolean rRT,
                              boolean rLB, boolean rRB, ScaleType scaleType) {
        // mInFlightRequests, mBatchedResponses and mRunnable are plain fields with no locking.
        // Delivery is posted to the main looper, so every access has to stay on that thread.
        throwIfNotOnMainThread();// 采用异步缓存形式，必须要在主线程调用

        final String cacheKey = getCacheKey(requestUrl, maxWidth, maxHeight,
                round, rLT, rRT, rLB, rRB, scaleType);
        final String cacheKeySource = getCacheKey(requestUrl, maxWidth,
                maxHeight, scaleType);
        // Try to look up the request in the cache of remote images.
        Bitmap cachedBitmap = mCache.getBitmap(cacheKey);
        if (cachedBitmap != null) {// 在内存中获取到了数据
            // Return the cached bitmap.
            ImageContainer container = new ImageContainer(cachedBitmap,
                    requestUrl, null, null);// 这边请求进来会new一个ImageContainer,但是是通过返回值来给开发者,开发者无法调用cancelRequest函数
            // A memory hit is answered synchronously with isImmediate true and never reaches the
            // network or the in-flight map.
            imageListener.onResponse(container, true);
            return container;
        }

        // The listener hears isImmediate true with a null bitmap first, so the caller can show a
        // placeholder. The real bitmap arrives later, with isImmediate false.
        final RoundImageContainer roundImageContainer = new RoundImageContainer(
                null, requestUrl, cacheKey, imageListener);// 传给其它线程的一个实体

        // The bitmap did not exist in the cache, fetch it!
        // Update the caller to let them know that they should use the default bitmap.
        imageListener.onResponse(roundImageContainer, true);

        // Check to see if a request is already in-flight.
        BatchedImageRequest request = mInFlightRequests.get(cacheKey);// 只要cacheKey一样都合并
        // Requests are merged only when the full key matches. The same URL with a different
        // radius, corner set, size or scale type starts its own network request.
        if (request != null) {
            // If it is, add this request to the list of listeners.
            request.addContainer(roundImageContainer);
            return roundImageContainer;
        }

        // The request is not already in flight. Send the new request to the
        // network and track it.
        Request<Bitmap> newRequest = makeImageRequest(requestUrl, maxWidth,
                maxHeight, round, rLT, rRT, rLB, rRB, scaleType, cacheKey,
                cacheKeySource); // 请求不存在会new一个请求出来并放到queue中
        // 头像不做缓存
        if (mAvatar != null && mAvatar.isAvatarUrl(requestUrl)) {
            // This only turns off Volley's response cache for avatar URLs. The decoded bitmap is
            // still put into the memory ImageCache on success. With the two-argument constructor
            // mAvatar is null, and every URL stays cacheable.
            newRequest.setShouldCache(false);
        }

        mRequestQueue.add(newRequest);
        mInFlightRequests.put(cacheKey, new BatchedImageRequest(newRequest,
                roundImageContainer));// 缓存请求的identify标志,放到mInFlightRequests队列中
        return roundImageContainer;
    }

    /**
     * 自定义,方法注视见 ImageLoader的实现
     */
    public boolean isCached(String requestUrl, int maxWidth, int maxHeight,
                            ScaleType scaleType) {// 参考get方法缓存的生成
        throwIfNotOnMainThread();

        String cacheKey = getCacheKey(requestUrl, maxWidth, maxHeight,
                scaleType);
        // This checks only the unrounded key; a bitmap cached with corners under the same url does
        // not count.
        return mCache.getBitmap(cacheKey) != null;
    }

    /**
     * 自定义,方法注视见 ImageLoader的实现
     */
    public boolean isCached(String requestUrl, int maxWidth, int maxHeight,
                            int round, boolean rLT, boolean rRT, boolean rLB, boolean rRB,
                            ScaleType scaleType) {// 参考get方法缓存的生成
        throwIfNotOnMainThread();

        String cacheKey = getCacheKey(requestUrl, maxWidth, maxHeight, round,
                rLT, rRT, rLB, rRB, scaleType);
        // The corner flags change the key only when round > 0.
        return mCache.getBitmap(cacheKey) != null;
    }

    private void throwIfNotOnMainThread() {
        // Threads without a looper have a null myLooper and are rejected too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "ImageLoader must be invoked from the main thread.");
        }
    }

    /**
     * 自定义,方法注视见 ImageLoader的实现
     */
    private static String getCacheKey(String url, int maxWidth, int maxHeight,
                                      ScaleType scaleType) {
        // This equals the full key for any round <= 0, which is what the plain get path and the
        // rounded path's source copy store under.
        return getCacheKey(url, maxWidth, maxHeight, 0, false, false, false,
                false, scaleType);
    }

    /**
     * Creates a cache key for use with the L1 cache.
     *
     * @param url
     * @param maxWidth
     * @param maxHeight
     * @param scaleType
     * @param round
     */
    private static String getCacheKey(String url, int maxWidth, int maxHeight,
                                      int round, boolean rLT, boolean rRT, boolean rLB, boolean rRB,
                                      ScaleType scaleType) {
        // The key is built from the url, bounds, scale type and, only when round > 0, the radius
        // and four corner flags. For example: "#W100#H50#R8#rLT1#rRT1#rLB0#rRB0#S" + ordinal +
        // url. Any round <= 0 drops the corner part, so that key equals the source key. The 12 is
        // only the starting capacity.
        StringBuilder builder = new StringBuilder(url.length() + 12).append(
                "#W").append(maxWidth);
        builder.append("#H").append(maxHeight);
        if (round > 0) {
            builder.append("#R").append(round);
            builder.append("#rLT" + (rLT ? 1 : 0));
            builder.append("#rRT" + (rRT ? 1 : 0));
            builder.append("#rLB" + (rLB ? 1 : 0));
            builder.append("#rRB" + (rRB ? 1 : 0));
        }
        // This uses the enum ordinal, so reordering ScaleType changes every key.
        builder.append("#S").append(scaleType.ordinal()).append(url);
        return builder.toString();
    }

    /**
     * This overload is reached through the parent's request path. It never rounds, so the result
     * is stored and delivered under the source key built here, and cacheKey is used only by the
     * error listener.
     */
    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl,
                                               int maxWidth, int maxHeight, ScaleType scaleType,
                                               final String cacheKey) {
        String cacheKeySource = getCacheKey(requestUrl, maxWidth, maxHeight,
                scaleType);
        return makeImageRequest(requestUrl, maxWidth, maxHeight, 0, scaleType,
                cacheKey, cacheKeySource);
    }

    protected Request<Bitmap> makeImageRequest(String requestUrl,
                                               int maxWidth, int maxHeight, ScaleType scaleType,
                                               final String cacheKey, final String cacheKeySource) {
        return makeImageRequest(requestUrl, maxWidth, maxHeight, 0, scaleType,
                cacheKey, cacheKeySource);
    }

    protected Request<Bitmap> makeImageRequest(String requestUrl,
                                               int maxWidth, int maxHeight, int round, ScaleType scaleType,
                                               final String cacheKey, final String cacheKeySource) {
        // When no corner flags are given, all four corners are rounded.
        return makeImageRequest(requestUrl, maxWidth, maxHeight, round, true,
                true, true, true, scaleType, cacheKey, cacheKeySource);
    }

    /**
     * 自定义,方法注视见 ImageLoader的实现
     */
    protected Request<Bitmap> makeImageRequest(String requestUrl,
                                               final int maxWidth, final int maxHeight, final int round,
                                               final boolean rLT, final boolean rRT, final boolean rLB,
                                               final boolean rRB, ScaleType scaleType, final String cacheKey,
                                               final String cacheKeySource) {
        return new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap source) {
                // The decoded bitmap is RGB_565 and has no alpha, so rounding draws into a new
                // ARGB_8888 bitmap whose corners stay transparent. When maxWidth and maxHeight are
                // both positive, the output is exactly that size whatever size was decoded; a zero
                // bound takes the decoded size on that axis.
                if (round > 0) {
                    int swidth = source.getWidth();
                    int sheight = source.getHeight();
                    int dwidth = maxWidth > 0 ? maxWidth : swidth;
                    int dheight = maxHeight > 0 ? maxHeight : sheight;

                    float scaleW = swidth * 1.0f / dwidth;
                    float scaleH = sheight * 1.0f / dheight;
                    float srcWidthFit, srcHeightFit;
                    // This picks the largest source area with the target's aspect ratio. For a
                    // 400x300 source and a 100x100 target, scaleW=4 and scaleH=3, so the else
                    // branch gives a 300x300 area and sRect=(50,0,350,300). The 50 px on each side
                    // are cropped.
                    if (scaleH > scaleW) {// 竖直方向长一些
                        srcWidthFit = swidth;
                        srcHeightFit = scaleW * dheight;
                    } else {
                        srcWidthFit = scaleH * dwidth;
                        srcHeightFit = sheight;
                    }

                    // 源图中居中截取与目标宽高比一致的区域
                    RectF sRect = new RectF((swidth - srcWidthFit) / 2,
                            (sheight - srcHeightFit) / 2,
                            (swidth + srcWidthFit) / 2,
                            (sheight + srcHeightFit) / 2);
                    RectF dRect = new RectF(0, 0, dwidth, dheight);

                    Bitmap mBitmap = Bitmap.createBitmap(dwidth, dheight,
                            Bitmap.Config.ARGB_8888);
                    Paint paint = new Paint();
                    Canvas canvas = new Canvas(mBitmap);// 创建一个新图片

                    paint.setAntiAlias(true);// 设置抗锯齿.
                    Shader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
                            Shader.TileMode.CLAMP);// 着色器,shader设置bitmap拉伸
                    // 先画一个圆角矩形
                    RectF rectF = new RectF(
                            new Rect(0, 0, dwidth, dheight));
                    canvas.save();
                    // The rounded rectangle is drawn with a plain paint and acts as the mask. It
                    // must be drawn before the SRC_IN xfermode is set on the same paint; otherwise
                    // the bitmap has nothing to be clipped against.
                    canvas.drawRoundRect(rectF, round, round, paint);

                    // 不需要圆角的角补画成直角
                    if (!rLT) {
                        RectF rectCornor = new RectF(new Rect(0, 0, round,
                                round));
                        canvas.drawRect(rectCornor, paint);
                    }
                    if (!rRT) {
                        RectF rectCornor = new RectF(new Rect(dwidth - round,
                                0, dwidth, round));
                        canvas.drawRect(rectCornor, paint);
                    }
                    if (!rLB) {
                        RectF rectCornor = new RectF(new Rect(0, dheight
                                - round, round, dheight));
                        canvas.drawRect(rectCornor, paint);
                    }
                    if (!rRB) {
                        RectF rectCornor = new RectF(new Rect(dwidth - round,
                                dheight - round, dwidth, dheight));
                        canvas.drawRect(rectCornor, paint);
                    }

                    canvas.restore();

                    paint.setFilterBitmap(true);
                    // 设置相交模式;SRC_IN:只显示源图与目标相交的部分.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                    Matrix matrix = new Matrix();// 创建变换矩阵
                    // This maps the cropped sRect onto the whole target. In the example above,
                    // 300x300 scales by 1/3 to fill 100x100.
                    matrix.setRectToRect(sRect, dRect, Matrix.ScaleToFit.CENTER);
                    shader.setLocalMatrix(matrix);// 设置变换矩阵
                    paint.setShader(shader);
                    canvas.drawBitmap(source, matrix, paint);

                    // 缓存结果
                    onGetImageSuccess(cacheKey, mBitmap);
                    onGetImageSuccessNoResonse(cacheKeySource, source);
                } else {
                    // With round <= 0, getCacheKey gives the same string for both keys, so this
                    // delivers to the in-flight entry registered under cacheKey.
                    onGetImageSuccess(cacheKeySource, source);
                }
            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        BatchedImageRequest request = mInFlightRequests.remove(cacheKey);
                        if (request != null) {
                            request.setError(error);
                            batchResponse(cacheKey, request);
                        } else {
                            onGetImageError(cacheKey, error);
                        }
                    }
                });
    }

    protected void onGetImageSuccess(String cacheKey, Bitmap response) {
        onGetImageSuccessNoResonse(cacheKey, response);

        // After removal, a new get for this key is served from the memory cache, which was filled
        // one line earlier.
        BatchedImageRequest request = mInFlightRequests.remove(cacheKey);

        if (request != null) {
            // Update the response bitmap.
            request.mResponseBitmap = response;

            // Send the batched response
            batchResponse(cacheKey, request);
        }
    }

    private void onGetImageSuccessNoResonse(String cacheKey, Bitmap response) {
        mCache.putBitmap(cacheKey, response);
    }

    private Runnable mRunnable;

    /**
     * Called to batch together responses and send them all at once.
     *
     * @param cacheKey
     * @param request
     */
    private void batchResponse(String cacheKey, BatchedImageRequest request) {
        // Responses that arrive within mBatchResponseDelayMs of the first one share a single
        // posted runnable. A second result for the same key in that window replaces the earlier
        // entry.
        mBatchedResponses.put(cacheKey, request);
        // If we don't already have a batch delivery runnable in flight, make
        // a new one.
        // Note that this will be used to deliver responses to all callers in
        // mBatchedResponses.
        if (mRunnable == null) {
            // mRunnable is non-null exactly while a delivery is posted and not yet run. Clearing
            // it at the end lets the next response schedule a new batch.
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    for (BatchedImageRequest bir : mBatchedResponses.values()) {
                        for (RoundImageContainer container : bir.mContainers) {
                            // Callers without a listener get no delivery.
                            if (container.mListener == null) {
                                continue;
                            }
                            if (bir.getError() == null) {
                                // mBitmap is set before the callback because getBitmap returns
                                // this field, not the parent's bitmap.
                                container.mBitmap = bir.mResponseBitmap;
                                container.mListener.onResponse(container, false);
                            } else {
                                container.mListener.onErrorResponse(bir
                                        .getError());
                            }
                        }
                    }
                    mBatchedResponses.clear();
                    mRunnable = null;
                }

            };
            // Post the runnable.
            mHandler.postDelayed(mRunnable, mBatchResponseDelayMs);
        }
    }


    private class BatchedImageRequest {
        /**
         * The request being tracked
         */
        private final Request<?> mRequest;

        /**
         * 存储获取到的bitmap
         */
        private Bitmap mResponseBitmap;

        /**
         * 等待该请求结果的容器
         */
        private final LinkedList<RoundImageContainer> mContainers = new LinkedList<RoundImageContainer>();

        /**
         * The error if one occurred for this response.
         */
        private VolleyError mError;

        public BatchedImageRequest(Request<?> request,
                                   RoundImageContainer container) {
            mRequest = request;
            mContainers.add(container);
        }

        /**
         * Set the error for this response
         */
        public void setError(VolleyError error) {
            mError = error;
        }

        /**
         * Get the error for this response
         */
        public VolleyError getError() {
            return mError;
        }

        public void addContainer(RoundImageContainer container) {
            mContainers.add(container);
        }

        /**
         * Detatches the bitmap container from the request and cancels the request ifnecessary.
         *
         * @param container The container to be detached.
         * @return True if the request was canceled, false otherwise.
         */
        public boolean removeContainerAndCancelIfNecessary(
                ImageContainer container) {
            mContainers.remove(container);
            // When the last waiting container leaves, the underlying Volley request is cancelled.
            if (mContainers.size() == 0) {
                mRequest.cancel();
                return true;
            }
            return false;
        }
    }

    /**
     * 自定义,方法注视见 内部类 ImageContainer
     */
    public class RoundImageContainer extends ImageContainer {
        /**
         * 创建传入构造函数的bitmap
         */
        private Bitmap mBitmap;

        /**
         * The cache key that was associated with the request
         */
        private final String mCacheKey;

        /**
         * 相应的listener
         */
        private final ImageListener mListener;

        /**
         * Constructs a BitmapContainer object.
         *
         * @param bitmap      The final bitmap (if it exists).
         * @param requestUrl  The requested URL for this container.
         * @param cacheKey    The cache key that identifies the requested URL for this container.
         * @param listener
         */
        public RoundImageContainer(Bitmap bitmap, String requestUrl,
                                   String cacheKey, ImageListener listener) {
            // The parent gets a null bitmap; this container keeps its own mBitmap, which batch
            // delivery fills in.
            super(null, requestUrl, cacheKey, listener);
            mBitmap = bitmap;
            mCacheKey = cacheKey;
            mListener = listener;
        }

        /**
         * Releases interest in the in-flight request (and cancels it if no one else is listening).
         */
        public void cancelRequest() {
            if (mListener == null) {
                return;
            }

            // Case 1: the request is still in flight. It is removed from the map only if this was
            // its last container, so the others still get the result.
            BatchedImageRequest request = mInFlightRequests.get(mCacheKey); // 1,仍然在队列中
            if (request != null) {
                // 先移除队列中它的引用
                boolean canceled = request.removeContainerAndCancelIfNecessary(this);
                if (canceled) {
                    mInFlightRequests.remove(mCacheKey);
                }
            } else {
                // Case 2: the result is waiting for the posted batch. Removing this container
                // means the runnable skips it; an empty entry is dropped from the batch.
                request = mBatchedResponses.get(mCacheKey);// 2,已在待分发的响应中
                if (request != null) {
                    request.removeContainerAndCancelIfNecessary(this);
                    if (request.mContainers.size() == 0) {
                        mBatchedResponses.remove(mCacheKey);
                    }
                }
            }
        }

        /**
         * Returns the bitmap associated with the request URL if it has been loaded, null otherwise.
         */
        public Bitmap getBitmap() {
            return mBitmap;
        }

        /**
         * Returns the requested URL for this container.
         */
        public String getRequestUrl() {
            return super.getRequestUrl();
        }
    }


    /**
     * Handler to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Amount of time to wait after first response arrives before delivering all responses.
     */
    private int mBatchResponseDelayMs = 100;

    /**
     * HashMap of Cache keys -> BatchedImageRequest used to track in-flight requests so that we can
     * coalesce multiple requests to the same URL into a single network request.
     */
    private final HashMap<String, BatchedImageRequest> mInFlightRequests = new HashMap<String, BatchedImageRequest>();

    /**
     * HashMap of the currently pending responses (waiting to be delivered).
     */
    private final HashMap<String, BatchedImageRequest> mBatchedResponses = new HashMap<String, BatchedImageRequest>();
}
