/*
 * Adapts an AppCompatDialog to KeyDispatcher.Target by passing each key event to the dialog's
 * superDispatchKeyEvent and returning whether it was handled.
 */
package unnamed;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;

public class DialogKeyEventTarget implements KeyDispatcher.Target {
    public final AppCompatDialog dialog;

    public DialogKeyEventTarget(AppCompatDialog appCompatDialog) {
        dialog = appCompatDialog;
    }

    @Override // unnamed.KeyDispatcher.Target
    public boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return dialog.superDispatchKeyEvent(keyEvent);
    }
}
