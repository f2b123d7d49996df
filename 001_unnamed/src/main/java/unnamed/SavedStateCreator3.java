/*
 * Parcelable.Creator that rebuilds StaggeredGridLayoutManager.SavedState through its Parcel
 * constructor; newArray returns an array of nulls of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class SavedStateCreator3 implements Parcelable.Creator<StaggeredGridLayoutManager.SavedState> {
    @Override
    public StaggeredGridLayoutManager.SavedState createFromParcel(Parcel obj) {
        return new StaggeredGridLayoutManager.SavedState(obj);
    }

    @Override
    public StaggeredGridLayoutManager.SavedState[] newArray(int size) {
        return new StaggeredGridLayoutManager.SavedState[size];
    }
}
