/*
 * Static main-thread helpers that build derived LiveData by registering the source on a new
 * MergedLiveData, with an observer that applies the given function.
 */
package unnamed;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

public class LiveDataTransformations {

    @MainThread
    public static <X, Y> LiveData<Y> map(@NonNull LiveData<X> source,
                                         @NonNull final Function3<X, Y> mapFunction) {
        final MergedLiveData<Y> result = new MergedLiveData<>();
        result.addSource(source, new MapObserver(result, mapFunction));
        return result;
    }

    @MainThread
    public static <X, Y> LiveData<Y> switchMap(@NonNull LiveData<X> source,
                                               @NonNull final Function3<X, LiveData<Y>> switchMapFunction) {
        final MergedLiveData<Y> result = new MergedLiveData<>();
        // SwitchMapObserver takes the function before the result, the reverse of MapObserver's
        // argument order.
        result.addSource(source, new SwitchMapObserver(switchMapFunction, result));
        return result;
    }
}
