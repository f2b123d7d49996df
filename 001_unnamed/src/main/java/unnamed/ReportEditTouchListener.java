package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the report dialog's text field selects its free-text row; the field still takes the touch.
 */
public class ReportEditTouchListener implements View.OnTouchListener {
    public final ReportType dialog;

    public ReportEditTouchListener(ReportType dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.selectEdit();
        return false;
    }
}
