package unnamed;

/**
 * Keeps the reason typed in the report dialog's edit row.
 */
public class ReportTextWatcher extends TextWatcherAdapter {
    public final ReportType dialog;

    public ReportTextWatcher(ReportType dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ReportType.setContent(dialog, s.toString());
    }
}
