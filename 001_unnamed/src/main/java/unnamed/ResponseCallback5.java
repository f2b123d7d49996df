package unnamed;

/**
 * Receives a request's start with its yEa handle, its data on success, or its error.
 */
public interface ResponseCallback5<T> {

    /**
     * 正常返回
     */
    void onSuccess(@qDa T data);

    /**
     * 开始请求
     */
    void onStart2(@qDa yEa disposable);

    /**
     * 错误回调
     */
    void onError(@qDa Throwable throwable);
}
