/*
 * Wraps an InputConnection so each private command is first offered to
 * CommitContentHandler.performCommitContent with the listener. If that reports handling it, true
 * is returned; otherwise the command goes on to the wrapped connection.
 */
package unnamed;

import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public final class PrivateCommandConnection extends InputConnectionWrapper {
    public final CommitContentHandler.CommitContentListener listener;

    public PrivateCommandConnection(InputConnection target, boolean mutable, CommitContentHandler.CommitContentListener listener) {
        super(target, mutable);
        this.listener = listener;
    }

    @Override
    public boolean performPrivateCommand(String action, Bundle data) {
        if (CommitContentHandler.performCommitContent(action, data, listener)) {
            return true;
        }
        return super.performPrivateCommand(action, data);
    }
}
