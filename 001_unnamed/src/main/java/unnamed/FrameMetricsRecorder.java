package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.Window;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Delegates everything to mInstance. Api24Metrics is used on API 24 and later. Below that,
 * BaseMetrics does nothing and returns null.
 */
public class FrameMetricsRecorder {

    // Flags selecting the recorded durations; the flag 1 << i is stored at index i.
    public static final int TOTAL_DURATION = 1;
    public static final int INPUT_HANDLING_DURATION = 2;
    public static final int LAYOUT_MEASURE_DURATION = 4;
    public static final int DRAW_DURATION = 8;
    public static final int SYNC_DURATION = 16;
    public static final int GPU_DURATION = 32;
    public static final int COMMAND_ISSUE_DURATION = 64;
    public static final int SWAP_BUFFERS_DURATION = 128;
    public static final int ANIMATION_DURATION = 256;
    /**
     * 511 is 2^9 - 1, so every flag from 1 through 256 is set.
     */
    public static final int ALL_DURATIONS = 511;

    // Indexes into the array returned by getMetrics().
    public static final int TOTAL_INDEX = 0;
    public static final int INPUT_HANDLING_INDEX = 1;
    public static final int LAYOUT_MEASURE_INDEX = 2;
    public static final int DRAW_INDEX = 3;
    public static final int SYNC_INDEX = 4;
    public static final int GPU_INDEX = 5;
    public static final int COMMAND_ISSUE_INDEX = 6;
    public static final int SWAP_BUFFERS_INDEX = 7;
    public static final int ANIMATION_INDEX = 8;
    /**
     * Equals ANIMATION_INDEX, so metric arrays hold LAST_METRIC_INDEX + 1 = 9 slots.
     */
    public static final int LAST_METRIC_INDEX = 8;

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public @interface MetricFlag{}

    public BaseMetrics mInstance;

    /**
     * This constructor uses only {@link #TOTAL_DURATION} when initialized, but can be configured to
     * gather other data from frames by using {@link #FrameMetricsRecorder(int)}.
     */
    public FrameMetricsRecorder() {
        this(TOTAL_DURATION);
    }

    /**
     * Constructs a metrics recorder with additional data included.
     * <p>
     * To obtain durations, the corresponding flags must be OR'ed into the constructor.
     *
     * <code>{@code
     * FrameMetricsRecorder a = new FrameMetricsRecorder(FrameMetricsRecorder.DRAW_DURATION
     *    | FrameMetricsRecorder.COMMAND_ISSUE_DURATION | FrameMetricsRecorder.SYNC_DURATION);
     * }</code>
     *
     * @param flags Flags indicating which data should be included.
     */
    public FrameMetricsRecorder(@MetricFlag int flags) {
        // Flags are ignored below API 24, because BaseMetrics records nothing.
        if (Build.VERSION.SDK_INT >= 24) {
            mInstance = new Api24Metrics(flags);
        } else {
            mInstance = new BaseMetrics();
        }
    }

    /**
     * Values are stored in the array by index: the duration selected by the flag
     * <code>1 &lt;&lt; i</code> is stored at index <code>i</code>. Each {@link SparseIntArray}
     * maps a duration in milliseconds to the number of frames that took that long.
     *
     * <p>Will return <code>null</code> for API less than 24.
     * @return An array of metrics indexed corresponding to the durations.
     */
    @Nullable
    public SparseIntArray[] getMetrics() {
        return mInstance.getMetrics();
    }

    /**
     * Adds an activity to be recorded.
     * <p>
     * This activity's window will be registered to allow collecting frame metrics data about it.
     * <p>
     * <p>Calling this method on devices before API 24 is a no-op.
     *
     * @param activity Activity to start recording frames.
     *
     * @see #stopRecording(Activity)
     * @see #stop()
     */
    public void startRecording(@NonNull Activity activity) {
        mInstance.startRecording(activity);
    }

    /**
     * Removes an activity from being recorded.
     * <p>
     * The activity's window will no longer collect frame metrics data.
     * <p>
     * <p>Calling this method on devices before API 24 is a no-op, and null will always be returned.
     *
     * @param activity Activity that should not have frames recorded any longer.
     * @return The <b>current</b> recorded metrics.
     *
     * @see #startRecording(Activity)
     * @see #stop()
     */
    @Nullable
    public SparseIntArray[] stopRecording(@NonNull Activity activity) {
        return mInstance.stopRecording(activity);
    }

    /**
     * Replaces the {@link SparseIntArray}s which store the metrics with new ones.
     * <p>
     * This will still continue to record any activities currently collecting metrics.
     * <p>
     * <p>Calling this method on devices before API 24 is a no-op, and null will always be returned.
     * @return The metrics recorded before the arrays were replaced.
     * @see #stop()
     */
    @Nullable
    public SparseIntArray[] reset() {
        return mInstance.reset();
    }

