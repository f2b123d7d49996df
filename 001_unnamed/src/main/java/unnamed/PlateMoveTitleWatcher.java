/*
 * Copies each text change, converted by StringUtils.toText, into the PlateMoveDialog as its
 * subject title through setSubjectTitle.
 */
package unnamed;

public class PlateMoveTitleWatcher extends TextWatcherAdapter {

    public final PlateMoveDialog dialog;

    public PlateMoveTitleWatcher(PlateMoveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        PlateMoveDialog.setSubjectTitle(dialog, StringUtils.toText(s));
    }
}
