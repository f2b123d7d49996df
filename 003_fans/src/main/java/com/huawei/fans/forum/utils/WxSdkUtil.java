/*
 * Shares a webpage link to WeChat chats or the timeline through the WeChat open SDK. shareWebpage
 * first checks the network, that WeChat is installed and, for the timeline, the supported API
 * level; on the first failure it shows a reused toast and returns -1. A network thumbnail URL is
 * then fetched through the shared Volley queue, and ThumbListener sends the message when either
 * the image or an error arrives, falling back to the launcher icon. Any other path sends at once
 * with the launcher icon. compressThumb turns the bitmap into bytes no larger than 32 KB before
 * sending.
 */
package com.huawei.fans.forum.utils;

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
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.forum.R;
import com.huawei.fans.myVolley.MyVolley;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WxSdkUtil {
    // 微信朋友圈最低支持版本号
    private static final int WX_TIMELINE_SUPPORT_VERSION = 0x21020001;
    // 压缩图片小于32k
    private static final int MAX_THUMB_BYTES = 32 * 1024;
    /**
     * Maximum width and height handed to Volley's ImageRequest for the thumbnail download.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Created and registered once by registerWxApi; the check and send paths create their own
     * instances.
     */
    private static IWXAPI api;
    private static Toast toast = null; // 复用同一个toast

    /**
     * 向微信注册api
     */
    public static void registerWxApi(Context context) {
        // Only the first call's context is used; later calls do nothing.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId(),
                    true);
            api.registerApp(FansCommon.getWxAppId());
        }
    }

    /**
     * 微信是否支持朋友圈分享功能
     */
    public static boolean isWxTimelineSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId());
        return api != null && api.getWXAppSupportAPI() >= WX_TIMELINE_SUPPORT_VERSION;
    }

    /**
     * 微信是否安装
     */
    public static boolean isWxInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId());
        return api != null && api.isWXAppInstalled();
    }

    /**
     * 分享网页到微信
     * 
     * @param context 插件的context
     * @param currentContext 当前应用的context
     * @param isTimeline 分享到朋友圈(true)，到会话(false)
     * @param title 网页标题
     * @param webUrl 网页地址
     * @param thumbImagePath 图标地址
     * @return 分享结果(0 成功，-1失败)
     */
    public static int shareWebpage(Context currentContext, Context context,
            Boolean isTimeline, String title, String webUrl,
            String thumbImagePath) {
        // network
        if (!NetworkUtil.isNetworkAvailable(currentContext)) {
            // Note the argument order: toasts use context, while the network check, SDK calls and
            // resources use currentContext.
            showToast(context, R.string.no_network);
            return -1;
        }

        // weixin installed
        registerWxApi(currentContext);
        if (!isWxInstalled(currentContext)) {
            showToast(context, R.string.share_no_weixin);
            return -1;
        }

        // weixin timeline supported
        if (isTimeline) {
            if (!isWxTimelineSupported(currentContext)) {
                showToast(context,
                        R.string.share_weixin_not_support_timeline);
                return -1;
            }
        }

        // build thumb image
        if (URLUtil.isNetworkUrl(thumbImagePath)) {
            // Remote thumbnails are fetched asynchronously, so the 0 returned below means only
            // that the share was queued; the actual send happens later in ThumbListener.
            ThumbListener listener = new ThumbListener(currentContext, title,
                    webUrl, isTimeline);
            ImageRequest req = new ImageRequest(thumbImagePath, listener,
                    THUMB_SIZE, THUMB_SIZE, Bitmap.Config.RGB_565, listener);
            MyVolley.getRequestQueue().add(req);
        } else {
            // Any path that is not an http or https URL, including null, skips the download and
            // uses the launcher icon.
            IWXAPI api = WXAPIFactory.createWXAPI(currentContext,
                    FansCommon.getWxAppId());
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webUrl;

            // build default image
            Bitmap thumb = BitmapFactory.decodeResource(
                    currentContext.getResources(), R.drawable.ic_launcher);

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = title;
            // Passing true frees the decoded icon once it has been compressed.
            msg.thumbData = compressThumb(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }

        return 0;
    }

    private static String buildTransaction(final String type) {
        // Tags the request with the type followed by the current millisecond time, so sends in
        // different milliseconds get different ids; a null type gives just the time.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * 压缩缩略图
     * 
     * @param needRecycle 是否需要回收
     */
    public static byte[] compressThumb(Bitmap input, boolean needRecycle) {
        // Returns null for a missing or recycled bitmap, which leaves the message's thumbData
        // unset.
        if (input == null || input.isRecycled()) {
            return null;
        }

        int qualityPercent = 100;
        byte[] thumbData = null;
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            // The first try is PNG, whose quality argument has no effect. If that exceeds 32 KB,
            // each loop pass re-encodes as JPEG 10 points lower, e.g. 90 then 80, until the bytes
            // fit.
            input.compress(Bitmap.CompressFormat.PNG, qualityPercent, output);
            while (output.toByteArray().length > MAX_THUMB_BYTES) {
                // reset ByteArrayOutputStream,but not change ByteArrayOutputStream's capacity
                output.reset();
                qualityPercent -= 10;
                input.compress(Bitmap.CompressFormat.JPEG,
                        qualityPercent, output);
            }

            // Recycling only after the loop keeps the bitmap usable for every re-encode.
            if (needRecycle && !input.isRecycled()) {
                input.recycle();
            }

            thumbData = output.toByteArray();
            output.close();
        } catch (IOException e) {
            // On failure thumbData stays null, and null is returned.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ioe) {

                }
            }
        }
        return thumbData;
    }

    /**
     * Holds the share parameters so that both the success and the error callback can build the
     * same message.
     */
    public static class ThumbListener implements Response.Listener<Bitmap>,
            Response.ErrorListener {
        private Context mContext;
        private String mTitle;
        private String mWebUrl;
        private boolean isTimeline;
        private final IWXAPI api;

        public ThumbListener(Context context, String title, String webUrl,
                Boolean isTimeline) {
            mContext = context;
            mTitle = title;
            mWebUrl = webUrl;
            this.isTimeline = isTimeline;
            // Each listener creates its own SDK instance rather than using the static one.
            api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId());
        }

        @Override
        public void onErrorResponse(VolleyError arg0) {
            // A failed download still shares, using the launcher icon instead.
            Bitmap thumb = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.ic_launcher);
            FansLog.d("thumb size :"
                    + (thumb == null ? "thumb is null" : thumb.getByteCount()));
            
            send(thumb);
        }

        @Override
        public void onResponse(Bitmap response) {
            Bitmap thumb = response;
            // A null or recycled response is replaced by the launcher icon.
            if (thumb == null || thumb.isRecycled()) {
                FansLog.d("thumb is null or is Recycled !");
                thumb = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.ic_launcher);
            }

            send(thumb);
            FansLog.d("thumb size :"
                    + (thumb == null ? "thumb is null" : thumb.getByteCount()));
        }

        private void send(Bitmap thumb) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = mWebUrl;

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = mTitle;
            msg.description = mTitle;
            // Compression recycles thumb, so the bitmap must not be drawn afterwards.
            msg.thumbData = compressThumb(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    public static void showToast(Context context, int rid) {
        // A zero resource id shows nothing. The single toast is created with the first context
        // passed and afterwards only has its text and duration replaced, so repeated calls update
        // one toast instead of stacking new ones.
        if (rid != 0) {
            if (toast == null) {
                toast = Toast.makeText(context, context.getString(rid),
                        Toast.LENGTH_SHORT);
            } else {
                toast.setText(context.getString(rid));
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }
}
