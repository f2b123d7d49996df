package unnamed;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the number of running operations and notifies listeners when the first one
 * starts or the last one stops.
 */
public final class OperationMonitor {
  public static final String TAG = "OperationMonitor";

  /**
   * This is a nesting count, not a flag. For example, start, start, stop, stop notifies only
   * twice: at 0→1 and at 1→0.
   */
  public int startCount = 0;
  public List<Listener> mListeners;


  public OperationMonitor() {
    mListeners = new ArrayList<Listener>();
  }
  /**
   * Checks that at least one operation is running.
   */
  public void checkStarted() {
    je.checkState(startCount > 0);
  }

  /**
   * Checks that no operation is running.
   */
  public void checkStopped() {
    je.checkState(startCount == 0);
  }

  /**
   * Senses when object has changed.
   */
  public interface Listener {
    void onChanged();
  }



  /**
   * Senses when monitored object changes.
   *
   * @param listener change listener.
   */
  public void addListener(@NonNull Listener listener) {
    je.checkArgument(listener != null);
    mListeners.add(listener);
  }

  /**
   * Stops listening for changes to monitored object.
   *
   * @param listener change listener.
   */
  public void removeListener(@NonNull Listener listener) {
    je.checkArgument(listener != null);
    mListeners.remove(listener);
  }

  /**
   * Returns whether the monitor is currently started and running operations or not.
   */
  public synchronized boolean isStarted() {
    return startCount > 0;
  }

  /**
   * Starts a new operation; listeners are notified when the first operation starts.
   */
  @MainThread
  public synchronized void start() {
    startCount++;

    if (startCount == 1) {
      // Listeners run while this monitor's lock is held. The same onChanged serves both
      // transitions, so a listener must call isStarted to tell them apart.
      for (Listener listener : mListeners) {
        listener.onChanged();
      }
    }

  }

  /**
   * Finishes a running operation; listeners are notified when the last operation finishes.
   */
  @MainThread
  public synchronized void stop() {
    // Every stop must pair with an earlier start; the check runs before the decrement.
    je.checkState(startCount > 0);
    startCount--;

    if (startCount == 0) {
      for (Listener listener : mListeners) {
        listener.onChanged();
      }
    }
  }
}
