/*
 * Callback with three outcomes: cancelled, failed with an error result, or completed with a result
 * object.
 */
package unnamed;

public interface ResultCallback3 {

    void onCancel();
    void onFailure(ErrorResult exception);
    void onResult(Object result);

}
