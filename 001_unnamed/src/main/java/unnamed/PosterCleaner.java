package unnamed;

public final class PosterCleaner implements DialogCallbacks.Callback {
    @Override
    public void onDismiss() {
        // Clears the listener on HonorAppManager's shared callback once done.
        HonorAppManager.callback.setListener((HonorAppManager.Listener) null);
    }
}
