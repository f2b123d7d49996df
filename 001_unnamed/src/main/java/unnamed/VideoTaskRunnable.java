/*
 * Runnable that, when run, passes the video task and the callback's fragment to
 * BlogDetailsVideoFragment.startTask. The fragment is read from the callback at run time, not at
 * construction.
 */
package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;
import com.huawei.fans.video_player.IVideoTask;

public class VideoTaskRunnable implements Runnable {
    public final BlogVideoCallback callback;
    public final IVideoTask videoTask;

    public VideoTaskRunnable(BlogVideoCallback callback, IVideoTask videoTask) {
        this.callback = callback;
        this.videoTask = videoTask;
    }

    @Override
    public void run() {
        BlogDetailsVideoFragment.startTask(callback.fragment, videoTask);
    }
}
