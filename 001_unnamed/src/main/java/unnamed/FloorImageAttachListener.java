package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubImageHolder;

/**
 * A floor picture that is a GIF plays while its view is on screen and stops when the view leaves
 * the window.
 */
public class FloorImageAttachListener implements View.OnAttachStateChangeListener {
    public final BlogFloorSubImageHolder holder;

    public FloorImageAttachListener(BlogFloorSubImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        Drawable drawable = BlogFloorSubImageHolder.accessImageView(holder).getDrawable();
        if (drawable instanceof GifDrawable && !((GifDrawable) drawable).isRunning()) {
            ((GifDrawable) drawable).start();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Drawable drawable = BlogFloorSubImageHolder.accessImageView(holder).getDrawable();
        if (drawable instanceof GifDrawable && ((GifDrawable) drawable).isRunning()) {
            ((GifDrawable) drawable).stop();
        }
    }
}
