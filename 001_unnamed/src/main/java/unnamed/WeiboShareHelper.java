/*
 * Shares a title, message, link and optional bitmap to Weibo through the Sina Weibo SDK, and
 * starts Weibo SSO authorization. Both the share path and authorization call init first, which
 * installs the SDK with the app key, redirect URL and permission scope. shareWithImage either
 * shares at once without an image or loads a square thumbnail for the given URL, passing a
 * ShareBitmapListener the loading dialog and the share arguments. buildShareTitle and
 * buildShareMessage format text from string resources depending on whether the post is a circle or
 * a blog.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;

public class WeiboShareHelper {

    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * Read from the application's resources when the class initializes, so the application context
     * must be available before this class is first used.
     */
    public static final String REDIRECT_URL = HwFansApplication.getContext().getResources().getString(R.string.redirect_url);

    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    /**
     * Forwards every argument unchanged to shareMessageDirect.
     */
    public static void shareToWeibo(Activity context, String title, String msg, String url,
            Bitmap imageObj, ShareDialog.ShareCallback shareListener) {

        shareMessageDirect(context, title, msg, url, imageObj, shareListener);
    }

    /**
     * 直接调用第三方应用接口执行分享（无分享editor）.
     */
    public static void shareMessageDirect(Activity activity, String title, String msg, String url,
            Bitmap imageObj, final ShareDialog.ShareCallback shareListener) {

        // The SDK is installed again on every share, using the application context rather than the
        // activity.
        init(activity.getApplicationContext());

        WbShareHandler shareHandler = new WbShareHandler(activity);
        // The handler registers the app before shareMessage is called on it.
        shareHandler.registerApp();

        // The message always carries a text object and an image object; the image object is built
        // even when imageObj is null.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = buildTextObject(title, msg, url);
        weiboMessage.textObject = textObject;

        ImageObject imageObjWeibo = buildImageObject(imageObj);
        weiboMessage.imageObject = imageObjWeibo;

        // onShareSuccess fires as soon as shareMessage returns without throwing. Any exception is
        // swallowed, and the listener then gets no call at all.
        try {
            shareHandler.shareMessage(weiboMessage, true);
            if (shareListener != null) {
                shareListener.onShareSuccess();
            }
        } catch (Exception ignore) {
        }
    }

    public static void shareWithImage(final Activity activity, final String title, final String description,
            final String targetUrl,
            String imageUrl,
            final ShareDialog.ShareCallback shareListener) {

        // Only BaseActivity hosts get a loading dialog; for any other activity the dialog stays
        // null and null is what gets passed on.
        ProgressDialog progressDialog = null;
        if (activity instanceof BaseActivity) {
            progressDialog = DialogUtils.createLoadingDialog((BaseActivity) activity);
        }

        // A null or empty image URL skips thumbnail loading and the dialog display step and shares
        // the text alone.
        if (TextUtils.isEmpty(imageUrl)) {
            shareMessageDirect(activity, title, description, targetUrl, null, shareListener);
        } else {
            ShareBitmapListener bitmapListener = new ShareBitmapListener(progressDialog,
                    activity,
                    title,
                    description,
                    targetUrl,
                    shareListener);
            DialogUtils.showDialog(progressDialog);

            // Requests the image center-cropped to THUMB_SIZE by THUMB_SIZE and delivers the
            // result to bitmapListener.
            ImageLoader.Loader.loadBitmap(
                    HwFansApplication.getContext(),
                    imageUrl,
                    THUMB_SIZE,
                    THUMB_SIZE,
                    bitmapListener,
                    null,
                    new BitmapTransformation[] { new CenterCrop() });
        }
    }

    /**
     * Width and height in pixels requested for share thumbnails.
     */
    public static final int THUMB_SIZE = 400;

    public static void init(Context context) {
        // 初始化微博 SDK
        WbSdk.install(context,
                new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE));
    }

    /**
     * Maps msg to the body text, title to the title and url to the action link.
     */
    public static TextObject buildTextObject(String title, String msg, String url) {
        TextObject textObject = new TextObject();
        textObject.text = msg;
        textObject.title = title;
        textObject.actionUrl = url;
        return textObject;
    }

    public static ImageObject buildImageObject(Bitmap imageObj) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(imageObj);
        return imageObject;
    }

    /**
     * 创建一个网页类数据.
     */
    public static WebpageObject buildWebpageObject(String title, String msg, String url,
            Bitmap imageObj) {
        // Carries the bitmap as a thumbnail together with a title, description and action URL.
        WebpageObject webpageObject = new WebpageObject();

        webpageObject.setThumbImage(imageObj);

        webpageObject.title = title;
        webpageObject.description = msg;
        webpageObject.actionUrl = url;
        return webpageObject;
    }

    /**
     * 新浪微博授权.
     */
    public static void authorize(Activity context) {


        // SDK setup must come before the SsoHandler is created.
        init(context.getApplicationContext());

        // A BaseActivity host keeps a reference to the handler through addSsoHandler; for other
        // activities authorization starts without that registration.
        SsoHandler ssoHandler = new SsoHandler(context);

        if (context instanceof BaseActivity) {
            ((BaseActivity)context).addSsoHandler(ssoHandler);
        }

        // The authorization result goes to a new WeiboAuthListener.
        ssoHandler.authorize(new WeiboAuthListener());
    }

    /**
     * For a circle post the normalized title is inserted into the circle title template; otherwise
     * the normalized title itself is returned.
     */
    @NonNull
    public static String buildShareTitle(String title, boolean isCircle) {

        String sinaTitle = StringUtils.normalize(title);
        Context context = HwFansApplication.getContext();
        if (isCircle) {
            return context.getString(R.string.share_title_of_circle_to_sina, sinaTitle);
        }

        return sinaTitle;
    }

    /**
     * Both templates take the normalized title and message as two format arguments, and only the
     * resource differs between circle and blog posts.
     */
    @NonNull
    public static String buildShareMessage(String title, String message, boolean isCircle) {

        String sinaTitle = StringUtils.normalize(title);
        String sinaContent = StringUtils.normalize(message);

        Context context = HwFansApplication.getContext();
        if (isCircle) {
            return context.getString(R.string.share_msg_of_circle_to_sina, sinaTitle, sinaContent);
        }
        return context.getString(R.string.share_msg_of_blog_to_sina, sinaTitle, sinaContent);
    }
}
