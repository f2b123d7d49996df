/*
 * Shared stateless instance whose get returns null and whose e passes each observer straight to
 * iFa.g.
 */
package unnamed;

public final class EmptySupplier extends TDa<Object> implements ValueSupplier<Object> {

    public static final EmptySupplier INSTANCE = new EmptySupplier();

    @Override
    public void e(WDa<? super Object> observer) {
        iFa.g(observer);
    }

    @Override
    public Object get() {
        return null;
    }
}
