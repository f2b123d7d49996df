/*
 * Seek-bar listener for UniversalMediaController that converts user drags into a player seek.
 * onProgressChanged only records a target position and a userSeeking flag. onStopTrackingTouch
 * applies the seek and resets the flag. The start and stop callbacks toggle the controller's
 * dragging state and pair the removal and resending of handler message 2.
 */
package unnamed;

import android.widget.SeekBar;

import com.huawei.fans.module.photograph.widget.UniversalMediaController;

public class MediaSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public int newPosition;

    /**
     * Set only by a user-driven progress change and cleared once the seek is applied, so a touch
     * with no movement causes no seek.
     */
    public boolean userSeeking;

    public final UniversalMediaController controller;

    public MediaSeekListener(UniversalMediaController controller)
    {
        this.controller = controller;
        newPosition = 0;
        userSeeking = false;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress,
            boolean fromuser)
    {
        // Programmatic progress updates have fromuser false and are ignored, so only real drags
        // set a pending seek.
        if (UniversalMediaController.getPlayer(controller) == null || !fromuser)
        {
            return;
        }
        // Maps progress on a 0–1000 scale onto the duration. For example, duration 200000 and
        // progress 250 give 200000 * 250 / 1000 = 50000. The cast to long before multiplying
        // prevents int overflow for long durations.
        long newposition = ((long) UniversalMediaController.getPlayer(controller).getDuration()
                * progress) / 1000L;
        newPosition = (int) newposition;
        userSeeking = true;

    }

    @Override
    public void onStartTrackingTouch(SeekBar bar)
    {
        if (UniversalMediaController.getPlayer(controller) == null)
        {
            return;
        }
        // 防止进行时拖动进度条时候停止隐藏进度条
        controller.show(3600000);

        UniversalMediaController.setDragging(controller, true);
        // Drops any pending message 2; onStopTrackingTouch sends it again, so these calls must
        // stay paired.
        UniversalMediaController.getHandler(controller).removeMessages(2);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar)
    {
        if (UniversalMediaController.getPlayer(controller) == null)
        {
            return;
        }
        if (userSeeking)
        {
            // The seek happens only on release, not on every progress change.
            UniversalMediaController.getPlayer(controller).seekTo(newPosition);
            userSeeking = false;
            // 拖动进度条立即显示时间
            if (UniversalMediaController.getCurrentTimeView(controller) != null)
            {
                UniversalMediaController.getCurrentTimeView(controller)
                        .setText(UniversalMediaController
                                .formatTime(controller, newPosition));
            }
        }
        // Dragging is cleared before updateProgress and updatePausePlay so those updates run in
        // the non-dragging state.
        UniversalMediaController.setDragging(controller, false);
        UniversalMediaController.updateProgress(controller);
        UniversalMediaController.updatePausePlay(controller);
        controller.show(3000);
        UniversalMediaController.setShowing(controller, true);
        UniversalMediaController.getHandler(controller)
                .sendEmptyMessage(2);
    }
}
