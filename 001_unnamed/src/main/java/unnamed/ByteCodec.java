/*
 * Every constructor and method throws a RuntimeException when called, so none of the declared
 * conversions between strings and byte arrays can run. These conversions are an optional charset
 * name and an offset and length window.
 */
package unnamed;

@Deprecated public final class ByteCodec {

public ByteCodec() { throw new RuntimeException("Stub!"); }

public static byte[] toBytes(String text) { throw new RuntimeException("Stub!"); }

public static byte[] toBytes(String text, String charsetName) { throw new RuntimeException("Stub!"); }

public static String toText(byte[] bytes) { throw new RuntimeException("Stub!"); }

/**
 * Like every overload here, this one throws before it reads the offset or length.
 */
public static String toText(byte[] bytes, int offset, int length) { throw new RuntimeException("Stub!"); }

public static String toText(byte[] bytes, String charsetName) { throw new RuntimeException("Stub!"); }

public static String toText(byte[] bytes, int offset, int length, String charsetName) { throw new RuntimeException("Stub!"); }

}
