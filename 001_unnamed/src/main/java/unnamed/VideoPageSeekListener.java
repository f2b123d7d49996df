package unnamed;

import android.widget.SeekBar;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

/**
 * The video page's seek bar: a drag seeks the page's player; without a player the bar goes back
 * to where the drag began.
 */
public class VideoPageSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BlogDetailsVideoPageItemFragment fragment;
    /**
     * -1 means no drag start has been recorded.
     */
    public int pendingProgress = -1;

    public VideoPageSeekListener(BlogDetailsVideoPageItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (BlogDetailsVideoPageItemFragment.getPlayer(fragment) != null) {
                BlogDetailsVideoPageItemFragment.callSeekPlayerTo(fragment, progress);
            } else if (pendingProgress >= 0) {
                seekBar.setProgress(pendingProgress);
                pendingProgress = -1;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        pendingProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
