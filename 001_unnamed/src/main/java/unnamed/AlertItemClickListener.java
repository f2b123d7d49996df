/*
 * Passes a tapped list row to the dialog's click listener with the dialog and the row position,
 * then dismisses the dialog unless the params flag tga is true.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController;

public class AlertItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertController.AlertParams params;
    public final AlertController alertController;

    public AlertItemClickListener(AlertController.AlertParams params, AlertController alertController) {
        this.params = params;
        this.alertController = alertController;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The listener runs before any dismissal, so it still sees an open dialog.
        this.params.mOnClickListener.onClick(this.alertController.mDialog, position);
        if (!this.params.tga) {
            this.alertController.mDialog.dismiss();
        }

    }
}
