/*
 * Touch listener for an edit unit's view. When a finger lifts, it passes the holder's current unit
 * to the holder's listener through setPics with true, if a listener is set. It never consumes the
 * event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogEditUnitHolder;

public class BlogEditTouchListener implements View.OnTouchListener{
    public final BlogEditUnitHolder holder;

    public BlogEditTouchListener(BlogEditUnitHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (holder.mListener != null
                && event.getAction() == MotionEvent.ACTION_UP) {
            holder.mListener.setPics(holder.getUnit(), true);
        }
        return false;
    }
}
