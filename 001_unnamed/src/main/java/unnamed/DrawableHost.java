/*
 * Contract for an object that Drawables can be added to and removed from.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

public interface DrawableHost
{
	void add(@NonNull Drawable drawable);

	void remove(@NonNull Drawable drawable);
}
