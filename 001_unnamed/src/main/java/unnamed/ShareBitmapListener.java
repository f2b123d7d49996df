/*
 * A Glide listener for a share image. When the bitmap load finishes, successfully or not, it
 * closes the dialog and passes the stored title, summary, URL and callback to
 * WeiboShareHelper.shareToWeibo, along with the bitmap or null on failure.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.forum.dialog.ShareDialog;

public final class ShareBitmapListener extends GlideListener<Bitmap> {
    public final Dialog dialog;

    public final Activity activity;

    public final String title;

    public final String summary;

    public final String targetUrl;

    public final ShareDialog.ShareCallback shareType;

    public ShareBitmapListener(Dialog dialog, Activity activity, String title, String summary, String targetUrl,
                               ShareDialog.ShareCallback shareType) {
        this.dialog = dialog;
        this.activity = activity;
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.shareType = shareType;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                   boolean isFirstResource) {
        DialogUtils.closeDialog(dialog);
        WeiboShareHelper.shareToWeibo(activity, title, summary, targetUrl, resource, shareType);
        // Returning true marks the event as handled, so Glide does not pass the resource on to the
        // target.
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                boolean isFirstResource) {
        DialogUtils.closeDialog(dialog);
        // Sharing still goes ahead when the load fails, with a null image.
        WeiboShareHelper.shareToWeibo(activity, title, summary, targetUrl, null, shareType);
        return true;
    }
}
