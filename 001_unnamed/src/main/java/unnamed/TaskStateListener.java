/*
 * Receives a task's start, progress, retry, cancel and complete events, each with its
 * DownloadProgress; only completion also carries the typed result.
 */
package unnamed;

/**
 * 任务监听者
 */
public interface TaskStateListener<T> {

    void onStart(DownloadProgress currentInfo);

    void onProgress(DownloadProgress currentInfo);

    void onRetry(DownloadProgress currentInfo);

    void onCancel(DownloadProgress currentInfo);

    void onComplete(T result, DownloadProgress currentInfo);
}
