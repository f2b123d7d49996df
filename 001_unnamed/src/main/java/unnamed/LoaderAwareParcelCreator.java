/*
 * Contract for rebuilding objects from a Parcel with a given class loader, and for creating typed
 * arrays.
 */
package unnamed;

import android.os.Parcel;

@Deprecated
public interface LoaderAwareParcelCreator<T> {
    T createFromParcel(Parcel in, ClassLoader loader);

    T[] newArray(int size);
}
