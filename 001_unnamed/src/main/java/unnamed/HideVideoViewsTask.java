/*
 * Runnable that hides both the play icon and the failed icon of the video fragment held by the
 * given callback, reading each icon through the fragment's static accessors when it runs.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

public class HideVideoViewsTask implements Runnable{
    public final BlogVideoCallback holder;

    public HideVideoViewsTask(BlogVideoCallback holder) {
        this.holder=holder;
    }

    @Override
    public void run() {
        BlogDetailsVideoFragment.getPlayIcon(holder.fragment).setVisibility(View.GONE);
        BlogDetailsVideoFragment.getFailedIcon(holder.fragment).setVisibility(View.GONE);
    }
}
