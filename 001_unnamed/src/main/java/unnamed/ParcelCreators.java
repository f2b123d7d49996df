/*
 * Builds a Parcelable creator from a CreatorCallbacks object. The returned ClassLoaderCreator
 * forwards every call to those callbacks.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class ParcelCreators {

    @Deprecated
    public static <T> Parcelable.Creator<T> creatorFor(CreatorCallbacks<T> callbacks) {
        return new CallbacksCreator<>(callbacks);
    }

    static class CallbacksCreator<T> implements Parcelable.ClassLoaderCreator<T> {
        public final CreatorCallbacks<T> mCallbacks;

        public CallbacksCreator(CreatorCallbacks<T> callbacks) {
            mCallbacks = callbacks;
        }

        @Override
        public T createFromParcel(Parcel in) {
            // Without a class loader, null is passed on, so the callbacks must handle a null
            // loader.
            return mCallbacks.createFromParcel(in, null);
        }

        @Override
        public T createFromParcel(Parcel in, ClassLoader loader) {
            return mCallbacks.createFromParcel(in, loader);
        }

        @Override
        public T[] newArray(int size) {
            // Array allocation is delegated to the callbacks as well.
            return mCallbacks.newArray(size);
        }
    }
}
