package unnamed;

/**
 * Keeps the manage dialog's reason text in step with its text field.
 */
public class ContentTextWatcher extends TextWatcherAdapter {
    public final ManagerListDialog dialog;

    public ContentTextWatcher(ManagerListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!StringUtils.equals(ManagerListDialog.getContentText(dialog), s.toString())) {
            ManagerListDialog.setContentText(dialog, s.toString());
        }
    }
}
