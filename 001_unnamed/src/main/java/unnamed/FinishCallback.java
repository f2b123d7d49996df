/*
 * Dialog callback that, on dismissal, first finishes the video uploader and then releases it.
 */
package unnamed;

public class FinishCallback implements DialogCallbacks.Callback {
    public final BaseVideoUploader uploader;

    public FinishCallback(BaseVideoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onDismiss() {
        this.uploader.finish();
        this.uploader.release();
    }
}
