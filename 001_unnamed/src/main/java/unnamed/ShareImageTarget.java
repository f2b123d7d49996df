/*
 * Glide load callback that saves an image for sharing. When the bitmap loads, it is passed with
 * the title, description and mini-program settings to ShareImageSaver.save. When loading fails, a
 * bundled replacement bitmap is saved instead. Both paths then call the optional share callback's
 * onShareSuccess, so callers see success even for the fallback image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.dialog.ShareDialog;

public final class ShareImageTarget extends GlideListener<Bitmap> {
    public final String title;
    public final String description;
    public final Boolean openMiniProgram;
    public final String miniProgramPath;
    public final ShareDialog.ShareCallback buttonWdgts;

    public ShareImageTarget(final String title, final String description, final Boolean openMiniProgram, final String miniProgramPath,
            final ShareDialog.ShareCallback buttonWdgts) {
        super();
        this.title = title;
        this.description = description;
        this.openMiniProgram = openMiniProgram;
        this.miniProgramPath = miniProgramPath;
        this.buttonWdgts = buttonWdgts;
    }

    @Override
    public boolean onResourceReady(
            final Bitmap resource,
            final Object model,
            final Target<Bitmap> target,
            final DataSource dataSource, final boolean isFirstResource) {

        ShareImageSaver.save(resource, title, description, openMiniProgram,
                miniProgramPath);
        if (buttonWdgts != null) {
            buttonWdgts.onShareSuccess();
        }
        // Returning false leaves Glide to deliver the bitmap to its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable final GlideException e, final Object model,
            final Target<Bitmap> target, final boolean isFirstResource) {

        // 防止为空,返回一个替代图片
        final Bitmap resource = BitmapFactory.decodeResource(HwFansApplication.getContext().getResources(), R.mipmap.icon_share_replace);

        ShareImageSaver.save(resource, title, description, openMiniProgram,
                miniProgramPath);
        if (buttonWdgts != null) {
            buttonWdgts.onShareSuccess();
        }
        // Returning true marks the failure as handled, so Glide does not pass it on to the
        // target's own failure handling.
        return true;
    }
}
