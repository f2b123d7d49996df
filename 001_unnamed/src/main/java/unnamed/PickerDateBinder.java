package unnamed;

import android.view.View;

import java.util.Date;

/**
 * Hands the date the picker returns on to the listener the dialog was shown with.
 */
public class PickerDateBinder implements DateBinder {
    public final DateTimePickerDialog dialog;

    public PickerDateBinder(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void bind(Date date, View view) {
        if (DateTimePickerDialog.getListener(dialog) != null) {
            DateTimePickerDialog.getListener(dialog).bind(date, view);
        }
    }
}
