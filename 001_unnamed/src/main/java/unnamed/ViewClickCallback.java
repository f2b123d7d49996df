/*
 * A single-method callback that passes the clicked View to its implementer.
 */
package unnamed;

import android.view.View;

public interface ViewClickCallback {
    void onViewClicked(View v);
}
