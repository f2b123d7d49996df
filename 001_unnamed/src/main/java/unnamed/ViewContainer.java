/*
 * DrawableHost that can also add and remove child views.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewContainer extends DrawableHost {

  void add(@NonNull View child);

  void remove(@NonNull View child);
}
