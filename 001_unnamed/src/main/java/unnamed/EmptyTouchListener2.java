package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * No-op listener: b always returns false, and the other callbacks ignore their arguments.
 */
public class EmptyTouchListener2 implements RecyclerView.OnItemTouchListener {

  @Override
  public boolean b(@NeverNull RecyclerView rv, @NeverNull MotionEvent e) {
    return false;
  }

  @Override
  public void a(@NeverNull RecyclerView rv, @NeverNull MotionEvent e) {}

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}
