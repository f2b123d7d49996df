/*
 * Stores each item in value; onError nulls it, records the throwable and calls countDown.
 */
package unnamed;

public final class BlockingValueSubscriber<T> extends wRa<T> {
    @Override
    public void onNext(T t) {
        value = t;
    }

    @Override
    public void onError(Throwable t) {
        value = null;
        error = t;
        countDown();
    }
}
