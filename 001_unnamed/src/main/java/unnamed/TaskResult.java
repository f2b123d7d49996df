/*
 * Immutable holder that pairs a TaskOperation with a Throwable and two untyped values, all exposed
 * as public final fields.
 */
package unnamed;

public final class TaskResult {
	public final TaskOperation operation;
	public final Object firstValue;
	public final Object secondValue;
	public final Throwable throwable;

	public TaskResult(TaskOperation operation, Throwable throwable, Object firstValue, Object secondValue) {
		this.operation = operation;
		this.throwable = throwable;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}
}
