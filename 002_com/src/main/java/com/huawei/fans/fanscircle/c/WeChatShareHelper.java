/*
 * Shares a web link to WeChat, either to a chat or to the timeline, through the WeChat open SDK.
 * shareWebpage checks the network, the installation and timeline support in turn; at the first
 * failure it shows a toast and returns -1, and otherwise it returns 0. With an http or https
 * thumbUrl it queues a Volley image request, and a ThumbShareListener sends the message once the
 * image arrives, falling back to the bundled circle icon. With any other thumbUrl it sends at once
 * with that icon. Both paths encode the thumbnail through bitmapToThumbData, and a static IWXAPI
 * and a static Toast are shared across calls.
 */
package com.huawei.fans.fanscircle.c;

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
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyVolley;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Helper class for WeChat interface.
 */
public class WeChatShareHelper {

    /**
     * Created and registered once by initWxApi; later calls leave it unchanged.
     */
    private static IWXAPI wxApi;

    public static void initWxApi(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId(), true);
            wxApi.registerApp(FansCommon.getWxAppId());
        }
    }

    public static boolean isTimelineSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId());
        // Both checks must pass: the reported API level must be positive and at least
        // minTimelineVersion.
        return (api != null && api.getWXAppSupportAPI() > 0
                && api.getWXAppSupportAPI() >= minTimelineVersion);
    }

    public static boolean isWxInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId());
        return (api != null && api.isWXAppInstalled());
    }

    public static int shareWebpage(Context context, Context pluginContext, Boolean timeline, String title, String link, String thumbUrl) {

        // 检测当前有没有网络并设置相关提示

        // Check network first.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showToast(pluginContext, R.string.net_no_available);
            return -1;
        }

        // Registers the app with WeChat before any send; only the first call in the process does
        // any work.
        initWxApi(context);

        if (!isWxInstalled(context)) {
            showToast(pluginContext, R.string.share_no_weixin);
            return -1;
        }

        if (timeline && !isTimelineSupported(context)) {
            showToast(pluginContext, R.string.share_weixin_not_support_timeline);
            return -1;
        }

        // URLUtil.isNetworkUrl accepts only http and https URLs; a null or empty value, or any
        // other scheme, takes the else branch with the bundled icon.
        if (URLUtil.isNetworkUrl(thumbUrl)) {
            ThumbShareListener listener = new ThumbShareListener(context, title, link, timeline);

            // The image is decoded as RGB_565 and scaled to at most 150 by 150 pixels. The same
            // listener handles both success and failure, so a message is sent either way.
            ImageRequest req = new ImageRequest(thumbUrl, listener, thumbSize,
                    thumbSize, Bitmap.Config.RGB_565, listener);
            MyVolley.getRequestQueue().add(req);
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId());
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_circle);

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = link;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = title;
            msg.thumbData = bitmapToThumbData(bmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            if (timeline) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);
        }

        // A 0 only means the share was started; on the Volley path the send happens later, in the
        // response callback.
        return 0;
    }

    private static String buildTransaction(final String type) {
        // Gives "webpage" followed by the current millisecond count, so each request gets its own
        // tag unless two are built in the same millisecond; a null type gives the count alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Returns null for a null or recycled bitmap; otherwise returns the encoded bytes, and
     * recycles src afterwards only when recycle is true.
     */
    public static byte[] bitmapToThumbData(Bitmap src, boolean recycle) {
        if (src == null || src.isRecycled()) {
            return null;
        }

        byte[] result = null;
        ByteArrayOutputStream byteOuts = null;
        int quality = 100;

        try {
            byteOuts = new ByteArrayOutputStream();

            // Fall back to lower JPEG quality until the thumbnail fits the size limit
            src.compress(Bitmap.CompressFormat.PNG, quality, byteOuts);
            // For example, a 40 KB PNG is over the 32768-byte limit, so the buffer is cleared and
            // the bitmap is re-encoded as JPEG at quality 90, then 80, and so on until it fits.
            while (byteOuts.toByteArray().length > maxThumbBytes) {
                byteOuts.reset();
                quality -= 10;
                src.compress(Bitmap.CompressFormat.JPEG, quality, byteOuts);
            }

            if (recycle && !src.isRecycled()) {
                src.recycle();
            }

            result = byteOuts.toByteArray();
            byteOuts.close();
        } catch (IOException e) {
            if (byteOuts != null) {
                try {
                    byteOuts.close();
                } catch (IOException e1) {
                }
            }
        }
        return result;
    }

    /**
     * Maximum width and height, in pixels, of the downloaded thumbnail.
     */
    private static final int thumbSize = 150;
    /**
     * Upper bound for thumbData: 32 × 1024 = 32768 bytes.
     */
    private static final int maxThumbBytes = 32 * 1024;

    /**
     * Lowest getWXAppSupportAPI value that counts as timeline-capable.
     */
    private static final int minTimelineVersion = 0x21020001;

    private static Toast toast = null;

    /**
     * A resource id of 0 shows nothing. Otherwise the one shared Toast is reused, so a new message
     * replaces the current text instead of queuing a second toast; the Toast keeps the context it
     * was first created with.
     */
    public static void showToast(Context context, int resId) {
        if (resId != 0) {
            if (toast == null) {
                toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
            } else {
                toast.setText(context.getString(resId));
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    /**
     * Takes the result of the thumbnail download and then sends the share request, carrying the
     * title, link and scene passed in from shareWebpage.
     */
    public static class ThumbShareListener implements Response.ErrorListener, Response.Listener<Bitmap> {

        private final IWXAPI wxApi;

        private Context mContext;
        private String title; // 分享标题
        private String webUrl; // 分享链接
        private boolean timeline;

        public ThumbShareListener(Context mContext, String title, String webUrl, Boolean timeline) {
            this.mContext = mContext;
            this.title = title;
            this.webUrl = webUrl;
            this.timeline = timeline;

            wxApi = WXAPIFactory.createWXAPI(mContext, FansCommon.getWxAppId());
        }

        @Override
        public void onErrorResponse(VolleyError arg0) {
            // A failed download still shares, with the bundled icon as the thumbnail.
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_circle);
            sendWebpage(bmp);
        }

        @Override
        public void onResponse(Bitmap thumbmap) {
            if (thumbmap == null || thumbmap.isRecycled()) {
                thumbmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_circle);
            }
            sendWebpage(thumbmap);
        }

        private void sendWebpage(Bitmap bitmap) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webUrl;

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = title;
            // The bitmap, whether downloaded or decoded, is recycled after encoding.
            msg.thumbData = WeChatShareHelper.bitmapToThumbData(bitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WeChatShareHelper.buildTransaction("webpage");
            req.message = msg;
            if (timeline) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }

            wxApi.sendReq(req);
        }
    }
}
