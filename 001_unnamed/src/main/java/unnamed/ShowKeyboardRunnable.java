/*
 * Runnable that focuses an EditText and asks the input method manager to show the soft keyboard.
 * It skips the work when the view is detached, or when it is already served and focused.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import androidx.annotation.RequiresApi;

public final class ShowKeyboardRunnable implements Runnable {
    public final EditText editText;

    public ShowKeyboardRunnable(EditText editText) {
        this.editText = editText;
    }

    @Override
    @RequiresApi(api = 23)
    public void run() {
        if (!editText.isAttachedToWindow()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the view is already active in the input method and focused, a further request would
        // change nothing, so the method returns.
        if (imm.isActive(editText) &&
                editText.hasFocus()) {
            return;
        }
        editText.requestFocus();
        imm.toggleSoftInput(2, 1);
    }
}
