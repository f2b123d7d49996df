/*
 * Runnable that advances a frame animation on an ImageView. It acts only while the view still
 * shows the drawable of this task's frame.
 */
package unnamed;

import android.widget.ImageView;

import java.util.List;

public class ImageSwitchTask implements Runnable {
    public final FrameAnimator animator;
    public final List items;
    public final FrameAnimator.Frame item;
    public final ImageView imageView;

    public ImageSwitchTask(FrameAnimator animator, ImageView imageView, FrameAnimator.Frame item, List items) {
        this.animator = animator;
        this.imageView = imageView;
        this.item = item;
        this.items = items;
    }

    @Override
    public void run() {
        if (imageView.getDrawable() == item.drawable) {
            if (FrameAnimator.getIndex(animator) + 1 < items.size()) {
                FrameAnimator.Frame nextFrame = (FrameAnimator.Frame) items.get(FrameAnimator.getIndex(animator) + 1);
                // The loaded flag works as a two-step signal. The first run that reaches this
                // frame only sets it. A later run that finds it set clears it and starts that
                // frame.
                if (nextFrame.loaded) {
                    nextFrame.loaded = false;
                    FrameAnimator.startAnimationAt(animator, items, imageView, FrameAnimator.getIndex(animator) + 1);
                } else {
                    nextFrame.loaded = true;
                }
            } else {
                // After the last frame the index is set to -1, so index + 1 restarts the animation
                // at frame 0.
                FrameAnimator.setIndex(animator, -1);   // Reached the end
                FrameAnimator.startAnimationAt(animator, items, imageView, FrameAnimator.getIndex(animator) + 1);
            }
        }
    }
}
