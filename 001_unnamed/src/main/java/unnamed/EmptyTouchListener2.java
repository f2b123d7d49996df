/*
 * A RecyclerView.OnItemTouchListener that does nothing: b always returns false, while a and
 * onRequestDisallowInterceptTouchEvent have empty bodies and no state is kept.
 */
package unnamed;

import android.view.MotionEvent;
import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyTouchListener2 implements RecyclerView.OnItemTouchListener {

  @Override
  public boolean b(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    return false;
  }

  @Override
  public void a(@NonNull RecyclerView rv, @NonNull MotionEvent e) {}

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}
