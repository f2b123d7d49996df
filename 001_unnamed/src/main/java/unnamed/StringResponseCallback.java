/*
 * Callback pair that receives either a string response or the exception raised instead.
 */
package unnamed;

public interface StringResponseCallback {
    void onError(Exception exception);

    void onResponse(String response);
}
