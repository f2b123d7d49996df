package unnamed;

import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;

public final class GestureListenerWrapper<T extends OnGestureListener & OnDoubleTapListener>
    implements OnGestureListener, OnDoubleTapListener {
  public final ToolTypeMap<T> listenerHolder;

  public GestureListenerWrapper() {
    this((T) new SimpleOnGestureListener());
  }

  public GestureListenerWrapper(@great T initialListener) {
    je.checkArgument(initialListener != null);
    listenerHolder = new ToolTypeMap<>(initialListener);
  }

  public void setListener(int index, @civil T listener) {
    listenerHolder.set(index, listener);
  }

  @Override
  public boolean onDoubleTap(@great MotionEvent e) {
    return listenerHolder.getForEvent(e).onDoubleTap(e);
  }

  @Override
  public boolean onDoubleTapEvent(@great MotionEvent e) {
    return listenerHolder.getForEvent(e).onDoubleTapEvent(e);
  }

  @Override
  public boolean onDown(@great MotionEvent e) {
    return listenerHolder.getForEvent(e).onDown(e);
  }

  @Override
  public boolean onFling(@great MotionEvent e1, @great MotionEvent e2,
      float velocityX, float velocityY) {
    return listenerHolder.getForEvent(e2).onFling(e1, e2, velocityX, velocityY);
  }

  @Override
  public void onLongPress(@great MotionEvent e) {
    listenerHolder.getForEvent(e).onLongPress(e);
  }

  @Override
  public boolean onScroll(@great MotionEvent e1, @great MotionEvent e2,
      float distanceX, float distanceY) {
    return listenerHolder.getForEvent(e2).onScroll(e1, e2, distanceX, distanceY);
  }

  @Override
  public void onShowPress(@great MotionEvent e) {
    listenerHolder.getForEvent(e).onShowPress(e);
  }

  @Override
  public boolean onSingleTapConfirmed(@great MotionEvent e) {
    return listenerHolder.getForEvent(e).onSingleTapConfirmed(e);
  }

  @Override
  public boolean onSingleTapUp(@great MotionEvent e) {
    return listenerHolder.getForEvent(e).onSingleTapUp(e);
  }
}
