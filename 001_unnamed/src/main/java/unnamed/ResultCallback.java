/*
 * Receives an operation's outcome: a LabeledValue on success, or a message on failure.
 */
package unnamed;

public interface ResultCallback {
    public void onSuccess(LabeledValue xpdpResultData);
    public void onFailure(String msg);
}
