/*
 * Wraps the WindowId of a view, captured at construction, so two wrappers are equal and hash alike
 * exactly when their WindowIds are equal; requires API 18.
 */
package unnamed;

import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.WindowId;

@RequiresApi(18)
public class WindowIdWrapper implements ViewIdentity {

    public final WindowId windowId;

    public WindowIdWrapper(@NonNull View view) {
        windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowIdWrapper
                && ((WindowIdWrapper) o).windowId.equals(windowId);
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }
}
