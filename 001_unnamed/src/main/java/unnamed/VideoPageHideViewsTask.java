/*
 * Runnable that hides the play icon and the failed icon of the item fragment held by the given
 * video page task, setting both to GONE so that they take no layout space.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

/**
 * 隐藏页面上的View
 */
public class VideoPageHideViewsTask implements Runnable {

    public final VideoPageTask task;

    public VideoPageHideViewsTask(VideoPageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BlogDetailsVideoPageItemFragment.getPlayIcon(task.fragment).setVisibility(View.GONE);
        BlogDetailsVideoPageItemFragment.getFailedIcon(task.fragment).setVisibility(View.GONE);
    }
}
