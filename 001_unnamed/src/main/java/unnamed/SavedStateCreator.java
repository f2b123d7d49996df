/*
 * Parcelable.Creator that rebuilds FragmentTabHost.SavedState objects from a Parcel and allocates
 * typed arrays of them, for use when saved view state is restored.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentTabHost;

/**
 * Creates {@link FragmentTabHost.SavedState} instances from parcels.
 */
public final class SavedStateCreator implements Parcelable.Creator<FragmentTabHost.SavedState> {

    @Override
    public FragmentTabHost.SavedState createFromParcel(final Parcel source) {
        return new FragmentTabHost.SavedState(source);
    }

    @Override
    public FragmentTabHost.SavedState[] newArray(final int size) {
        return new FragmentTabHost.SavedState[size];
    }
}
