/*
 * Glide drawable listener for the medal list. It keeps the adapter it is given, and both callbacks
 * return without acting.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.mine.adapter.MineMedalAdapter;

public class MedalImageListener extends GlideListener<Drawable> {

    public final MineMedalAdapter medalAdapter;

    public MedalImageListener(MineMedalAdapter medalAdapter){
        super();
        this.medalAdapter = medalAdapter;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide and the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide deliver the drawable to the target as usual.
        return false;
    }
}
