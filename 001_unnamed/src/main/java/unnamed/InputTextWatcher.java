/*
 * Keeps a RenameFileDialog in step with its text field. On every change, the OK button is enabled
 * only when StringUtils.isEmpty reports the text as not empty, and the dialog's base name becomes
 * the text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public class InputTextWatcher implements TextWatcher {

    public final RenameFileDialog dialog;

    public InputTextWatcher(RenameFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        RenameFileDialog.getOkButton(dialog).setEnabled(!StringUtils.isEmpty(s));
        RenameFileDialog.setBaseName(dialog, StringUtils.asString(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // nothing done here.
    }
}
