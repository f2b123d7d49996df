/*
 * Parcelable creator that rebuilds BackStackState objects from a Parcel through its Parcel
 * constructor and allocates correctly typed arrays of a requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.BackStackState;

public final class BackStackStateCreator implements Parcelable.Creator<BackStackState> {
    @Override
    public BackStackState createFromParcel(Parcel in) {
        return new BackStackState(in);
    }
    @Override
    public BackStackState[] newArray(int size) {
        return new BackStackState[size];
    }
}
