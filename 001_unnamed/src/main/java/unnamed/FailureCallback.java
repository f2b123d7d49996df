/*
 * Single-method callback that receives the Exception when an operation fails.
 */
package unnamed;

/**
 * Failure callback.
 */
public interface FailureCallback {

    void onFailure(Exception error);
}
