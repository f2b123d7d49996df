/*
 * Parcel creator for VerticalViewPager.SavedState: it hands the parcel and class loader to the
 * SavedState constructor, and newArray allocates an empty typed array of the requested size.
 */
package unnamed;

import android.os.Parcel;

import com.huawei.fans.widget.VerticalViewPager;

public final class SavedStateCreator7 implements ParcelCreatorCallbacks<VerticalViewPager.SavedState> {
    @Override
    public VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new VerticalViewPager.SavedState(in, loader);
    }

    @Override
    public VerticalViewPager.SavedState[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
