package unnamed;

/**
 * Callback that lets a task post work and report its completion.
 */
public interface TaskCallback3 {

    /**
     * Posts a runnable.
     */
    void post(Runnable runnable);

    /**
     * Reports that the task has completed, separately from any work handed to post.
     */
    void finished();
    
}
