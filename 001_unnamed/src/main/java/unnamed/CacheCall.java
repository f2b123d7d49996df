/*
 * Call wrapper that picks a cache policy from the request's cache mode once, at construction, and
 * forwards enqueue, execute, cancel and the state queries to it. Both enqueue and execute first
 * read the cache entry from the policy and pass it back into that same policy.
 */
package unnamed;

public class CacheCall<T> implements HttpCall<T> {

    public HttpRequest4<T, ? extends HttpRequest4> request;
    public CachePolicy<T> policy = null;

    public CacheCall(HttpRequest4<T, ? extends HttpRequest4> request) {
        this.request = request;
        policy = createPolicy();
    }

    private CachePolicy<T> createPolicy() {
        // createPolicy writes the field itself as well as returning it; a mode with no case here
        // leaves policy null for the check below unless the request supplies its own.
        switch (request.getCacheMode()) {
            case DEFAULT:
                policy = new CacheAwareRequest<>(request);
                break;
            case NO_CACHE:
                policy = new UiDispatchTask<>(request);
                break;
            case IF_NONE_CACHE_REQUEST:
                policy = new RequestTask<>(request);
                break;
            case FIRST_CACHE_THEN_REQUEST:
                policy = new FirstCachePolicy<>(request);
                break;
            case REQUEST_FAILED_READ_CACHE:
                policy = new RunOnUiTask<>(request);
                break;
        }
        // A policy set on the request overrides the one chosen by mode.
        if (request.getCachePolicy() != null)
            policy = request.getCachePolicy();
        NetworkUtils2.checkNotNull(policy, "policy == null");
        return policy;
    }

    @Override
    public void enqueue(ResponseCallback6<T> callback) {
        NetworkUtils2.checkNotNull(callback, "mCallback == null");
        CacheEntity<T> cacheEntity = policy.getCache();
        policy.start(cacheEntity, callback);
    }

    @Override
    public void cancel() {
        policy.cancel();
    }

    @Override
    public HttpResult<T> execute() {
        CacheEntity<T> cacheEntity = policy.getCache();
        return policy.executeSync(cacheEntity);
    }

    @Override
    public HttpRequest4 getRequest() {
        return request;
    }

    @Override
    public boolean isCanceled() {
        return policy.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return policy.isExecuted();
    }

    @Override
    public HttpCall<T> clone() {
        // The clone shares the same request object but gets a new policy, so its cancelled and
        // executed state start over.
        return new CacheCall<>(request);
    }
}
