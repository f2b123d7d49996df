/*
 * Placeholder session handle. Each constructor calls the base constructor with null and then
 * throws a NullPointerException. The enabled and callback methods throw a RuntimeException, so no
 * usable instance can exist.
 */
package unnamed;

@Deprecated
public class StubSessionHandle extends StubSessionBase implements CallbackHolder {
    public StubSessionHandle(RequestLineInfo requestHeader) {
        super(null);
        throw null;
    }

    public StubSessionHandle(String name, String value) {
        super(null);
        throw null;
    }

    public StubSessionHandle(String name, String value, ProtocolVersionInfo version) {
        super(null);
        throw null;
    }

    @Override
    public boolean isEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setCallback(MessageBody entity) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public MessageBody getCallback() {
        throw new RuntimeException("Stub!");
    }
}
