/*
 * Glide target that plays a GIF once on the post view's square button. When the GIF is ready, it
 * shows the square background, limits the GIF to one loop, sets it on the button and starts it. It
 * also posts a PkPostRunnable on the button to run 2.5 seconds later; a failed load is left to the
 * base target.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.fans.module.mine.widget.PkPostView;

public class PkPostGifTarget extends SizedViewTarget<ImageView, GifDrawable> {
    public final PkPostView pkPostView;

    public PkPostGifTarget(PkPostView pkPostView, ImageView view) {
        super(view);
        this.pkPostView = pkPostView;
    }


    @Override
    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
        PkPostView.getTetragonalBg(this.pkPostView).setVisibility(View.VISIBLE);
        resource.setLoopCount( 1);
        PkPostView.getTetragonalButton(this.pkPostView).setImageDrawable(resource);
        resource.start();
        PkPostView.getTetragonalButton(this.pkPostView).postDelayed(new PkPostRunnable(this), 2500L);
    }


    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }
}
