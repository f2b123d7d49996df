package unnamed;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import java.util.Iterator;
import java.util.Map;

/**
 * {@link LiveData} which listens to multiple LiveData sources.
 * The sources are plugged in while this LiveData is active (see {@link #onActive()}) and
 * unplugged again when it becomes inactive (see {@link #onInactive()}).
 */
public class MergedLiveData<T> extends ObservableLiveData<T> {

    /**
     * One wrapper per source LiveData, keyed by the source itself.
     */
    public SafeIterableMap<LiveData<?>, ObserverWrapper<?>> sources = new SafeIterableMap<>();

    /**
     * Starts to listen the given {@code source} LiveData, {@code onChanged} observer will be called
     * when {@code source} value was changed.
     * <p>
     * {@code onChanged} callback will be called only when this LiveData is active.
     * <p>
     * Adding the same {@code source} again with a different observer is an error; adding it
     * again with the same observer does nothing.
     *
     * @param source    the {@code LiveData} to listen to
     * @param onChanged The observer that will receive the events
     * @param <S>       The type of data held by {@code source} LiveData
     */
    @MainThread
    public <S> void addSource(@NonNull LiveData<S> source, @NonNull ResultCallback10<? super S> onChanged) {
        ObserverWrapper<S> wrapper = new ObserverWrapper<>(source, onChanged);
        // If the source is already registered, the new wrapper is discarded and the stored one is
        // kept.
        ObserverWrapper<?> existing = this.sources.putIfAbsent(source, wrapper);
        // Observers are compared by identity, so an equal but distinct observer instance still
        // throws.
        if (existing != null && existing.mObserver != onChanged) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        } else if (existing == null) {
            // When Vs() is false the wrapper stays unplugged until onActive runs.
            if (Vs()) {
                wrapper.plugIn();
            }
        }
    }

    /**
     * Stops to listen the given {@code source} LiveData.
     *
     * @param toRemote {@code LiveData} to stop to listen
     * @param <S>      the type of data held by {@code source} LiveData
     */
    @MainThread
    public <S> void removeSource(@NonNull LiveData<S> toRemote) {
        // Removing a source that was never added does nothing.
        MergedLiveData.ObserverWrapper<?> source = this.sources.remove(toRemote);
        if (source != null) {
            source.unplug();
        }

    }

    @Override
    @CallSuper
    public void onActive() {
        // Subclasses must call super here and in onInactive, or registered sources are not plugged
        // in or unplugged.
        Iterator iterator = this.sources.iterator();

        while (iterator.hasNext()) {
            Map.Entry<?, ?> source = (Map.Entry) iterator.next();
            ((MergedLiveData.ObserverWrapper) source.getValue()).plugIn();
        }

    }

    @Override
    @CallSuper
    public void onInactive() {
        Iterator iterator = this.sources.iterator();

        while (iterator.hasNext()) {
            Map.Entry<?, ?> source = (Map.Entry) iterator.next();
            ((MergedLiveData.ObserverWrapper) source.getValue()).unplug();
        }

    }

    private static class ObserverWrapper<V> implements ResultCallback10<V> {
        public final LiveData<V> source;
        public final ResultCallback10<? super V> mObserver;
        /**
         * Starts at -1 so the first value seen with a different source version is forwarded.
         */
        public int lastVersion = -1;

        public ObserverWrapper(LiveData<V> source, ResultCallback10<? super V> mObserver) {
            this.source = source;
            this.mObserver = mObserver;
        }

        @Override
        public void onResult(@Nullable V t) {
            // Forwards only when the source version changed since the last delivery, so each
            // version reaches the observer at most once.
            if (this.lastVersion != this.source.getVersion()) {
                this.lastVersion = this.source.getVersion();
                this.mObserver.onResult(t);
            }
        }

        public void plugIn() {
            this.source.a(this);
        }

        public void unplug() {
            this.source.b(this);
        }
    }
}
