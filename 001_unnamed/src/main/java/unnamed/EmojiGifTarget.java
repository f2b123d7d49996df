package unnamed;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target for a GIF emoji in one of a floor row's emoji slots: the GIF is shown fitted and
 * started.
 */
public class EmojiGifTarget extends SizedViewTarget<ImageView, GifDrawable> {

    public EmojiGifTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
        getView().setScaleType(ImageView.ScaleType.FIT_CENTER);
        getView().setImageDrawable(resource);
        resource.start();
    }
}
