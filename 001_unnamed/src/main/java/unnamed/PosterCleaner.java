/*
 * On dismiss, sets HonorAppManager.callback's listener to null.
 */
package unnamed;

public final class PosterCleaner implements DialogCallbacks.Callback {
    @Override
    public void onDismiss() {
        HonorAppManager.callback.setCallback((HonorAppManager.Listener) null);
    }
}
