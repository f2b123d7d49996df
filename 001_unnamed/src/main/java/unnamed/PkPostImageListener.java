/*
 * Glide request listener for the PK post adapter's images that only observes results: both
 * callbacks return false, so Glide still goes on to show the error placeholder on failure or put
 * the loaded drawable into the target on success.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.mine.adapter.MinePkPostAdapter;

public class PkPostImageListener extends GlideListener<Drawable> {

    public final MinePkPostAdapter adapter;

    public PkPostImageListener(MinePkPostAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

}
