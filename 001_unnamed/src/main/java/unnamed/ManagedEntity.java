/*
 * Declares a deprecated T_a subclass that also implements StreamCloseable and ImageFormatChecker
 * and keeps a ManagedConnection handler and a consumed flag. Its constructor passes null to the
 * superclass constructor and then executes throw null, which raises a NullPointerException, so
 * construction never completes. Every method throws a RuntimeException, including the isJpeg,
 * isPng and isWebp checks, finish, flush2, close2 and writeTo.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public class ManagedEntity extends T_a implements StreamCloseable, ImageFormatChecker {

    public ManagedConnection handler;
    public boolean consumed;

    public ManagedEntity(eYa httpEntity, ManagedConnection connection, boolean consume) {
        // Java requires the super call to come first, so T_a's constructor runs with null before
        // the throw, and none of the three arguments is stored.
        super(null);
        throw null;
    }

    @Override
    public boolean Kd() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void ec() throws IOException {
        throw new RuntimeException("Stub!");
    }

    public void finish() throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean isJpeg(InputStream request) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean isPng(InputStream request) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean isWebp(InputStream request) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public InputStream getContent() throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void flush2() throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void close2() throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        throw new RuntimeException("Stub!");
    }
}
