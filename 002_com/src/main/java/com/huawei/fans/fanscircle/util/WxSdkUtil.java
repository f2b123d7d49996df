/*
 * Shares a web page link to WeChat through the Tencent open SDK, either to a chat session or to
 * the timeline. sendToWx is the entry point: it checks the network, that WeChat is installed and,
 * for the timeline, its support level, showing a reused toast and returning -1 on the first
 * failure. The thumbnail is then either fetched with Volley and handed to ThumbListener, or
 * decoded from the bundled icon. In both paths bmpToByteArray compresses the bitmap before a
 * SendMessageToWX request is built and sent. regToWx creates the static api handle once, while the
 * checks and both send paths create their own handles.
 */
package com.huawei.fans.fanscircle.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyVolley;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WxSdkUtil {

    private static final int THUMB_SIZE = 150;

    /**
     * Compared against the value getWXAppSupportAPI reports; timeline sharing is allowed only at
     * or above it.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * Upper bound in bytes for the compressed thumbnail; bmpToByteArray keeps recompressing until
     * its output is at or below this.
     */
    private static final int MAX_BMP_SIZE = 32768;

    /**
     * Created lazily and registered by regToWx; once set it is never replaced.
     */
    private static IWXAPI api;

    // 用于防止反复Toast
    private static Toast mToast = null;

    public static void regToWx(Context context) {
        // Only the first call creates and registers the handle, so the context passed on that call
        // is the one kept.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId(), true);
            api.registerApp(FansCommon.getWxAppId());
        }
    }

    public static boolean isSupportWXTimeline(Context context) {
        boolean isSupport = false;
        IWXAPI api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId());
        // The check passes only when a positive support level is reported that also reaches
        // TIMELINE_SUPPORTED_VERSION.
        if (api != null && api.getWXAppSupportAPI() > 0
                && api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            isSupport = true;
        }
        FansLog.v("isSupportWXTimeline: " + isSupport);
        return isSupport;
    }

    public static boolean isWxInstalled(Context context) {
        boolean isInstalled = false;
        IWXAPI api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId());
        if (api != null && api.isWXAppInstalled()) {
            isInstalled = true;
        }
        FansLog.v("isWxInstalled: " + isInstalled);
        return isInstalled;
    }

    // 返回发送失败或成功 0 成功 -1 失败
    public static int sendToWx(Context appContext, Context pluginContext, Boolean isTimeline, final String title,
                               final String webUrl, final String thumbUrl) {
        // Checks run in order: network, installation, then timeline support; each failure shows a
        // toast through pluginContext and returns -1 before anything is sent. On the network URL
        // path a return of 0 means the image request was queued, not that the message reached
        // WeChat.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            WxSdkUtil.showToast(pluginContext, R.string.net_no_available);
            return -1;
        }
        // Registers the shared handle on the first share; the checks below create their own
        // handles.
        WxSdkUtil.regToWx(appContext);
        if (!WxSdkUtil.isWxInstalled(appContext)) {
            WxSdkUtil.showToast(pluginContext, R.string.share_no_weixin);
            return -1;
        }
        if (isTimeline && !WxSdkUtil.isSupportWXTimeline(appContext)) {
            WxSdkUtil.showToast(pluginContext, R.string.share_weixin_not_support_timeline);
            return -1;
        }

        // 拿到图片资源
        if (URLUtil.isNetworkUrl(thumbUrl)) {
            // ThumbListener receives both the success and the error callback, so the message is
            // sent whether or not the download works; the image is scaled to fit within 150 by
            // 150.
            ThumbListener listener = new ThumbListener(appContext, title, webUrl, isTimeline);
            MyVolley.getRequestQueue().add(
                    new ImageRequest(thumbUrl, listener, THUMB_SIZE, THUMB_SIZE, Bitmap.Config.RGB_565, listener));
        } else {
            final IWXAPI api = WXAPIFactory.createWXAPI(appContext, FansCommon.getWxAppId());
            // Without a network URL the bundled icon is the thumbnail and the message is sent
            // right away.
            final Bitmap thumb = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.icon_circle);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webUrl;

            // 发送消息
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = title;
            // Passing true recycles the decoded icon once it has been compressed.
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
        FansLog.v("title:" + title + " webUrl:" + webUrl + " thumbUrl:" + thumbUrl);
        return 0;
    }

    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, giving webpage followed by the
        // millisecond count; a null type yields just the count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    /**
     * 压缩图片，使其不超过 MAX_BMP_SIZE 字节。
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Null or recycled bitmaps cannot be compressed, so null is returned and the message goes
        // out with no thumbnail data.
        if (bmp == null || bmp.isRecycled()) {
            return null;
        }

        int quality = 100;
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            // The first attempt is PNG, where quality has no effect; while the output exceeds
            // MAX_BMP_SIZE, each loop pass switches to JPEG at 10 lower quality. For example a
            // 40000 byte PNG leads to JPEG at 90, then 80, and so on until the output is 32768
            // bytes or less.
            bmp.compress(Bitmap.CompressFormat.PNG, quality, output);
            while (output.toByteArray().length > MAX_BMP_SIZE) {
                output.reset();
                quality -= 10;
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            }

            // Recycling comes only after compression, so callers passing true must not use the
            // bitmap afterwards.
            if (needRecycle && !bmp.isRecycled()) {
                bmp.recycle();
            }

            byte[] result = output.toByteArray();
            output.close();

            return result;
        } catch (Exception e) {
            // Any compression failure closes the stream and falls through to return null.
            e.printStackTrace();
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * A single static Toast is reused: a later call replaces its text and shows it again instead
     * of stacking another toast. A resId of 0 is logged and ignored.
     */
    public static void showToast(Context appContext, int resId) {
        if (resId == 0) {
            FansLog.e("string Id is 0 !");
            return;
        }

        // 避免反复Toast
        if (mToast == null) {
            mToast = Toast.makeText(appContext, appContext.getString(resId), Toast.LENGTH_SHORT);
        } else {
            mToast.setText(appContext.getString(resId));
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Acts as both Volley listeners for the thumbnail request, holding the share details until the
     * image arrives or fails, then building and sending the message with its own API handle.
     */
    public static class ThumbListener implements Response.Listener<Bitmap>, Response.ErrorListener {

        private final IWXAPI api;

        private Context mContext;

        private String mTitle;

        private String mWebUrl;

        private boolean isTimeline;

        public ThumbListener(final Context context, final String title, final String webUrl,
                             final Boolean isTimeline) {
            mContext = context;
            mTitle = title;
            mWebUrl = webUrl;
            this.isTimeline = isTimeline;
            api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId());
        }

        @Override
        public void onErrorResponse(final VolleyError error) {
            // A failed download falls back to the bundled icon so the share still goes out.
            final Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.icon_circle);

            FansLog.d("thumb size :" + (thumb == null ? "thumb is null" : thumb.getByteCount()));
            send(thumb);
        }

        @Override
        public void onResponse(final Bitmap bitmap) {
            Bitmap thumb = bitmap;
            // A null or already recycled bitmap is replaced by the bundled icon.
            if (thumb == null || thumb.isRecycled()) {
                FansLog.d("thumb is null or is Recycled !");
                thumb = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.icon_circle);
            }
            send(thumb);

            FansLog.d("thumb size :" + (thumb == null ? "thumb is null" : thumb.getByteCount()));
        }

        private void send(Bitmap thumb) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = mWebUrl;

            // 发送消息
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = mTitle;
            msg.description = mTitle;
            // The thumbnail is recycled here once compressed.
            msg.thumbData = WxSdkUtil.bmpToByteArray(thumb, true);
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
}
