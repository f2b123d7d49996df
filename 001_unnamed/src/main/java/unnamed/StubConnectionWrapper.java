/*
 * Placeholder adapter that cannot be instantiated: the constructor passes nulls to the superclass
 * and then throws, and every overridden or declared method throws RuntimeException.
 */
package unnamed;

/**
 * Stub class. It will throw runtime exception.
 */
@Deprecated
public class StubConnectionWrapper extends ConnectionAdapter {

    public StubConnectionWrapper(ConnectionHolder2 holder2, AbstractManagedConnection abstractManagedConnection) {
        super(null, null);
        throw null;
    }

    @Override
    public TaskExecutor getConnectionManager() {
        throw new RuntimeException("Stub!");
    }

    public AbstractManagedConnection getDelegate() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void detach() {
        throw new RuntimeException("Stub!");
    }
}
