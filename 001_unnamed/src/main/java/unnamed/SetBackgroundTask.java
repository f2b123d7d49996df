/*
 * Sets the drawable captured at construction as the background of the listener's image view each
 * time it runs.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * 设置背景任务
 */
public  class SetBackgroundTask implements Runnable {
    public final GlideBitmapListener listener;
    public final Drawable drawable;
    
    public SetBackgroundTask(GlideBitmapListener listener, Drawable drawable) {
        this.listener = listener;
        this.drawable = drawable;
    }
    
    @Override
    public void run() {
        this.listener.imageView.setBackground(this.drawable);
    }
}
