/*
 * Rebuilds DrawerLayout.SavedState from a Parcel for Android's Parcelable mechanism.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerSavedStateCreator implements Parcelable.ClassLoaderCreator<DrawerLayout.SavedState> {

    /**
     * Returns the typed array that the Parcelable framework fills when it unparcels arrays of this
     * state.
     */
    @Override
    public DrawerLayout.SavedState[] newArray(int size) {
        return new DrawerLayout.SavedState[size];
    }

    @Override
    public DrawerLayout.SavedState createFromParcel(Parcel parcel, ClassLoader clz) {
        return new DrawerLayout.SavedState(parcel, clz);
    }

    /**
     * Passes a null ClassLoader, so both overloads build the state through the same constructor.
     */
    @Override
    public DrawerLayout.SavedState createFromParcel(Parcel parcel) {
        return new DrawerLayout.SavedState(parcel, null);
    }
}
