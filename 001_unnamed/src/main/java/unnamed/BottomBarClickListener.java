/*
 * Single-click handler for the bottom buttons of the date-time picker dialog: cancel only
 * dismisses the dialog, while OK dismisses it and then asks the picker to return its data.
 */
package unnamed;

import android.view.View;

/**
 * 对话框按钮的点击事件
 */
public class BottomBarClickListener extends DebouncedClickListener {

    public final DateTimePickerDialog dialog;

    public BottomBarClickListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View view) {
        if (view == DateTimePickerDialog.getCancelButton(dialog)) {
            DialogUtils.dismissDialog(dialog, true);
        } else if (view == DateTimePickerDialog.getOkButton(dialog)) {
            // Dismissal comes before returnData, so the picker's result is handed out after the
            // dialog has been asked to close.
            DialogUtils.dismissDialog(dialog, true);
            DateTimePickerDialog.getPicker(dialog).returnData();
        }
    }
}
