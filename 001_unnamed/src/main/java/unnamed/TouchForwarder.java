/*
 * Passes every touch on a view to the long-click handler's onTouch; its result decides whether the
 * event is consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class TouchForwarder implements View.OnTouchListener {

    public final ItemLongClickHandler target;

    public TouchForwarder(ItemLongClickHandler target) {
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
    }
}
