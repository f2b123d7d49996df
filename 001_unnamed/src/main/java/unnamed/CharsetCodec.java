/*
 * Declares a deprecated codec that joins byte and string encode/decode interfaces with
 * charset-aware string variants and static array helpers. Every constructor and method throws
 * RuntimeException unconditionally, so the class only supplies signatures. No shown code ever
 * populates its fields.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.BitSet;

@Deprecated
public class CharsetCodec implements BinaryCodec, ByteDecoder, StringEncoder, StringDecoder {
    /**
     * Initialised to null and never assigned here; encodeBytes takes its BitSet as a parameter
     * rather than reading this field.
     */
    public static final BitSet safeBytes = null;
    public static  byte decodeBuffer;
    /**
     * Never set by the shown code, because both constructors throw before they could assign it.
     */
    public String charset;

    public CharsetCodec() {
        throw new RuntimeException("Stub!");
    }

    /**
     * These static helpers work on raw byte arrays with no instance or charset, and both always
     * throw.
     */
    public static final byte[] decodeBytes(byte[] data) throws StubException {
        throw new RuntimeException("Stub!");
    }

    public static final byte[] encodeBytes(BitSet bitSet, byte[] bs) {
        throw new RuntimeException("Stub!");
    }

    public String getCharsetName() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public byte[] decode(byte[] data) throws StubException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public byte[] encode(byte[] data) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public String getEncoding() {
        throw new RuntimeException("Stub!");
    }

    /**
     * The Object-based overloads satisfy the generic encoder/decoder interfaces and throw the same
     * way as the typed ones.
     */
    @Override
    public Object decodeObject(Object source) throws StubException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object encodeObject(Object source) throws StubException2 {
        throw new RuntimeException("Stub!");
    }

    public CharsetCodec(String charset) {
        throw new RuntimeException("Stub!");
    }

    /**
     * These two-argument string overloads take the charset per call and declare
     * UnsupportedEncodingException. The one-argument overloads below do not declare it.
     */
    public String decode(String data, String charset) throws StubException, UnsupportedEncodingException {
        throw new RuntimeException("Stub!");
    }

    public String encode(String data, String charset) throws UnsupportedEncodingException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String decode(String data) throws StubException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String encode(String data) throws StubException2 {
        throw new RuntimeException("Stub!");
    }
}
