/*
 * Decorates a source: f subscribes the source with an AGa built from the observer, the onSubscribe
 * consumer and the onDispose action held in DYc.
 */
package unnamed;

public final class yNa<T> extends KMa<T, T> {
    public final NEa DYc;
    public final TEa<? super yEa> onSubscribe;
    public yNa(cEa<T> source, TEa<? super yEa> onSubscribe, NEa onDispose) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.DYc = onDispose;
    }

    @Override
    public void f(jEa<? super T> observer) {
        source.a(new AGa<>(observer, onSubscribe, DYc));
    }
}
