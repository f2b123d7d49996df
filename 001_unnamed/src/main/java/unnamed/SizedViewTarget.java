/*
 * A Glide view target that only stores size numbers. Its load-failed, cleared and ready callbacks
 * do nothing, so it never changes the view. Width defaults to 0 and height to
 * AppColors.DEFAULT_SIZE, and defaultHeight copies height unless it is passed separately.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class SizedViewTarget<T extends View, Z> extends CustomViewTarget<T, Z> {
    public int width = 0;
    public int height;
    public int defaultHeight;

    public SizedViewTarget(@NonNull T view) {
        super(view);
        this.height = AppColors.DEFAULT_SIZE;
        this.defaultHeight = height;
    }

    public SizedViewTarget(@NonNull T view, int width) {
        super(view);
        this.width = width;
        this.height = AppColors.DEFAULT_SIZE;
        this.defaultHeight = height;
    }

    public SizedViewTarget(@NonNull T view, int w, int h) {
        super(view);
        this.width = w;
        this.height = h;
        this.defaultHeight = height;
    }

    /**
     * Only this constructor lets defaultHeight differ from height; for example (view, 100, 50, 80)
     * keeps height 50 and defaultHeight 80.
     */
    public SizedViewTarget(@NonNull T view, int w, int h, int defaultHeight) {
        super(view);
        this.width = w;
        this.height = h;
        this.defaultHeight = defaultHeight;
    }

    /**
     * Ignoring these callbacks means a loaded resource or error drawable is never shown by this
     * target.
     */
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // do nothing
    }

    @Override
    public void onResourceCleared(@Nullable Drawable placeholder) {
        // do nothing
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        // do nothing
    }

    public int getWidth() {
        return height;
    }

    public int getHeightOrDefault() {
        return width;
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }
}
