package unnamed;

/**
 * A request ready to run, once, either in the background with a callback or on the calling thread.
 */
public interface HttpCall<T> {

    void enqueue(ResponseCallback6<T> callback);

    HttpResult<T> execute();

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    HttpCall<T> clone();

    HttpRequest4 getRequest();
}
