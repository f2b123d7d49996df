package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the report dialog's edit row selects it in place of a listed reason.
 */
public class ReportEditTouchListener implements View.OnTouchListener {
    public final ReportType dialog;

    public ReportEditTouchListener(ReportType dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.selectEdit();
        }
        return false;
    }
}
