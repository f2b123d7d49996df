/*
 * Parcelable creator for NestedScrollView.SavedState: it rebuilds a saved state from a Parcel and
 * makes typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.widget.NestedScrollView;

public final class SavedStateCreator2 implements Parcelable.Creator<NestedScrollView.SavedState> {
    @Override
    public NestedScrollView.SavedState createFromParcel(Parcel source) {
        return new NestedScrollView.SavedState(source);
    }

    @Override
    public NestedScrollView.SavedState[] newArray(int size) {
        return new NestedScrollView.SavedState[size];
    }
}
