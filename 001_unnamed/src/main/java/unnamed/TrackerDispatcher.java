/*
 * Queues tracking events in an EventStore and uploads them on a background thread that runs
 * DispatchRunnable. trackEvent and setPollInterval start that thread unless pollInterval is -1.
 * dispatch wakes a thread that is already running by releasing dispatchSemaphore instead of
 * starting another. shouldDispatchNow, isConnected and isDispatchDisabled combine the dispatch
 * mode, the network policy and the last dispatch date stored in SharedPreferences. The static
 * accessors read and write the fields for code that holds a dispatcher.
 */
package unnamed;

import android.content.SharedPreferences;

import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Semaphore;

public class TrackerDispatcher implements ConnectionConfig {
    public static final String LAST_DATE_KEY = "Dispatcher.Previous.Dispatch.Date";
    public static final String LOG_TAG = "DMPA:Dispatcher";
    public static final String MODE_KEY = "tracker.dispatcher.mode";
    public static final String POLICY_KEY = "tracker.dispatcher.policy";
    public final EventStore eventStore;
    public final NetworkStateMonitor networkInfo;
    public final Runnable dispatchRunnable = new DispatchRunnable(this);
    public final Object lock = new Object();
    /**
     * The semaphore starts with no permits. Each release in dispatch adds one, which lets a thread
     * blocked in acquire continue, or lets the next acquire return at once.
     */
    public final Semaphore dispatchSemaphore = new Semaphore(0);
    public final StateListener2 transport;
    public final PacketFactory uploader;
    public volatile int attemptCount = 0;
    public volatile int connectionTimeOut = 10000;
    /**
     * A value of -1 stops trackEvent and setPollInterval from starting the dispatch thread; other
     * values are stored and returned by the getters.
     */
    public volatile long pollInterval = 10000L;
    public Calendar lastDispatchDate;
    public boolean enabled = true;
    public Frequency dispatchMode;
    public NetworkPolicy connectionPolicy;
    public List<DispatchListener> listeners;
    public SharedPreferences preferences;
    public volatile boolean running;

    public TrackerDispatcher(EventStore eventStore, NetworkStateMonitor networkInfo, PacketFactory uploader, StateListener2 transport, SharedPreferences preferences) {
        this.connectionPolicy = NetworkPolicy.ALWAYS;
        this.dispatchMode = Frequency.REAL_TIME;
        this.running = false;
        this.listeners = null;
        this.networkInfo = networkInfo;
        this.eventStore = eventStore;
        this.uploader = uploader;
        this.transport = transport;
        // The transport follows enabled and connectionTimeOut from construction on, and setEnabled
        // and setConnectionTimeOut repeat these calls.
        this.transport.setLooping(this.enabled);
        this.transport.setTimeout(this.connectionTimeOut);
        this.preferences = preferences;
    }

    public static int getAttemptCount(TrackerDispatcher dispatcher) {

        return dispatcher.attemptCount;
    }

    public static int incrementAttemptCount(TrackerDispatcher dispatcher) {

        return dispatcher.attemptCount++;
    }

    public static boolean isRunning(TrackerDispatcher dispatcher) {

        return dispatcher.running;
    }

    public static StateListener2 getTransport(TrackerDispatcher dispatcher) {

        return dispatcher.transport;
    }

    public static Object getLock(TrackerDispatcher dispatcher) {

        return dispatcher.lock;
    }

    public static Calendar peekLastDispatchDate(TrackerDispatcher dispatcher) {

        return dispatcher.lastDispatchDate;
    }

    public static SharedPreferences getPreferences(TrackerDispatcher dispatcher) {

        return dispatcher.preferences;
    }

    public static long getPollInterval(TrackerDispatcher dispatcher) {

        return dispatcher.pollInterval;
    }

    public static Semaphore getDispatchSemaphore(TrackerDispatcher dispatcher) {

        return dispatcher.dispatchSemaphore;
    }

    /**
     * The date is loaded lazily from preferences. A stored -1 means no date, so null is returned
     * and the next call reads preferences again; once a date is cached, preferences are not read
     * again.
     */
    private Calendar getLastDispatchDate() {
        if (this.lastDispatchDate == null) {
            long l = this.preferences.getLong("Dispatcher.Previous.Dispatch.Date", -1L);
            if (l != -1L) {
                this.lastDispatchDate = Calendar.getInstance();
                this.lastDispatchDate.setTimeInMillis(l);
            }
        }

        return this.lastDispatchDate;
    }

    public static boolean isDispatchDisabledOf(TrackerDispatcher dispatcher) {
        return dispatcher.isDispatchDisabled();
    }

    private boolean isDispatchDisabled() {
        switch (this.connectionPolicy) {
            case NEVEAR:
                return true;
            default:
                return false;
        }
    }

    public static boolean checkConnected(TrackerDispatcher dispatcher) {
        return dispatcher.isConnected();
    }

    private boolean isConnected() {
        if (!this.networkInfo.isConnected()) {
            return false;
        } else {
            // With a connection up, WIFI_ONLY needs a Wi-Fi network and ALWAYS accepts any
            // network; every other policy, NEVEAR included, counts as not connected.
            switch (this.connectionPolicy) {
                case WIFI_ONLY:
                    return this.networkInfo.getType() == NetworkStateMonitor.NetworkType.WIFI;
                case ALWAYS:
                    return true;
                default:
                    return false;
            }
        }
    }

    public static boolean shouldDispatchOf(TrackerDispatcher dispatcher) {
        return dispatcher.shouldDispatchNow();
    }