    /**
     * Stops recording metrics on currently registered activities.
     * <p>
     * <p>Calling this method on devices before API 24 is a no-op, and null will always be returned.
     * @return The data recorded since the last call to {@link #reset()}, or creation.
     *
     * @see #reset()
     * @see #stopRecording(Activity)
     */
    @Nullable
    public SparseIntArray[] stop() {
        return mInstance.stop();
    }

    @RequiresApi(24)
    static class Api24Metrics extends BaseMetrics {
        public static final int NANOS_PER_MILLI = 1000000;
        public static final int HALF_MILLI_NANOS = 500000;

        public static HandlerThread sHandlerThread;
        public static Handler sHandler;

        public SparseIntArray[] mMetrics = new SparseIntArray[LAST_METRIC_INDEX + 1];
        public ArrayList<WeakReference<Activity>> mActivities = new ArrayList<>();

        public Window.OnFrameMetricsAvailableListener mListener =
                new FrameMetricsListener(this);

        public int mMask;

        public Api24Metrics(int flags) {
            super();
            this.mMask = flags;
        }

        /**
         * A null array means this duration's flag was not in mMask.
         */
        public void recordDuration(final SparseIntArray durationArray, final long durationNanos) {
            if (durationArray == null) {
                // Metric we don't care about
                return;
            }
            // Rounds to the nearest millisecond. 1,499,999 ns gives 1,999,999 / 1,000,000 = 1, and
            // 1,500,000 ns gives 2.
            final int index = (int) ((durationNanos + HALF_MILLI_NANOS) / NANOS_PER_MILLI);
            if (durationNanos >= 0) {
                // negative durations are not counted
                durationArray.put(index, durationArray.get(index) + 1);
            }
        }

        @Override
        public SparseIntArray[] getMetrics() {
            return mMetrics;
        }

        @Override
        public void startRecording(Activity activity) {
            // One handler thread is started lazily and shared by every instance. Frame callbacks
            // arrive on it, not on the UI thread.
            if (sHandlerThread == null) {
                sHandlerThread = new HandlerThread("FrameMetricsAggregator");
                sHandlerThread.start();
                sHandler = new Handler(sHandlerThread.getLooper());
            }
            // Allocates arrays only for masked flags that are still missing, so existing counts
            // survive repeated calls. After reset() the new array stays all null until this method
            // runs again.
            for (int i = 0; i <= LAST_METRIC_INDEX; i++) {
                if (mMetrics[i] == null && (mMask & (1 << i)) != 0) {
                    mMetrics[i] = new SparseIntArray();
                }
            }
            activity.getWindow().addOnFrameMetricsAvailableListener(mListener,
                    sHandler);
            // A weak reference, so recording does not keep the activity alive.
            mActivities.add(new WeakReference<>(activity));
        }

        @Override
        public SparseIntArray[] stopRecording(Activity activity) {
            WeakReference<Activity> found = null;
            // Matches the referent by identity and removes only the first match. The window
            // listener is removed whether or not a match was found.
            for (WeakReference<Activity> ref : mActivities) {
                if (ref.get() == activity) {
                    found = ref;
                    break;
                }
            }
            if (found != null) mActivities.remove(found);
            activity.getWindow().removeOnFrameMetricsAvailableListener(mListener);
            // Returns the same array object that later frames keep updating, not a snapshot.
            return mMetrics;
        }

        @Override
        public SparseIntArray[] reset() {
            // Hands back the old array. Recording continues into the new, empty one.
            SparseIntArray[] result = mMetrics;
            mMetrics = new SparseIntArray[LAST_METRIC_INDEX + 1];
            return result;
        }

        @Override
        public SparseIntArray[] stop() {
            // Iterates backwards so that remove(index) does not shift entries that have not been
            // visited yet.
            for (int index = mActivities.size() - 1; index >= 0; index--) {
                WeakReference<Activity> actRef = mActivities.get(index);
                Activity act = actRef.get();
                if (actRef.get() != null) {
                    act.getWindow().removeOnFrameMetricsAvailableListener(mListener);
                    mActivities.remove(index);
                }
            }
            return mMetrics;
        }
    }

    /**
     * Fallback for API below 24. Every call is a no-op, and every result is null.
     */
    private static class BaseMetrics {
        public BaseMetrics() {}

        /**
         * Returns <code>null</code> for API less than 24.
         */
        public SparseIntArray[] getMetrics() {return null;}

        public void startRecording(Activity activity) {}

        public SparseIntArray[] stopRecording(Activity activity) {
            return null;
        }

        public SparseIntArray[] reset() {
            return null;
        }

        public SparseIntArray[] stop() {
            return null;
        }
    }
}
