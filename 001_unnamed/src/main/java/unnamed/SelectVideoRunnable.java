/*
 * A Runnable that, when run, has the outer publish controller's video holder select the video at
 * the stored position.
 */
package unnamed;

public class SelectVideoRunnable implements Runnable {

    public final PublishVideoCallback holder;
    public final int position;

    public SelectVideoRunnable(PublishVideoCallback holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        holder.outer.getPublishController().getVideoHolder().selectVideo(position);
    }
}
