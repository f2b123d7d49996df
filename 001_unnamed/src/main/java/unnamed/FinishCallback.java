package unnamed;

public class FinishCallback implements FinishNotifier.Listener {
    public final BaseVideoUploader uploader;

    public FinishCallback(BaseVideoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFinish() {
        // Finishes the uploader first, then releases it.
        this.uploader.finish();
        this.uploader.release();
    }
}
