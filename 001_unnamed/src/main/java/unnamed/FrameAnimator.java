/*
 * Plays a frame-by-frame animation on an ImageView from a list of Frames, each holding encoded
 * image bytes and a display duration. showFrame shows the frame at an index and releases the
 * previous frame's bitmap. It then posts ImageSwitchTask after that frame's duration and runs
 * NextFrameLoadTask when another frame follows. Setting stopped makes the next showFrame call
 * clear the view and return instead. create hands out one shared instance, so index and stopped
 * are shared by all its users, and the static helpers give the task classes access to the private
 * methods and index.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.util.List;

public class FrameAnimator {

    /**
     * Created lazily by create using double-checked locking on the class.
     */
    public static FrameAnimator instance;
    public int index;
    public boolean stopped = false;

    public static FrameAnimator create(){
        if(instance==null){
            synchronized(FrameAnimator.class){
                if(instance==null){
                    instance=new FrameAnimator();
                }
            }
        }
        return instance;
    }

    public void playFrame(int srcId , ImageView imageView){
        // Clears stopped so that an earlier setStopped(true) does not end the new load.
        stopped = false;
        loadFrameAsync(srcId,imageView);
    }

    public static void startAnimation(FrameAnimator animator, List list, ImageView imageView) {
        animator.playFrames(list,imageView);
    }

    public static void startAnimationAt(FrameAnimator animator, List list, ImageView imageView, int i) {
        animator.showFrame(list,imageView,i);
    }

    public static int getIndex(FrameAnimator animator) {
        return animator.index;
    }

    public static int setIndex(FrameAnimator animator, int index) {
        animator.index = index;
        return index;
    }

    public void setStopped(boolean stop){
        stopped = stop;
    }

    private void loadFrameAsync(int srcId , ImageView imageView){

        Context context = imageView.getContext();
        Thread frameLoadThread = new Thread(new FrameLoadTask(this, context,srcId,imageView));
        frameLoadThread.run();
    }

    private void playFrames(List<Frame> frames,ImageView view) {
        showFrame(frames,view, 0);
    }

    private void showFrame(List<Frame> frames, final ImageView imageView, int nextIndex) {
        // Once stopped, the chain ends here: the view's animation is cleared and a garbage
        // collection is requested instead of showing a frame.
        if (stopped) {
            imageView.clearAnimation();
            System.gc();
            return;
        }
        index = nextIndex;
        final Frame frame =  frames.get(index);
        // Only frame 0 is decoded here from its bytes. For any later index, the drawable already
        // stored on that Frame is shown.
        if (index == 0) {
            Resources res = imageView.getContext().getResources();
            frame.drawable = new BitmapDrawable(res,
                    BitmapFactory.decodeByteArray(frame.bytes, 0, frame.bytes.length));
        } else {
            // Showing frame n recycles frame n-1's bitmap and marks it unloaded; for example, at
            // index 2 frame 1 is released. The previous drawable must be a BitmapDrawable for the
            // cast to succeed.
            Frame preFrame = frames.get(index-1);
            ((BitmapDrawable)preFrame.drawable).getBitmap().recycle();
            preFrame.drawable = null;
            preFrame.loaded = false;
        }
        imageView.setImageDrawable(frame.drawable);

        // new Handler() binds to the calling thread's Looper, so showFrame must run on a thread
        // that has one.
        Handler handler = new Handler();
        handler.postDelayed(  new ImageSwitchTask(this,imageView, frame,frames),  frame.duration );
        // No next-frame load is started for the last frame; with 5 frames, only indices 0 to 3
        // start one.
        if(index+1<frames.size()){
            Thread frameLoadTask2 = new Thread(new NextFrameLoadTask(this,frames,imageView));
            frameLoadTask2.run();
        }

    }

    /**
     * One animation frame: encoded image bytes, a display time used as the postDelayed delay in
     * milliseconds, the decoded drawable, and a loaded flag.
     */
    public static class Frame {
        public Drawable drawable;
        public  byte[]  bytes;
        public  int duration;
        public boolean loaded = false;
    }
}
