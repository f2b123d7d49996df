/*
 * Interrupts a target thread after a delay by running this Runnable on its own daemon thread.
 * interruptAfter or start returns the timer thread, or null when the timeout is zero or less.
 * cancel accepts that result, null included, and interrupts the timer so it ends without touching
 * the target.
 */
package unnamed;

public class InterruptTimer implements Runnable {
    public final Thread thread;
    public final long timeout;

    public InterruptTimer(Thread thread, long interruptTimeout) {
        this.thread = thread;
        this.timeout = interruptTimeout;
    }

    public static Thread interruptAfter(Thread targetThread, long timeout) {
        if (timeout <= 0) {
            return null;
        }
        Thread timerThread = new Thread(new InterruptTimer(targetThread, timeout), InterruptTimer.class.getSimpleName());
        // Daemon, so a pending timer never keeps the JVM running.
        timerThread.setDaemon(true);
        timerThread.start();
        return timerThread;
    }

    public static void sleep(long sleepTimeout) throws InterruptedException {
        // Deadline in wall-clock millis; the loop sleeps again until it passes. With 1000 ms, if
        // the clock shows 600 ms gone after a sleep, the loop sleeps the remaining 400.
        long overallTimeout = System.currentTimeMillis() + sleepTimeout;
        long availableTimeout = sleepTimeout;
        while (true) {
            Thread.sleep(availableTimeout);
            availableTimeout = overallTimeout - System.currentTimeMillis();
            if (availableTimeout <= 0) {
                return;
            }
        }
    }

    public static Thread start(long timeout) {
        return interruptAfter(Thread.currentThread(), timeout);
    }

    @Override
    public void run() {
        try {
            sleep(this.timeout);
            // Reached only when the full timeout passed without the timer thread itself being
            // interrupted.
            this.thread.interrupt();
        } catch (InterruptedException ex) {
            // timer was cancelled before the timeout elapsed
        }
    }

    public static void cancel(Thread timerThread) {
        if (timerThread != null) {
            timerThread.interrupt();
        }
    }
}
