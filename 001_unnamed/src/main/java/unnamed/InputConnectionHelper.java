/*
 * Moves rich content (a content URI, its ClipDescription and an optional link URI) from an input
 * method to an editor. commitContent is the sending side. It checks the content's MIME types
 * against those the editor accepts. On API 25 and later it calls the platform commitContent; below
 * that it packs the fields into a Bundle sent as the COMMIT_CONTENT private command.
 * performCommitContent is the receiving side of that command: it unpacks the same keys, passes a
 * ContentInfo to the listener and reports the outcome to any ResultReceiver. createWrapper picks
 * the InputConnection that routes commits to the listener for the running API level.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class InputConnectionHelper {
    /**
     * commitContent writes under these keys and performCommitContent reads them, so the two sides
     * must use identical strings.
     */
    public static final String COMMIT_CONTENT = "androidx.core.view.inputmethod.InputConnectionCompat.COMMIT_CONTENT";
    public static final String CONTENT_URI = "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_URI";
    public static final String CONTENT_DESCRIPTION = "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_DESCRIPTION";
    public static final String CONTENT_LINK_URI = "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_LINK_URI";
    public static final String CONTENT_OPTS = "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_OPTS";
    public static final String CONTENT_FLAGS = "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_FLAGS";
    public static final String CONTENT_RESULT_RECEIVER = "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_RESULT_RECEIVER";
    /**
     * Same value as the platform InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION flag.
     */
    public static final int INPUT_CONTENT_GRANT_READ_URI_PERMISSION = 1;
    
    @Deprecated
    public InputConnectionHelper() {
    }
    
    /**
     * Returns false without sending any result when the action is not COMMIT_CONTENT
     * (TextUtils.equals treats a null action as unequal) or when opts is null.
     */
    public static boolean performCommitContent(@Nullable String action, @NonNull Bundle opts, @NonNull OnCommitContentListener listener) {
        if (!TextUtils.equals(COMMIT_CONTENT, action)) {
            return false;
        }
        if (opts == null) {
            return false;
        }
        boolean ok = false;
        // Declared outside the try so the finally block can reach it. If reading it fails it stays
        // null and no result is sent.
        ResultReceiver resultReceiver = null;
        try {
            resultReceiver = (ResultReceiver) opts.getParcelable(CONTENT_RESULT_RECEIVER);
            Uri contentUri = opts.getParcelable(CONTENT_URI);
            ClipDescription description = (ClipDescription) opts.getParcelable(CONTENT_DESCRIPTION);
            Uri linkUri = (Uri) opts.getParcelable(CONTENT_LINK_URI);
            // getInt yields 0 when the flags entry is absent.
            int flags = opts.getInt(CONTENT_FLAGS);
            Bundle opts0 = opts.getParcelable(CONTENT_OPTS);
            ContentInfo contentInfo = new ContentInfo(contentUri, description, linkUri);
            ok = listener.onCommitContent(contentInfo, flags, opts0);
        } finally {
            // Reports the result, or 0 when the listener failed
            if (resultReceiver != null) {
                resultReceiver.send(ok ? 1 : 0, (Bundle)null);
            }
        }
        return ok;
    }
    
    public static boolean commitContent(@NonNull InputConnection inputConnection, @NonNull EditorInfo editorInfo, @NonNull ContentInfo inputContentInfo, int flags, @Nullable Bundle opts) {
        ClipDescription description = inputContentInfo.getDescription();
        String[] mimeTypes = EditorInfoMimeTypes.getContentMimeTypes(editorInfo);
        boolean supported = false;
        for(String mimeType : mimeTypes) {
            if (description.hasMimeType(mimeType)) {
                supported = true;
                break;
            }
        }
        if (!supported) {
            return false;
        }
        
        if (Build.VERSION.SDK_INT >= 25) {
            return inputConnection.commitContent((InputContentInfo)inputContentInfo.unwrap(), flags, opts);
        }
        // The pre-25 bundle carries no ResultReceiver, so a receiving performCommitContent reports
        // nothing back. The return value only says whether the private command was delivered.
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONTENT_URI, inputContentInfo.getContentUri());
        bundle.putParcelable(CONTENT_DESCRIPTION, inputContentInfo.getDescription());
        bundle.putParcelable(CONTENT_LINK_URI, inputContentInfo.getLinkUri());
        bundle.putInt(CONTENT_FLAGS, flags);
        bundle.putParcelable(CONTENT_OPTS, opts);
        return inputConnection.performPrivateCommand(COMMIT_CONTENT, bundle);
    }
    
    @NonNull
    public static InputConnection createWrapper(@NonNull InputConnection inputConnection, @NonNull EditorInfo editorInfo, @NonNull OnCommitContentListener onCommitContentListener) {
        // The @NonNull annotations are not enforced at runtime, hence these explicit checks.
        if (inputConnection == null) {
            throw new IllegalArgumentException("inputConnection must be non-null");
        }
        else if (editorInfo == null) {
            throw new IllegalArgumentException("editorInfo must be non-null");
        }
        else if (onCommitContentListener == null) {
            throw new IllegalArgumentException("onCommitContentListener must be non-null");
        }
        else {
            // Below API 25, an editor with no content MIME types gets the original connection back
            // unwrapped, so no private-command handling is added.
            return (InputConnection) (Build.VERSION.SDK_INT >= 25 ? new ContentInputConnection(inputConnection, false, onCommitContentListener) : (EditorInfoMimeTypes.getContentMimeTypes(editorInfo).length == 0 ? inputConnection : new PrivateCommandConnection(inputConnection, false, onCommitContentListener)));
        }
    }
    
    /**
     * The returned boolean becomes performCommitContent's result and the 1 or 0 code sent to the
     * ResultReceiver.
     */
    public interface OnCommitContentListener {
        boolean onCommitContent(ContentInfo contentInfo, int flags, Bundle bundle);
    }
}
