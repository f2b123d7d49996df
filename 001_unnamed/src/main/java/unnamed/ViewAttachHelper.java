/*
 * Declares two operations for implementers: attaching with a ViewGroup and a View, and setting
 * visibility.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewAttachHelper {

    void attachChild(ViewGroup child, View layoutParams);

    void setVisibility(int visibility);
}
