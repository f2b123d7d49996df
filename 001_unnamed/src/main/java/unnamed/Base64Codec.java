/*
 * Declares a deprecated Base64 codec that implements ByteDecoder and ByteCodec, with static
 * helpers and instance methods over byte arrays, char arrays and strings. Every constructor and
 * method body throws a RuntimeException with the message "Stub!", so no call here returns a value.
 */
package unnamed;

@Deprecated
public class Base64Codec implements ByteDecoder, ByteCodec {
    /**
     * The constructor throws, so no instance can be created and the instance methods cannot be
     * reached through a normally built object.
     */
    public Base64Codec() {
        throw new RuntimeException("Stub!");
    }

    public static byte[] encodeBase64(byte[] binaryData) {
        throw new RuntimeException("Stub!");
    }

    public static byte[] decodeBase64(byte[] base64Data) {
        throw new RuntimeException("Stub!");
    }

    public static char[] encodeBase64Chars(byte[] binaryData) {
        throw new RuntimeException("Stub!");
    }

    public static String encodeBase64String(byte[] binaryData) {
        throw new RuntimeException("Stub!");
    }

    public static byte[] decodeBase64Chars(char[] base64Data) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public byte[] decode(byte[] pArray) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public byte[] encode(byte[] pArray) {
        throw new RuntimeException("Stub!");
    }

    public byte[] decodeBase64String(String str) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object decode2(Object pObject) throws StubException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object encode2(Object pObject) throws StubException2 {
        throw new RuntimeException("Stub!");
    }
}
