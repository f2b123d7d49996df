/*
 * Zips several sources into one result stream. e copies the sources into an array, and a null
 * source or an iteration failure is handed to iFa.a with the observer. With no sources the
 * observer goes to iFa.g; with one source, values are wrapped singly for the zipper. Otherwise a
 * Coordinator with one inner observer per source is handed to observer.a before each source is
 * reached in order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ZipArray<T, R> extends TDa<R> {

    public final Iterable<? extends SourceEmitter<? extends T>> sources;
    public final Function2<? super Object[], ? extends R> zipper;

    public ZipArray(Iterable<? extends SourceEmitter<? extends T>> sources, Function2<? super Object[], ? extends R> zipper) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @Override
    public void e(WDa<? super R> observer) {
        // Starts with room for eight sources and grows by a quarter when full: 8 becomes 10, then
        // 12, then 15.
        SourceEmitter<? extends T>[] sourcesArray = new SourceEmitter[8];
        int count = 0;
        try {
            for (SourceEmitter<? extends T> item : sources) {
                // A null source stops collection at once, so no source is subscribed.
                if (item == null) {
                    iFa.a(new NullPointerException("One of the sources is null"), observer);
                    return;
                }

                if (count == sourcesArray.length) {
                    sourcesArray = Arrays.copyOf(sourcesArray, count + (count >> 2));
                }
                sourcesArray[count++] = item;
            }
        } catch (Throwable ex) {
            GEa.r(ex);
            iFa.a(ex, observer);
            return;
        }

        if (count == 0) {
            iFa.g(observer);
            return;
        }
        if (count == 1) {
            // A single source skips the coordinator; each value is wrapped in a one-element array
            // for the zipper.
            sourcesArray[0].a(new MapOperator.MappingObserver<>(observer, new SingleValueZipper()));
            return;
        }

        ZipOperator.Coordinator<T, R> parent = new ZipOperator.Coordinator<T, R>(observer, count, zipper);
        observer.a(parent);

        for (int i = 0; i < count; i++) {
            // Subscribing stops early once parent is disposed, so later sources are not reached.
            if (parent.isDisposed()) {
                return;
            }
            sourcesArray[i].a(parent.observers[i]);
        }
    }

    final class SingleValueZipper implements Function2<T, R> {
        @Override
        public R apply(T t) throws Throwable {
            // A null from the zipper becomes a NullPointerException with this message.
            return Objects.requireNonNull(zipper.apply(new Object[] { t }), "The zipper returned a null value");
        }
    }

}
