/*
 * Single-method callback that is handed the View that was clicked.
 */
package unnamed;

import android.view.View;

public interface ViewClickCallback2 {
    void onViewClick(View v);
}
