package unnamed;

/**
 * Tells the download's callback of its progress (posted to the main thread).
 */
public class ProgressDispatchTask implements Runnable {
    public final FileDownloadConverter converter;
    public final DownloadProgress progress;

    public ProgressDispatchTask(FileDownloadConverter converter, DownloadProgress progress) {
        this.converter = converter;
        this.progress = progress;
    }

    @Override
    public void run() {
        FileDownloadConverter.getCallback(converter).downloadProgress(progress);
    }
}
