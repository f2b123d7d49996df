package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Rebuilds StaggeredGridLayoutManager full-span records from a Parcel through their Parcel
 * constructor, and allocates typed arrays (filled with nulls) for them, so saved layout state can
 * be restored.
 */
public final class StaggeredFullSpanItemCreator implements Parcelable.Creator<StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem> {
    @Override
    public StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem createFromParcel(Parcel in) {
        return new StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem(in);
    }

    @Override
    public StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem[] newArray(int size) {
        return new StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem[size];
    }
}
