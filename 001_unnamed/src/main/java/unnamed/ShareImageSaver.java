package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares to WeChat (a chat, or the timeline) through the WeChat SDK: a page with its thumbnail,
 * or an image.
 */
public class ShareImageSaver {
    public static final int THUMB_SIZE = 150;

    private static IWXAPI api() {
        Context context = HwFansApplication.getContext();
        IWXAPI api = WXAPIFactory.createWXAPI(context, FansCommon.getWxAppId(), true);
        api.registerApp(FansCommon.getWxAppId());
        return api;
    }

    /**
     * Shares the page: the thumbnail is loaded first (ShareImageTarget sends it, or the stand-in
     * image when the load fails); without a thumbnail link the stand-in image goes at once.
     */
    public static void share(Context context, boolean timeline, String title, String description, String thumbUrl,
                             String shareUrl, ShareDialog.ShareCallback callback) {
        if (StringUtils.isEmpty(thumbUrl)) {
            save(null, title, description, timeline, shareUrl);
            if (callback != null) {
                callback.onShareSuccess();
            }
            return;
        }
        ShareImageTarget target = new ShareImageTarget(title, description, timeline, shareUrl, callback);
        ImageLoader.Loader.loadBitmap(context, thumbUrl, THUMB_SIZE, THUMB_SIZE, target, null,
                new BitmapTransformation[]{new CenterCrop()});
    }

    /** Sends the page (title, description, link) with the thumbnail to a chat or the timeline. */
    public static void save(Bitmap thumb, String title, String description, Boolean timeline, String shareUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = toThumbData(thumb);
        send("webpage", msg, timeline);
    }

    /** Sends the image itself to a chat or the timeline. */
    public static void saveAndShare(Activity activity, boolean timeline, Bitmap image) {
        if (image == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(image));
        msg.thumbData = toThumbData(image);
        send("img", msg, timeline);
    }

    private static void send(String type, WXMediaMessage msg, Boolean timeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = Boolean.TRUE.equals(timeline) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api().sendReq(req);
    }

    private static byte[] toThumbData(Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(HwFansApplication.getContext().getResources(), R.mipmap.icon_share_replace);
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
