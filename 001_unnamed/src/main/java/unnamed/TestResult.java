/*
 * Collects the outcome of test runs: failures, errors, a run counter and a stop flag, all guarded
 * by the instance lock. runTest drives one test in the order startTest, protect, endTest, and
 * protect sorts each thrown problem into a failure or an error. Each event is forwarded to every
 * registered TaskCallback through a copied listener list, so a callback may add or remove
 * listeners while being notified.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class TestResult {
    public List<TestFailure> fFailures;
    public List<TestFailure> fErrors;
    public List<TaskCallback> listeners;
    public int runCount;
    public boolean stopped;

    public TestResult() {
        this.fFailures = new ArrayList<>();
        this.fErrors = new ArrayList<>();
        this.listeners = new ArrayList<>();
        this.runCount = 0;
        this.stopped = false;
    }

    /**
     * Snapshot taken under the lock; notifying over the copy keeps iteration unaffected by
     * addListener or removeListener calls made during a callback.
     */
    private synchronized List<TaskCallback> copyListeners() {
        List<TaskCallback> copy;
        copy = new ArrayList<>();
        copy.addAll(this.listeners);
        return copy;
    }

    public synchronized void addError(Test test, Throwable e) {
        this.fErrors.add(new TestFailure(test, e));
        for (TaskCallback each : copyListeners()) {
            each.onFailure(test, e);
        }
    }

    public synchronized void removeListener(TaskCallback listener) {
        this.listeners.remove(listener);
    }

    public synchronized int errorCount() {
        return this.fErrors.size();
    }

    public synchronized void stop() {
        this.stopped = true;
    }

    public synchronized Enumeration<TestFailure> errors() {
        return Collections.enumeration(this.fErrors);
    }

    public synchronized int failureCount() {
        return this.fFailures.size();
    }

    public synchronized Enumeration<TestFailure> failures() {
        return Collections.enumeration(this.fFailures);
    }

    public synchronized int getRunCount() {
        return this.runCount;
    }

    public synchronized boolean shouldStop() {
        return this.stopped;
    }

    /**
     * True only when neither list has an entry; a result with no tests run also counts as
     * successful.
     */
    public synchronized boolean wasSuccessful() {
        return failureCount() == 0 && errorCount() == 0;
    }

    public void endTest(Test test) {
        // Counted outside the lock; a suite adds all its cases, so a suite of 3 cases raises
        // runCount by 3.
        int count = test.countTestCases();
        synchronized (this) {
            this.runCount += count;
        }
        for (TaskCallback each : copyListeners()) {
            each.onFinish(test);
        }
    }

    public synchronized void addFailure(Test test, EmptyMessageAssertionError e) {
        this.fFailures.add(new TestFailure(test, e));
        for (TaskCallback each : copyListeners()) {
            each.onComplete(test, e);
        }
    }

    public synchronized void addListener(TaskCallback listener) {
        this.listeners.add(listener);
    }

    public void startTest(Test test) {
        for (TaskCallback each : copyListeners()) {
            each.onStart(test);
        }
    }

    /**
     * Listeners always get onStart and onFinish for the test, even when it fails or errors,
     * because protect catches these instead of letting them propagate.
     */
    public void runTest(final NamedTestCase test) {
        startTest(test);
        protect(test, new TaskAction(this, test));
        endTest(test);
    }

    /**
     * EmptyMessageAssertionError is recorded as a failure and any other Throwable as an error,
     * with ThreadDeath excluded.
     */
    public void protect(Test test, Protectable p) {
        try {
            p.execute();
        } catch (EmptyMessageAssertionError e) {
            addFailure(test, e);
        } catch (ThreadDeath e2) {
            // ThreadDeath is rethrown so the thread can actually stop; endTest is then skipped.
            throw e2;
        } catch (Throwable e3) {
            addError(test, e3);
        }
    }
}
