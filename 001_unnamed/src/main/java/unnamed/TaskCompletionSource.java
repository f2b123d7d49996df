/*
 * Owns one TaskImpl and completes it through setResult or setException, while getTask hands the
 * same object out as a TaskResult2. The second constructor also registers a CallbackRunner holding
 * this object on another task.
 */
package unnamed;

public class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource() {
    }

    //向给定任务注册回调，由 CallbackRunner 转交给本对象
    public TaskCompletionSource(Task3 task) {
        task.addCallback(new CallbackRunner(this));
    }

    //返回taskImpl
    public static TaskImpl getTaskImpl(TaskCompletionSource taskCompletionSource) {
        return taskCompletionSource.task;
    }

    public TaskResult2<TResult> getTask() {
        return this.task;
    }

    //核心是调用taskImpl的添加的结果
    public void setResult(TResult tResult)  {
        this.task.setResult(tResult);
    }

    public void setException(Exception exception)  {
        this.task.setException(exception);
    }
}
