package unnamed;

/**
 * Adapts StringResponseCallback to onSuccess and onFailure, passing each value through unchanged.
 */
public abstract class StringCallback implements StringResponseCallback {
    @Override
    public void onResponse(String result) {
        onSuccess(result);
    }

    @Override
    public void onError(Exception error) {
        onFailure(error);
    }

    public abstract void onFailure(Exception error);

    public abstract void onSuccess(String result);
}
