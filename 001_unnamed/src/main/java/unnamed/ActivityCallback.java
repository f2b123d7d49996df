package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Used to listen activity lifecycle.
 */
public interface ActivityCallback {
    void onBackPressed();

    /**
     * Returns void, so unlike Activity.onKeyDown it cannot mark the key consumed.
     */
    void onKeyDown(int keyCode, KeyEvent event);

    /**
     * @param activity current Activity
     */
    void onAttach(Activity activity);

    /**
     * Unlike Activity.onActivityResult, this returns a boolean to the caller.
     */
    boolean onActivityResult(int requestCode, int resultCode, final Intent data);

    void onResume();
}
