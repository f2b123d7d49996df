/*
 * Applies a UniversalMediaController's display changes on the handler's thread, chosen by the
 * message code: hiding it, showing it with the error or loading view in the center, showing the
 * center play button, or hiding both the controller and the center view. Code 2 refreshes the
 * progress display and posts itself again while the player is playing, the controller is showing
 * and nothing is being dragged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.huawei.fans.R;
import com.huawei.fans.module.photograph.widget.UniversalMediaController;

public class ControllerMessageHandler extends Handler {
    public final UniversalMediaController controller;

    public ControllerMessageHandler(UniversalMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                controller.hide();
                break;

            case 5:
                controller.show();
                UniversalMediaController.showCenterView(controller, R.id.error_layout);
                break;

            // Code 7 puts the play button in the center without calling show, so the controller
            // keeps its current visibility.
            case 7:
                UniversalMediaController.showCenterView(controller, R.id.center_play_btn);
                break;

            case 3:
                controller.show();
                UniversalMediaController.showCenterView(controller, R.id.loading_layout);
                break;

            // Codes 4, 6 and 8 share the same handling.
            case 4:
            case 6:
            case 8:
                controller.hide();
                UniversalMediaController.hideCenterView(controller);
                break;

            case 2:
                // pos from updateProgress sets the delay below in milliseconds; e.g. pos 2350
                // gives 1000 - 350 = 650, so the next refresh lands at 3000.
                int pos = UniversalMediaController.updateProgress(controller);
                // Once any of these conditions fails, no new code 2 message is posted here, so the
                // refresh loop stops.
                if (!UniversalMediaController.isDragging(controller)
                        && UniversalMediaController.isShowing(controller)
                        && UniversalMediaController.getPlayer(controller) != null
                        && UniversalMediaController.getPlayer(controller).isPlaying()) {
                    // Schedule the next progress refresh at the next full second
                    msg = obtainMessage(2);
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
                break;
        }
    }
}
