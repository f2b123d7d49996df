/*
 * Keeps the value from onNext; an error clears it, stores the throwable and counts the latch down.
 */
package unnamed;

public final class BlockingValueObserver<T> extends BlockingLatchObserver<T> {

    @Override
    public void onError(Throwable error) {
        value = null;
        this.error = error;
        countDown();
    }

    @Override
    public void onNext(T value) {
        this.value = value;
    }
}
