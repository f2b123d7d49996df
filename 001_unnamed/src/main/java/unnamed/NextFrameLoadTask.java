/*
 * Runnable that decodes the frame after the animator's current index into a drawable. It then uses
 * that frame's loaded flag to decide what to do next. A run on a frame whose flag is already set
 * clears the flag and starts the animation at that frame. Otherwise it only sets the flag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.List;

public class NextFrameLoadTask implements Runnable {

    public final FrameAnimator animator;
    public final List frames;
    public final ImageView imageView;

    public NextFrameLoadTask(FrameAnimator frameAnimator, List frameList, ImageView view) {
        animator = frameAnimator;
        frames = frameList;
        imageView = view;
    }

    @Override
    public void run(){
        // The index is read through FrameAnimator, and the list must hold an element at index plus
        // one or get throws.
        FrameAnimator.Frame next = (FrameAnimator.Frame) frames.get(FrameAnimator.getIndex(animator) + 1);
        final Bitmap bitmap =
                BitmapFactory.decodeByteArray(next.bytes, 0, next.bytes.length);
        next.drawable = new BitmapDrawable(imageView.getContext().getResources(), bitmap);
        if(next.loaded){
            next.loaded = false;
            FrameAnimator.startAnimationAt(animator, frames, imageView, FrameAnimator.getIndex(animator) + 1);
        }else{
            next.loaded = true;
        }
    }
}
