/*
 * Forwards each long click to the handler; its return value tells the view whether the event was
 * consumed.
 */
package unnamed;

import android.view.View;

public class LongClickDelegate implements View.OnLongClickListener {
    public final ItemLongClickHandler handler;

    public LongClickDelegate(ItemLongClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onLongClick(View v) {
        return handler.onLongClick(v);
    }
}
