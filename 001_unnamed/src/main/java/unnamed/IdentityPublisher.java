/*
 * Hands each observer straight to the wrapped source and adds no behavior of its own.
 */
package unnamed;

public final class IdentityPublisher<T> extends QKa<T, T> {
    public IdentityPublisher(ZDa<T> source) {
        super(source);
    }

    @Override
    public void e(WDa<? super T> observer) {
        this.source.a(observer);
    }
}
