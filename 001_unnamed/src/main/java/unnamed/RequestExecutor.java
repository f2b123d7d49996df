/*
 * DEFAULT is null and the constructor throws, so there is no instance through which execute could
 * be called.
 */
package unnamed;

import androidx.annotation.IntRange;

/**
 * Stub request executor; every member throws.
 */
@Deprecated
public class RequestExecutor {
    public static final RequestExecutor DEFAULT = null;

    public RequestExecutor() {
        throw new RuntimeException("Stub!");
    }

    public MethodSignature execute(Chain context, IntRange inited) throws ExecutionError {
        throw new RuntimeException("Stub!");
    }
}
