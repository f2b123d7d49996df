/*
 * Base response callback: the error hook logs the failed result's exception, and the progress,
 * cache-success and finish hooks are empty, so subclasses override only the hooks they need.
 */
package unnamed;

public abstract class AbstractRequestCallback<T> implements ResponseCallback6<T> {
    public void OnSign(HttpRequest4<T, ? extends HttpRequest4> request) {
        request.getUrl();
    }

    @Override
    public void onStart(HttpRequest4<T, ? extends HttpRequest4> request) {
        request.getParams();
        request.getHeaders();
    }

    @Override
    public void uploadProgress(DownloadProgress progress) {
    }

    @Override
    public void downloadProgress(DownloadProgress progress) {
    }

    @Override
    public void onError(HttpResult<T> result) {
        // Only the exception is logged; the result's data is not read.
        Logger5.error(result.getException());
    }

    @Override
    public void onCacheSuccess(HttpResult<T> result) {
    }

    @Override
    public void onFinish() {
    }
}
