package unnamed;

/**
 * String callback that ignores successful results.
 */
public final class StringCallback2 extends TypedCallback<String> {
    /**
     * Only success is overridden here, and it receives a raw HttpResult.
     */
    @Override
    public void onSuccess(HttpResult result) {
    }
}
