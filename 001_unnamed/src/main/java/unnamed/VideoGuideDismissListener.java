/*
 * Forwards the dismiss callback to the held VideoGuideDialog by calling its dismiss method.
 */
package unnamed;

public final class VideoGuideDismissListener implements DialogCallbacks.DismissListener {
    public final VideoGuideDialog dialog;

    public VideoGuideDismissListener(VideoGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        dialog.dismiss();
    }
}
