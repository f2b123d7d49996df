package unnamed;

/**
 * 任务取消回调
 */
public interface CancelListener {
    /**
     * 任务被取消時的回调
     */
    void onCanceled();
}
