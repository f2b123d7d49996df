/*
 * Callback that receives an event type and value together with a Context.
 */
package unnamed;

import android.content.Context;

public interface EventCallback {
    void onEvent(Context context, int eventType, int eventValue);
}
