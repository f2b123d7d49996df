/*
 * Passes onCreate, onStart, onResume and onDestroy straight to a LifecycleDispatcher built from
 * the host given to the constructor, with the activity, saved state and callback unchanged.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class LifecycleDelegate {

    /**
     * Created once, in the constructor. Because the field is public and not final, replacing it
     * sends every later call to the new dispatcher.
     */
    public LifecycleDispatcher delegate;

    public LifecycleDelegate(LifecycleHost lifecycleHost) {
        delegate = new LifecycleDispatcher(lifecycleHost);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState, ResultCallback3 resultCallback3) {
        delegate.onCreate(activity, savedInstanceState, resultCallback3);
    }

    public void onStart(Activity activity, Bundle savedInstanceState, ResultCallback3 resultCallback3) {
        delegate.onStart(activity, savedInstanceState, resultCallback3);
    }

    public void onResume(Activity activity, Bundle savedInstanceState, ResultCallback3 resultCallback3) {
        delegate.onResume(activity, savedInstanceState, resultCallback3);
    }

    public void onDestroy(Activity activity, Bundle savedInstanceState, ResultCallback3 resultCallback3) {
        delegate.onDestroy(activity, savedInstanceState, resultCallback3);
    }
}
