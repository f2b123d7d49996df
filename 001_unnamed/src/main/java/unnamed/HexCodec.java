/*
 * Declares the API of a codec, namely the static encodeHex, decodeHex and digit helpers plus the
 * BinaryCodec and ByteDecoder methods. However, the constructor and every method throw a
 * RuntimeException with the message "Stub!" instead of returning. No instance can therefore be
 * built, and no static helper completes normally.
 */
package unnamed;

/**
 * @deprecated
 */
@Deprecated
public class HexCodec implements BinaryCodec, ByteDecoder {
    public HexCodec() {
        throw new RuntimeException("Stub!");
    }

    public static int digit(char ch, int index) throws DecodeException {
        throw new RuntimeException("Stub!");
    }

    public static char[] encodeHex(byte[] data) {
        throw new RuntimeException("Stub!");
    }

    public static byte[] decodeHex(char[] data) throws DecodeException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public byte[] decode(byte[] array) throws DecodeException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public byte[] encode(byte[] array) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object encodeObject(Object object) throws DecodeException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object decodeObject(Object object) throws StubException {
        throw new RuntimeException("Stub!");
    }
}
