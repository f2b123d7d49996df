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
        if (view == DateTimePickerDialog.getCancelView(dialog)) {
            DialogUtils.dismiss(dialog);
        } else if (view == DateTimePickerDialog.getConfirmView(dialog)) {
            // The dialog is dismissed before onConfirm runs. Clicks on other views do nothing.
            DialogUtils.dismiss(dialog);
            DateTimePickerDialog.getListener(dialog).onConfirm();
        }
    }
}
