/*
 * TypedCallback whose success handler does nothing, so successful results are ignored.
 */
package unnamed;

public final class EmptySuccessCallback extends TypedCallback {

    @Override
    public void onSuccess(HttpResult result) {

    }
}
