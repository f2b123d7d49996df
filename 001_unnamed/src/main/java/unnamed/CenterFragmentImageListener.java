/*
 * Glide request listener for Drawable loads that holds a MineCenterFragment but does nothing in
 * either callback. Each callback returns false, which under Glide's RequestListener contract means
 * the event was not consumed.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.mine.fragment.MineCenterFragment;

public class CenterFragmentImageListener extends GlideRequestListener<Drawable>
{
    public final MineCenterFragment fragment;
    
    public CenterFragmentImageListener(MineCenterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource)
    {
        // Because this returns false, Glide still hands the drawable to the target.
        return false;
    }
    
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource)
    {
        // Because this returns false, Glide goes on with its usual failure handling for the
        // target.
        return false;
    }
}
