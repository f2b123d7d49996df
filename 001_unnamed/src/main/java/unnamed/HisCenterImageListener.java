/*
 * Glide request listener that returns false from both callbacks, so Glide carries on with its
 * default handling and sets the loaded image or the error drawable on the target itself.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.mine.activity.HisCenterActivity;

public class HisCenterImageListener extends GlideListener<Drawable> {
    public final HisCenterActivity activity;

    public HisCenterImageListener(HisCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
