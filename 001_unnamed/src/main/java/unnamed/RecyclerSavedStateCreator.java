/*
 * Parcelable creator that rebuilds RecyclerView.SavedState from a parcel and allocates typed
 * arrays. It passes the given class loader through, or null when the caller supplies none.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerSavedStateCreator implements Parcelable.ClassLoaderCreator<RecyclerView.SavedState> {
    @Override
    public RecyclerView.SavedState[] newArray(int size) {
        return new RecyclerView.SavedState[size];
    }

    @Override
    public RecyclerView.SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        return new RecyclerView.SavedState(parcel, loader);
    }

    @Override
    public RecyclerView.SavedState createFromParcel(Parcel parcel) {
        return new RecyclerView.SavedState(parcel, null);
    }
}
