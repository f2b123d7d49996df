/*
 * Deprecated static front that forwards every call to one shared StatisticsTracker. Only reset is
 * synchronized, on the class object.
 */
package unnamed;

import java.io.File;

@Deprecated

public class StatisticsFacade {

    @Deprecated
    public synchronized static void reset() {
        delegate.reset();
    }

    @Deprecated
    public static int getTrackCount() {
        return delegate.getTrackCount();
    }

    @Deprecated
    public static void putValue(String key, Object value) {
        delegate.putValue(key, value);
    }

    @Deprecated
    public static void putValue(String key, Object value, TrackListener listener) {
        delegate.putValue(key, value, listener);
    }

    @Deprecated
    public static void putFile(File file, Object value) {
        delegate.putFile(file, value);
    }

    @Deprecated
    public static void putFile(File file, Object value, TrackListener listener) {
        delegate.putFile(file, value, listener);
    }

    /**
     * Created when the class initialises; getInstance and every static method use this same
     * tracker.
     */
    public static final StatisticsTracker delegate = new StatisticsTracker();

    public static StatisticsTracker getInstance() {
        return delegate;
    }
}
