/*
 * Click listener for an alert dialog's buttons that sends the message stored for whichever button
 * was clicked, then sends a second message to the controller's handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AlertController;

public class AlertButtonListener implements View.OnClickListener {
    public final AlertController alertController;

    public AlertButtonListener(AlertController controller) {
        alertController = controller;
    }

    @Override
    public void onClick(View v) {
        Message m = null;
        if (v == alertController.Cga && alertController.Ega != null) {
            // Message.obtain copies the stored message, so the template stays available for later
            // clicks.
            m = Message.obtain(alertController.Ega);
        } else if (v == alertController.Gga && alertController.Iga != null) {
            m = Message.obtain(alertController.Iga);
        } else if (v == alertController.Kga && alertController.Mga != null) {
            m = Message.obtain(alertController.Mga);
        }

        if (m != null) {
            m.sendToTarget();
        }

        // Runs for every click, even when no button matched or the matched button's message was
        // null.
        alertController.mHandler.obtainMessage(1,
                alertController.mDialog).sendToTarget();
    }
}
