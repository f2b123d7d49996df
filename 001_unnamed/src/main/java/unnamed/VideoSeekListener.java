/*
 * Drives seeking in the video fragment from user drags on the seek bar; with no player present,
 * the bar is put back where the drag began.
 */
package unnamed;

import android.widget.SeekBar;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

public class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BlogDetailsVideoFragment fragment;
    /**
     * Progress saved at touch start, or -1 when no restore is due.
     */
    public int pendingProgress;

    public VideoSeekListener(BlogDetailsVideoFragment fragment) {
        this.fragment = fragment;
        this.pendingProgress = -1;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (BlogDetailsVideoFragment.getPlayer(fragment) != null) {
                // Seeks on every user change during a drag, not only on release.
                BlogDetailsVideoFragment.seekTask(fragment, BlogDetailsVideoFragment.getPlayer(fragment), progress);
            } else if (this.pendingProgress >= 0) {
                // No player yet: restore the position the drag started from
                seekBar.setProgress(this.pendingProgress);
                // Cleared so later moves in the same drag don't restore again: a drag from 30
                // snaps back to 30 once, then pendingProgress is -1.
                this.pendingProgress = -1;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.pendingProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
