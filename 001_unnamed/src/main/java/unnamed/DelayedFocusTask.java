package unnamed;

import android.widget.EditText;

/**
 * Runs after an input field gave up its focus: hides the keyboard it had opened.
 */
public class DelayedFocusTask implements Runnable {
    public final EditText editText;

    public DelayedFocusTask(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        ViewUtils.hideSoftInput(editText);
    }
}
