/*
 * Unchecked, final exception type extending AndroidRuntimeException that carries only a message.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class AppRuntimeException extends AndroidRuntimeException {
    public static final long serialVersionUID = 1L;

    public AppRuntimeException(String message) {
        super(message);
    }
}
