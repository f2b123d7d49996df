/*
 * A Glide image target that switches the ImageView to FIT_CENTER scaling once the drawable
 * arrives, so the whole image fits inside the view. The three constructors pass the size and
 * placeholder options straight to the parent target.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

public class FitCenterImageTarget extends ImageDrawableTarget{

    public FitCenterImageTarget(@NonNull ImageView view) {
        super(view);
    }

    public FitCenterImageTarget(@NonNull ImageView view, int width, int height) {
        super(view, width, height);
    }

    public FitCenterImageTarget(@NonNull ImageView view, int width, int height, int placeholderId) {
        super(view, width, height, placeholderId);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        super.onResourceReady(resource, transition);
        getView().setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

}
