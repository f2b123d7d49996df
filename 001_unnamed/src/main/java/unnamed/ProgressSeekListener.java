/*
 * Seeks the holder's video player when the user drags the seek bar; with no player, it snaps the
 * bar back to where the drag began.
 */
package unnamed;

import android.widget.SeekBar;

import com.huawei.fans.module.forum.adapter.holder.VideoHolder;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoHolder holder;
    /**
     * Progress captured when a drag starts; -1 means nothing is saved, so the restore below
     * happens at most once per drag.
     */
    public int savedProgress = -1;

    public ProgressSeekListener(VideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //用户拖动改变进度
        if (fromUser) {
            if (VideoHolder.getPlayer(holder) != null) {
                VideoHolder.seekPlayerFor(holder, VideoHolder.getPlayer(holder), progress);
            } else {
                // setProgress from code reports fromUser as false, so this restore does not
                // re-enter the branch.
                if (savedProgress >= 0) {
                    seekBar.setProgress(savedProgress);
                    savedProgress = -1;
                }
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        savedProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
