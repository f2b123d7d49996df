package unnamed;

public class DeliverSuccessTask implements Runnable {
    public final CacheAwareRequest this$0;
    public final HttpResult mResponse;

    public DeliverSuccessTask(CacheAwareRequest cacheAwareRequest, HttpResult response) {
        this.this$0 = cacheAwareRequest;
        this.mResponse = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        // onFinish runs only after onSuccess returns. If onSuccess throws, onFinish is skipped.
        this.this$0.mCallback.onSuccess(this.mResponse);
        this.this$0.mCallback.onFinish();
    }
}
