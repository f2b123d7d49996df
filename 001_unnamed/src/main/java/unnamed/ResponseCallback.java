package unnamed;

/**
 * Receives a request's start, its result or failure, and a drain signal.
 */
public interface ResponseCallback<T> {
    void start(Request3<T> request);

    void succeed(Request3<T> request, T result);

    void fail(Request3<T> request, Throwable throwable);

    void drain();
}
