/*
 * Callback that maps a finished result to a further TaskResult2 and may throw.
 */
package unnamed;

public interface Continuation<TResult, TContinuationResult> {
    TaskResult2<TContinuationResult> then(TResult result) throws Exception;
}
