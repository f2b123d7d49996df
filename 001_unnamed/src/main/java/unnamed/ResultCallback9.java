/*
 * Callback that receives an IntentBuilder once a result is ready.
 */
package unnamed;

public interface ResultCallback9 {
    void onResult(IntentBuilder builder);
}
