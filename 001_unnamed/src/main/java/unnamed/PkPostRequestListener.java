package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.mine.widget.PkPostView;

/**
 * The vote animation's load listener of a {@link PkPostView}: both callbacks return false, so the
 * animation target shows the result.
 */
public class PkPostRequestListener<R> extends GlideRequestListener<R> {
    public final PkPostView pkPostView;

    public PkPostRequestListener(PkPostView pkPostView) {
        this.pkPostView = pkPostView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
