/*
 * Deprecated static helpers for reading an HttpEntity as a String or a byte array. Every method
 * and the constructor throw RuntimeException("Stub!"), so only the signatures are usable and any
 * call fails at runtime.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public final class EntityUtils {
    public static String readString(HttpEntity httpEntity, String charsetEncoder) throws IOException, ExecutionError {
        throw new RuntimeException("Stub!");
    }

    public static String readContent(HttpEntity httpEntity) throws ExecutionError {
        throw new RuntimeException("Stub!");
    }

    public static byte[] readBytes(HttpEntity httpEntity) throws IOException {
        throw new RuntimeException("Stub!");
    }

    public static String readStringNoCharset(HttpEntity httpEntity) throws IOException, ExecutionError {
        throw new RuntimeException("Stub!");
    }

    public EntityUtils() {
        throw new RuntimeException("Stub!");
    }
}
