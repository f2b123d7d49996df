/*
 * Handles a click on a multi-choice dialog list row: it copies the row's checked state into the
 * params' array, when one exists, and then passes that state to the checkbox listener along with
 * the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController;

public class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertController.AlertParams host;
    public final AlertController.RecycleListView listView;
    public final AlertController controller;

    public DialogItemClickListener(AlertController.AlertParams host, AlertController.RecycleListView listView, AlertController controller) {
        this.host = host;
        this.listView = listView;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Skipped when no checked-items array was given; otherwise position must be a valid index
        // into it.
        if (host.mCheckedItems != null) {
            host.mCheckedItems[position] = listView.isItemChecked(position);
        }
        host.mOnCheckboxClickListener.onClick(controller.mDialog, position, listView.isItemChecked(position));
    }
}
