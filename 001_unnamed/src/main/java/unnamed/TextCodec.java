/*
 * Every member, the constructor included, throws RuntimeException with the message Stub!. So no
 * instance can be built, and no encoding or decoding method returns a value.
 */
package unnamed;

/**
 * 字符串编码器的存根实现。
 */
@Deprecated
public class TextCodec implements StringEncoder {

    public TextCodec() {
        throw new RuntimeException("Stub!");
    }

    public String decodeText(String text) {
        throw new RuntimeException("Stub!");
    }

    public boolean matchesText(String text1, String text2) {
        throw new RuntimeException("Stub!");
    }

    public int getCodeLength() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String encode(String input) {
        throw new RuntimeException("Stub!");
    }

    public void setCodeLength(int codeLength) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object decode(Object input) throws StubException2 {
        // The unchecked RuntimeException is thrown no matter what StubException2 declares.
        throw new RuntimeException("Stub!");
    }
}
