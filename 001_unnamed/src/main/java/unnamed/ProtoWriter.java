/*
 * Deprecated writer taking a Logger3. Its constructor and every method throw
 * RuntimeException("Stub!") before touching any argument, so this class compiles against callers
 * but does nothing at runtime.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

@Deprecated
public class ProtoWriter {

    /**
     * Construction itself throws, so no instance ever exists for the write methods to run on; the
     * output argument is never stored.
     */
    public ProtoWriter(Logger3 output) {
        throw new RuntimeException("Stub!");
    }


    public void writeRawStream(InputStream in) throws IOException {
        throw new RuntimeException("Stub!");
    }


    public void writeStreamNoTag(InputStream in) throws IOException {
        throw new RuntimeException("Stub!");
    }


    /**
     * Never returns a value, so callers cannot use it to guard writes.
     */
    public boolean hasSpaceLeft() {
        throw new RuntimeException("Stub!");
    }


    public void writeByteArray(byte[] data) throws IOException {
        throw new RuntimeException("Stub!");
    }


    public void writeByteArrayNoTag(byte[] data) throws IOException {
        throw new RuntimeException("Stub!");
    }


    /**
     * The offset and length are never checked against buff, since the method throws at once.
     */
    public void writeBytesFrom(byte[] buff, int offset, int length) throws IOException {
        throw new RuntimeException("Stub!");
    }


    public void writeBytesNoTagFrom(byte[] buff, int offset, int length) throws IOException {
        throw new RuntimeException("Stub!");
    }


    /**
     * Like writeUInt32 below, it throws without writing any bytes, whatever value is passed.
     */
    public void writeRawVarint32(int v) throws IOException {
        throw new RuntimeException("Stub!");
    }


    public void writeUInt32(int v) throws IOException {
        throw new RuntimeException("Stub!");
    }


    public void writeString(String v) throws IOException {
        throw new RuntimeException("Stub!");
    }


    public void writeStringNoTag(String v) throws IOException {
        throw new RuntimeException("Stub!");
    }
}
