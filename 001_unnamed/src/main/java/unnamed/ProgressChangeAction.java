package unnamed;

/**
 * Hands a download's progress to the converter, which reports it on the main thread.
 */
public class ProgressChangeAction implements DownloadProgress.ProgressListener {
    public final FileDownloadConverter converter;

    public ProgressChangeAction(FileDownloadConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onProgress(DownloadProgress progress) {
        FileDownloadConverter.notifyProgress(converter, progress);
    }
}
