/*
 * Shares a web page link to WeChat, either to a chat or to the timeline, through the WeChat open
 * SDK. sendToWx checks the network, registers the app, and checks that WeChat is installed and,
 * for the timeline, that it supports timeline sharing. Each failed check shows a toast and returns
 * -1. If the thumbnail is a network URL, a Volley ImageRequest downloads it and ThumbListener
 * builds and sends the request once the image arrives or fails. Otherwise a bundled drawable is
 * used and the request is sent at once. Both paths build the same webpage message, shrink the
 * thumbnail below 32K with bmpToByteArray, and tag it with a timestamped transaction.
 */
package com.huawei.fans.myusercenter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.myusercenter.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信sdk辅助类
 */
public class WxSdkUtil {
    /**
     * 微信统一标识
     */
    private static IWXAPI api = null;

    /**
     * Reused by showToast, so a new message replaces the text of the existing Toast instead of
     * creating another one.
     */
    private static Toast mToast = null;

    /**
     * Only the first call creates and registers the static api; later calls do nothing, so the
     * first caller's context is the one passed to the factory.
     */
    public static void regToWx(Context context) {
        if (api == null) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId(),
                    true);
            // 将应用的appid注册到微信
            api.registerApp(FansCommon.getWxAppId());
        }
    }

    /**
     * 支持分享到朋友圈的最低微信接口版本
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * 微信是否支持朋友圈
     */
    public static boolean isSupportWXTimeline(Context context) {
        boolean isSupported = false;
        // A separate API object is created on every call, independent of the static api, so this
        // check works even before regToWx has run.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId());
        // Both checks must pass: WeChat must be installed and report an API version at or above
        // TIMELINE_SUPPORTED_VERSION.
        if (wxApi != null && wxApi.isWXAppInstalled() &&
                wxApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            FansLog.v("isSupportWXTimeline: true");
            isSupported = true;
        } else {
            FansLog.v("isSupportWXTimeline: false");
        }
        return isSupported;
    }

    /**
     * 微信是否安装
     */
    public static boolean isWxInstalled(Context context) {
        boolean installed = false;
        // Like isSupportWXTimeline, this builds its own API object each time and checks
        // installation only, not the API version.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId());
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            FansLog.v("isWxInstalled: true");
            installed = true;
        } else {
            FansLog.v("isWxInstalled: false");
        }
        return installed;
    }

    /**
     * 分享页面信息
     *
     * @param context       用于判断网络状况及创建微信接口
     * @param pluginContext 插件Context，用于显示提示
     * @param isTimeline    true/false 是否分享到朋友圈
     * @param title         分享信息简介
     * @param webUrl        分享链接
     * @param thumbUrl      分享图片路径
     * @return 0 已发起分享，-1 未能分享
     */
    public static int sendToWx(Context context, Context pluginContext, Boolean isTimeline, String title, String webUrl, String thumbUrl) {

        // The checks run in a fixed order: network, registration, installation, then timeline
        // support. Each failure shows its toast through pluginContext and returns -1 before
        // anything is sent.
        if (!com.huawei.fans.fanscommon.NetworkUtil.isNetworkAvailable(context)) {
            showToast(pluginContext, R.string.networking_tips);
            return -1;
        }
        regToWx(context);

        if (!isWxInstalled(context)) {
            showToast(pluginContext, R.string.share_no_weixin);
            return -1;
        }
        // isTimeline is unboxed here, so callers must pass a non-null Boolean.
        if (isTimeline && !isSupportWXTimeline(context)) {
            showToast(pluginContext, R.string.share_weixin_not_support_timeline);
            return -1;
        }

        // Only http or https URLs start a download; any other value, including null or empty,
        // falls back to the bundled drawable.
        if (URLUtil.isNetworkUrl(thumbUrl)) {
            // One listener receives both the success and the error callbacks, so the share is sent
            // either way, after this method has already returned 0.
            final ThumbListener thumbListener = new ThumbListener(context, title, webUrl, isTimeline);
            // Volley scales the decoded image down to fit within THUMB_SIZE by THUMB_SIZE (150 by
            // 150) and uses RGB_565 to halve the memory per pixel.
            ImageRequest imageRequest = new ImageRequest(thumbUrl, thumbListener, THUMB_SIZE,
                    THUMB_SIZE, Bitmap.Config.RGB_565, thumbListener);
            MyVolley.getRequestQueue().add(imageRequest);
        } else {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId());
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.get);

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = title;
            // needRecycle is true, so the decoded drawable bitmap is recycled once it has been
            // compressed.
            msg.thumbData = bmpToByteArray(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            if (isTimeline) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            wxApi.sendReq(req);
        }
        // A return of 0 only means the share was started; for network thumbnails the request is
        // sent later from ThumbListener.
        FansLog.v("title:" + title + " webUrl:" + webUrl + " thumbUrl:" + thumbUrl);
        return 0;
    }

    /**
     * Holds the share parameters from construction because its callbacks run on completion of the
     * image request, after sendToWx has returned.
     */
    public static class ThumbListener implements Response.Listener<Bitmap>, Response.ErrorListener {
        private Context mContext = null;
        private final IWXAPI api;
        private String mTitle;
        private String mWebUrl;
        private boolean isTimeline;

        public ThumbListener(Context context, String mTitle, String mWebUrl, Boolean isTimeline) {
            mContext = context;
            this.mTitle = mTitle;
            this.mWebUrl = mWebUrl;
            this.isTimeline = isTimeline;

            api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId());
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a download error the bundled drawable replaces the remote image, so the link is
            // still shared.
            Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.get);
            FansLog.d("thumb size :" + (thumb == null ? "thumb is null" : thumb.getByteCount()));
            send(thumb);
        }

        @Override
        public void onResponse(Bitmap bitmap) {
            Bitmap thumb = bitmap;

            // A null or already recycled bitmap from Volley also falls back to the bundled
            // drawable.
            if (thumb == null || thumb.isRecycled()) {
                FansLog.d("thumb is null or is Recycled !");
                thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.get);
            }
            send(thumb);
            FansLog.d("thumb size :" + (thumb == null ? "thumb is null" : thumb.getByteCount()));
        }

        /**
         * Builds the same message as the inline path in sendToWx, so any change to the message
         * format has to be made in both places.
         */
        private void send(Bitmap thumb) {

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = mWebUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = mTitle;
            msg.description = mTitle;
            msg.thumbData = bmpToByteArray(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            if (isTimeline) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);
        }
    }

    private static final int THUMB_SIZE = 150;

    private static String buildTransaction(final String type) {
        // Appends the current milliseconds to type, for example "webpage" plus 1234567890123 gives
        // "webpage1234567890123"; a null type yields just the milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 分享缩略图体积限制为32K
     */
    private static final int MAX_BMP_SIZE = 32768;

    /**
     * Returns null for a null or already recycled bitmap, and also when compression throws. The
     * first pass is PNG, where quality 100 has no effect. If that exceeds 32768 bytes, it retries
     * as JPEG at quality 90, then 80, and so on. For example, a 50000-byte PNG, then a 40000-byte
     * JPEG at 90, then a 30000-byte JPEG at 80, stops at 80.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, boolean needRecycle) {
        if (bmp != null && !bmp.isRecycled()) {

            byte[] thumbData = null;
            ByteArrayOutputStream output = null;
            //初始压缩质量为100
            final int THUMB_QUALITY_DEFAULT = 100;
            int quality = THUMB_QUALITY_DEFAULT;

            try {
                output = new ByteArrayOutputStream();
                //第1次压缩，使用 PNG 格式，得到 ByteArrayOutputStream
                bmp.compress(Bitmap.CompressFormat.PNG, quality, output);
                //检测 ByteArrayOutputStream 是否 > MAX_BMP_SIZE，如果大，降低压缩质量
                while (output.toByteArray().length > MAX_BMP_SIZE) {
                    //降低压缩质量

                    quality -= 10;
                    //删除上一次压缩
                    output.reset();
                    //使用 JPEG 格式，再次压缩，重新得到 ByteArrayOutputStream
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
                }
                // Recycling happens only on the success path, after the last compress call has
                // used the bitmap; if an exception is thrown, the bitmap is left as is.
                if (needRecycle && !bmp.isRecycled()) {
                    bmp.recycle();
                }

                //经过上面的压缩，输出数据已不超过 MAX_BMP_SIZE
                thumbData = output.toByteArray();
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
                // output can still be null here only if constructing the stream itself threw.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            return thumbData;
        } else {
            return null;
        }
    }

    /**
     * A stringId of 0 is logged and ignored. The first call creates the Toast with ctx; later
     * calls only update its text and duration before showing it again.
     */
    public static void showToast(Context ctx, int stringId) {
        if (stringId == 0) {
            FansLog.e("string Id is 0 !");
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(ctx, ctx.getString(stringId), Toast.LENGTH_SHORT);
        } else {
            mToast.setText(ctx.getString(stringId));
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