    private boolean shouldDispatchNow() {
        // With no last date, the daily and hourly modes dispatch at once. For example, a last
        // dispatch at 10:00 checked at 10:59 gives about 0.98 hours and waits, while 11:00 gives
        // 1.0 and dispatches.
        switch (this.dispatchMode) {
            default:
                return false;
            case EVERY_DAY:
                if (this.getLastDispatchDate() == null) {
                    return true;
                }

                return this.dayDifference(this.getLastDispatchDate(), Calendar.getInstance()) >= 1.0F;
            case EVERY_HOUR:
                if (this.getLastDispatchDate() == null) {
                    return true;
                }

                return this.hoursElapsed(this.getLastDispatchDate(), Calendar.getInstance()) >= 1.0F;
            case REAL_TIME:
                return true;
        }
    }

    public static EventStore getEventStore(TrackerDispatcher dispatcher) {
        return dispatcher.eventStore;
    }

    public static PacketFactory getUploader(TrackerDispatcher dispatcher) {
        return dispatcher.uploader;
    }

    public static List peekListeners(TrackerDispatcher dispatcher) {
        return dispatcher.listeners;
    }

    @Override
    public List<DispatchListener> getListeners() {
        return this.listeners;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void clear() {
        this.eventStore.clear();
        // dispatch finds running true here, so it resets attemptCount to 0 and releases a permit
        // instead of starting a thread.
        if (this.running) {
            this.dispatch();
        }
    }

    @Override
    public boolean dispatch() {
        boolean started = this.startDispatchThread();
        // A false result means a thread is already running. That thread gets its attempts reset to
        // 0 and one permit, rather than a second thread being started.
        if (!started) {
            this.attemptCount = 0;
            this.dispatchSemaphore.release();
        }

        return started;
    }

    /**
     * 访问TCP/IP超时时间
     */
    @Override
    public int getConnectionTimeOut() {
        return this.connectionTimeOut;
    }

    /**
     * 时间间隔
     */
    @Override
    public long getPollIntervalValue() {
        return this.pollInterval;
    }

    @Override
    public NetworkPolicy getConnectionPolicy() {
        return this.connectionPolicy;
    }

    /**
     * Counts calendar days between local midnights, so 23:59 on day 40 and 00:01 on day 41 already
     * differ by 1.
     */
    private float dayDifference(Calendar earlier, Calendar later) {
        // Rounding absorbs daylight-saving days: a 23-hour day gives 82800000 / 86400000, about
        // 0.96, which rounds to 1.
        return Math.round((startOfDay(later) - startOfDay(earlier)) / 86400000.0);
    }

    private static long startOfDay(Calendar calendar) {
        // The method works on a clone, so the caller's Calendar, such as the cached last dispatch
        // date, keeps its time fields.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private float hoursElapsed(Calendar earlier, Calendar later) {
        long elapsed = later.getTimeInMillis() - earlier.getTimeInMillis();
        // The result is exact hours as a float: 5400000 ms gives 1.5. A clock set back gives a
        // negative value, which stays below the 1.0 threshold.
        return (float) elapsed * 1.0F / 3600000.0F * 1.0F;
    }

    @Override
    public void setConnectionTimeOut(int connectionTimeOut) {
        this.connectionTimeOut = connectionTimeOut;
        this.transport.setTimeout(this.connectionTimeOut);
    }

    @Override
    public void setListeners(List<DispatchListener> listeners) {
        this.listeners = listeners;
    }

    public void sendUrl(URL url) {
        this.uploader.setBaseUrl(url);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.transport.setLooping(this.enabled);
    }

    @Override
    public void setPollInterval(long pollInterval) {
        this.pollInterval = pollInterval;
        if (this.pollInterval != -1L) {
            this.startDispatchThread();
        }
    }

    public static boolean setRunning(TrackerDispatcher dispatcher, boolean running) {
        dispatcher.running = running;
        return running;
    }

    public static Calendar setLastDispatchDate(TrackerDispatcher dispatcher, Calendar date) {
        // This only updates memory and does not write the date back to preferences.
        dispatcher.lastDispatchDate = date;
        return date;
    }

    /**
     * 分发时段 比如 真实时间 每小时
     */
    @Override
    public void setDispatchMode(Frequency dispatchMode) {
        this.dispatchMode = dispatchMode;
        // The mode's toString is stored under the POLICY_KEY string; apply writes it
        // asynchronously, while the in-memory mode changes at once.
        this.preferences.edit().putString("tracker.dispatcher.policy", dispatchMode.toString()).apply();
    }

    private boolean startDispatchThread() {
        // Checking and setting running under lock keeps two concurrent callers from both starting
        // a thread.
        synchronized (this.lock) {
            if (!this.running) {
                this.running = true;
                Thread thread = new Thread(this.dispatchRunnable);
                // Priority 1 is Thread.MIN_PRIORITY, which asks the scheduler to favour other
                // threads.
                thread.setPriority(1);
                thread.start();
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void setConnectionPolicy(NetworkPolicy connectionPolicy) {
        this.connectionPolicy = connectionPolicy;
    }

    public static int setAttemptCount(TrackerDispatcher dispatcher, int attemptCount) {
        dispatcher.attemptCount = attemptCount;
        return attemptCount;
    }

    /**
     * 发送一个事件
     */
    @Override
    public void trackEvent(StringParams params) {
        // The event is stored first, so it stays queued even when pollInterval is -1 and no thread
        // is started.
        this.eventStore.add(new RequestQuery(params.toMap()));
        if (this.pollInterval != -1L) {
            this.startDispatchThread();
        }
    }

}
