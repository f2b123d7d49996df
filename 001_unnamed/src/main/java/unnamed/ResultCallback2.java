/*
 * Callback that receives a message together with the EventSubscription that sent it.
 */
package unnamed;

public interface ResultCallback2 {

	void onResult(EventSubscription sender, Object message );

}
