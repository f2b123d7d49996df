/*
 * Wraps an input connection so rich content committed by an input method goes first to a listener;
 * the wrapped connection receives it only when the listener declines.
 */
package unnamed;

import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final ContentInputHelper.CommitContentListener listener;

    public ContentInputConnection(InputConnection target, boolean mutable,
            ContentInputHelper.CommitContentListener listener) {
        super(target, mutable);
        this.listener = listener;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // A true result means the listener consumed the content, so the target never sees it.
        if (this.listener.onCommitContent(InputContentInfoWrapper.wrap(inputContentInfo), flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
