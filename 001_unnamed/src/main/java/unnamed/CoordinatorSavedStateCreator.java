/*
 * Rebuilds CoordinatorLayout saved state from a Parcel for the Parcelable framework, passing along
 * a class loader when one is given.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorSavedStateCreator
        implements Parcelable.ClassLoaderCreator<CoordinatorLayout.SavedState> {

    @Override
    public CoordinatorLayout.SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new CoordinatorLayout.SavedState(source, loader);
    }

    @Override
    public CoordinatorLayout.SavedState createFromParcel(Parcel source) {
        // Delegates with a null loader, so both read paths build state the same way.
        return createFromParcel(source, null);
    }

    @Override
    public CoordinatorLayout.SavedState[] newArray(int size) {
        // Returns an array of the requested size with every entry null.
        return new CoordinatorLayout.SavedState[size];
    }
}
