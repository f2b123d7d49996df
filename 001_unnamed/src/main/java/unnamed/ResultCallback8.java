package unnamed;

import androidx.annotation.Nullable;

/**
 * Callback for a task's start, progress, result or failure, keyed by task id and action.
 */
public interface ResultCallback8 {
    void onResult(int taskId, int action, @Nullable Object obj);

    void onFailure(int taskId, int action);

    void onStart(int taskId, int action);

    void onProgress(int taskId, int action);
}
