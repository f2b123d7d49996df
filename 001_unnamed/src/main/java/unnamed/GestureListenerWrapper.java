/*
 * Forwards each GestureDetector callback to one of several listeners, chosen per event by
 * listenerHolder.getForEvent, and returns that listener's result unchanged. setListener replaces
 * the listener stored under an index, and the constructor supplies the initial one.
 */
package unnamed;

import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GestureListenerWrapper<T extends OnGestureListener & OnDoubleTapListener>
    implements OnGestureListener, OnDoubleTapListener {
  public final ToolTypeMap<T> listenerHolder;

  /**
   * With no argument, a SimpleOnGestureListener is used; its callbacks return false and do
   * nothing. The cast to T is unchecked.
   */
  public GestureListenerWrapper() {
    this((T) new SimpleOnGestureListener());
  }

  /**
   * The null test is handed to je.checkArgument before the holder is built.
   */
  public GestureListenerWrapper(@NonNull T initialListener) {
    je.checkArgument(initialListener != null);
    listenerHolder = new ToolTypeMap<>(initialListener);
  }

  public void setListener(int index, @Nullable T listener) {
    listenerHolder.set(index, listener);
  }

  @Override
  public boolean onDoubleTap(@NonNull MotionEvent e) {
    return listenerHolder.getForEvent(e).onDoubleTap(e);
  }

  @Override
  public boolean onDoubleTapEvent(@NonNull MotionEvent e) {
    return listenerHolder.getForEvent(e).onDoubleTapEvent(e);
  }

  @Override
  public boolean onDown(@NonNull MotionEvent e) {
    return listenerHolder.getForEvent(e).onDown(e);
  }

  /**
   * Flings and scrolls pick the listener by e2, the latest event, not by the down event e1.
   */
  @Override
  public boolean onFling(@NonNull MotionEvent e1, @NonNull MotionEvent e2,
      float velocityX, float velocityY) {
    return listenerHolder.getForEvent(e2).onFling(e1, e2, velocityX, velocityY);
  }

  @Override
  public void onLongPress(@NonNull MotionEvent e) {
    listenerHolder.getForEvent(e).onLongPress(e);
  }

  @Override
  public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2,
      float distanceX, float distanceY) {
    return listenerHolder.getForEvent(e2).onScroll(e1, e2, distanceX, distanceY);
  }

  @Override
  public void onShowPress(@NonNull MotionEvent e) {
    listenerHolder.getForEvent(e).onShowPress(e);
  }

  @Override
  public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
    return listenerHolder.getForEvent(e).onSingleTapConfirmed(e);
  }

  @Override
  public boolean onSingleTapUp(@NonNull MotionEvent e) {
    return listenerHolder.getForEvent(e).onSingleTapUp(e);
  }
}
