/*
 * Rebuilds Fragment.SavedState objects from a Parcel for the Parcelable framework; the overload
 * without a loader passes a null class loader, and newArray returns a null-filled array of the
 * requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public final class SavedStateCreator4 implements Parcelable.ClassLoaderCreator<Fragment.SavedState> {
    @Override
    public Fragment.SavedState createFromParcel(Parcel in) {
        return new Fragment.SavedState(in, null);
    }

    @Override
    public Fragment.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new Fragment.SavedState(in, loader);
    }

    @Override
    public Fragment.SavedState[] newArray(int size) {
        return new Fragment.SavedState[size];
    }
}
