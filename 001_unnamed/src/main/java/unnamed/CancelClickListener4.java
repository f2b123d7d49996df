/*
 * Click listener that only writes an info log entry under the "pvTime" tag and does nothing with
 * the dialog it holds.
 */
package unnamed;

import android.util.Log;
import android.view.View;

public class CancelClickListener4 implements View.OnClickListener {

    public final DateTimePickerDialog dateTimePickerDialog;

    public CancelClickListener4(DateTimePickerDialog dateTimePickerDialog) {
        this.dateTimePickerDialog = dateTimePickerDialog;
    }

    @Override
    public void onClick(View v) {
        Log.i("pvTime", "onCancelClickListener");
    }
}
