package unnamed;

/**
 * Commits a computed result only if its generation is still the latest scheduled one.
 */
public class ResultRunnable implements Runnable {
    public final TaskRunnable2 taskRunnable;
    public final Converters.DiffOutcome result;

    public ResultRunnable(TaskRunnable2 taskRunnable, Converters.DiffOutcome result) {
        this.taskRunnable = taskRunnable;
        this.result = result;
    }

    @Override
    public void run() {
        ListDiffer asyncDifferer = taskRunnable.listDiffer;
        // A result from an older generation is dropped, so only the most recently scheduled list
        // is committed.
        if (asyncDifferer.maxScheduledGeneration == taskRunnable.generation) {
            asyncDifferer.commitList(taskRunnable.resultList, result,
                    taskRunnable.callback);
        }
    }
}
