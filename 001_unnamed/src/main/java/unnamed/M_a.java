/*
 * Declares a deprecated subclass of L_a with a content getter and setter, a content length getter
 * and setter, writeTo, B, and overrides of Eb, Kd and ec. The constructor executes throw null,
 * which raises a NullPointerException, and every method throws a RuntimeException, so no instance
 * can be built and no method returns normally.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public class M_a extends L_a {

    public M_a() {
        throw null;
    }

    public void B(InputStream content) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean Eb() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean Kd() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void ec() throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public InputStream getContent() throws IllegalStateException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public long getContentLength() {
        throw new RuntimeException("Stub!");
    }

    public void setContentLength(long length) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        throw new RuntimeException("Stub!");
    }
}
