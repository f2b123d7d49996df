/*
 * Acts as a RecyclerView item touch listener. For each MotionEvent it picks one listener from a
 * ListenerHolder and passes the event both to that listener and to a GestureDetector. The holder
 * starts from the listener given to the constructor, or EmptyTouchListener2 by default.
 * setListenerAt replaces the listener for one route, rejecting null.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Routes each touch event to the listener chosen for that event and also feeds it to a
 * GestureDetector.
 */
public final class TouchEventRouter implements RecyclerView.OnItemTouchListener {
  public static final String TAG = "TouchEventRouter";

  public final android.view.GestureDetector gestureDetector;
  public final ListenerHolder<RecyclerView.OnItemTouchListener> routes;

  public TouchEventRouter(@NonNull android.view.GestureDetector gestureDetector) {
    this(gestureDetector, new EmptyTouchListener2());
  }

  public TouchEventRouter(
      @NonNull android.view.GestureDetector gestureDetector,
      @NonNull RecyclerView.OnItemTouchListener touchListener) {
    ArgumentChecks.checkArgument(gestureDetector != null);
    ArgumentChecks.checkArgument(touchListener != null);
    this.gestureDetector = gestureDetector;
    routes = new ListenerHolder<>(touchListener);
  }

  public void setListenerAt(int route, @NonNull RecyclerView.OnItemTouchListener listener) {
    ArgumentChecks.checkArgument(listener != null);
    routes.set(route, listener);
  }


  @Override
  public boolean onInterceptTouchEvent(
      @NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
    // The non-short-circuit | lets the GestureDetector see every intercepted event even after the
    // routed listener returns true; either side can trigger interception.
    return routes.getForEvent(motionEvent).onInterceptTouchEvent(recyclerView, motionEvent)
        | gestureDetector.onTouchEvent(motionEvent);
  }

  @Override
  public void onTouchEvent(
      @NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
    // The detector is fed after the routed listener, in the same order as during interception.
    routes.getForEvent(motionEvent).onTouchEvent(recyclerView, motionEvent);
    gestureDetector.onTouchEvent(motionEvent);
  }

  /**
   * Disallow-intercept requests are not passed to any routed listener.
   */
  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    // do nothing
  }
}
