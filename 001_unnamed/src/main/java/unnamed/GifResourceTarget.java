/*
 * Shows a GIF loaded by Glide on a post view's antithesis button. It makes the background visible,
 * sets the drawable, plays it through once and posts a GifStopRunnable on the button two seconds
 * later.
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

public class GifResourceTarget extends SizedViewTarget<ImageView, GifDrawable> {

    public final PkPostView postView;

    public GifResourceTarget(PkPostView postView, ImageView view) {
        super(view);
        this.postView = postView;
    }

    @Override
    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
        PkPostView.getAntithesisBg(postView).setVisibility(View.VISIBLE);
        PkPostView.getAntithesisButton(postView).setImageDrawable(resource);
        // A loop count of 1 gives a single pass instead of repeating; start begins that pass.
        resource.setLoopCount(1);
        resource.start();
        // The runnable receives this target; the delay is 2000 ms on the button's message queue.
        PkPostView.getAntithesisButton(postView).postDelayed(new GifStopRunnable(this), 2000L);
    }

    /**
     * Only defers to the superclass; no fallback image or visibility change happens here.
     */
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }
}
