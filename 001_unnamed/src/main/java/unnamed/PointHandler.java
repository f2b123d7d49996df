/*
 * Abstract receiver of Points with a reset hook, restricted to the library group; subclasses
 * define what each does.
 */
package unnamed;

import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public abstract class PointHandler {
    public PointHandler() {
    }

    public abstract void handlePoint(@NonNull Point point);

    public abstract void reset();
}
