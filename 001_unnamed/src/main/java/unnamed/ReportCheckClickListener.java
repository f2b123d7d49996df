package unnamed;

import android.view.View;

/**
 * A click on the check mark of the report dialog's free-text row selects that row.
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
