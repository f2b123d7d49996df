package unnamed;

public class RequestTask<T> extends BaseRequestCall<T> {
    public RequestTask(HttpRequest4<T, ? extends HttpRequest4> request) {
        super(request);
    }

    @Override
    public Response2<T> executeSync(Nga<T> cacheEntity) {
        Response2 response2;
        try {
            // A failure while creating the call comes back as a failure response instead of being
            // thrown.
            createCall();
        } catch (Throwable th) {
            return Response2.failure(false, this.rawCall, null, th);
        }
        // A cached entry is returned as the result and no network request is made.
        if (cacheEntity != null) {
            response2 = Response2.success(true, cacheEntity.getData(), this.rawCall, null);
        } else {
            response2 = null;
        }
        // Falls back to the network only when no cached value is available
        return response2 == null ? executeWithRetry() : response2;
    }

    @Override
    public void onError(Response2<T> response2) {
        // Both results are delivered on the UI thread.
        runOnUiThread(new ErrorDelivery(this, response2));
    }

    @Override
    public void onSuccess(Response2<T> response2) {
        runOnUiThread(new SuccessDelivery(this, response2));
    }

    @Override
    public void executeAsync(Nga<T> cacheEntity, ResponseCallback6<T> callback) {
        // The callback is stored before dispatch so the start runnable can reach it.
        this.mCallback = callback;
        runOnUiThread(new AsyncRequestStart(this, cacheEntity));
    }
}
