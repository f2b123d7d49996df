package unnamed;

/**
 * Progress and outcome of an upload ({@link ImageUploader}, {@link PicUploader}).
 */
public interface UploadListener<T> {

    /** A step of the upload, for the log. */
    void onUploadStep(String step);

    void onUploadSuccess(T result, int width, int height);

    /**
     * @param isCancelled    the request was sent (the server or the network failed it)
     * @param isErrorSupport the file could not be read or decoded
     * @param isMsgReady     the server gave a message (hint)
     */
    void onUploadFailed(boolean isCancelled, boolean isErrorSupport, boolean isMsgReady, Throwable e, String hint);

    /**
     * A listener that ignores the steps.
     */
    abstract class Callback<T> implements UploadListener<T> {
        @Override
        public void onUploadStep(String step) {
        }
    }
}
