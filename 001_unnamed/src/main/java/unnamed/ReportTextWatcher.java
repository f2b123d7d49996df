package unnamed;

/**
 * Keeps the report dialog's content in step with its text field.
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
