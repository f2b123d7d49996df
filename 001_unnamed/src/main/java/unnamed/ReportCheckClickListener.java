package unnamed;

import android.view.View;

/**
 * Ticking the report dialog's edit row selects it in place of a listed reason.
 */
public class ReportCheckClickListener implements View.OnClickListener {
    public final ReportType dialog;

    public ReportCheckClickListener(ReportType dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectEdit();
    }
}
