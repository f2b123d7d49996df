package unnamed;

import android.util.AndroidRuntimeException;

/**
 * Unchecked, so methods need not declare it. It carries only a message.
 */
public final class AppRuntimeException extends AndroidRuntimeException {
    public AppRuntimeException(String message) {
        super(message);
    }
}
