/*
 * Callback that receives one long value on each onAction call.
 */
package unnamed;

public interface UserActionListener {

    void onAction(long theAction);
}
