/*
 * A singleton function that wraps a ZDa in a new dMa to produce a Publisher; castInstance returns
 * it typed for any element type.
 */
package unnamed;

import org.reactivestreams.Publisher;

public enum ToPublisherFunction implements aFa<ZDa<Object>, Publisher<Object>> {
    INSTANCE;

    @SuppressWarnings("unchecked")
    public static <T> aFa<ZDa<T>, Publisher<T>> castInstance() {
        return (aFa) INSTANCE;
    }

    @Override
    public Publisher<Object> apply(ZDa<Object> v) {
        return new dMa<Object>(v);
    }
}
