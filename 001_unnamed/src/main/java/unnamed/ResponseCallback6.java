/*
 * Callback for an HTTP request that also converts the response into T and receives start, cache,
 * success, error, finish and progress events.
 */
package unnamed;

public interface ResponseCallback6<T> extends ResponseConverter4<T> {

    void onStart(HttpRequest4<T, ? extends HttpRequest4> request);

    void onCacheSuccess(HttpResult<T> response);

    void onSuccess(HttpResult<T> response);

    void onError(HttpResult<T> response);

    void onFinish();


    void uploadProgress(DownloadProgress progress);

    void downloadProgress(DownloadProgress progress);

}
