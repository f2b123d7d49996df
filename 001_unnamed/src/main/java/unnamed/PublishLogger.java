package unnamed;

/**
 * Logs the outcome of the publish screen's uploads and publishes.
 */
public final class PublishLogger {
    private PublishLogger() {
    }

    /** An upload finished: failures are logged with their cause and the server's hint. */
    public static void logUploadResult(boolean success, Throwable cause, String hint) {
        if (success) {
            Logger5.i("upload succeeded");
        } else {
            Logger5.e("upload failed: " + hint + (cause != null ? " (" + cause + ")" : ""));
        }
    }

    public static void logSnapshotPublishFailed() {
        Logger5.e("snapshot publish failed");
    }
}
