package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Rebuilds LinearLayoutManager saved state from a parcel when the state is restored.
 */
public final class SavedStateCreator5 implements Parcelable.Creator<LinearLayoutManager.SavedState> {
    @Override
    public LinearLayoutManager.SavedState createFromParcel(Parcel parcel) {
        return new LinearLayoutManager.SavedState(parcel);
    }

    @Override
    public LinearLayoutManager.SavedState[] newArray(int i) {
        // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
        return new LinearLayoutManager.SavedState[i];
    }
}
