/*
 * Gates touches on the holder's edit text behind a login check. On press down it asks the holder's
 * listener to ensure login. If there is no listener or the check fails, it consumes that down and
 * the matching up, so the field receives neither.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.active_join.JoinSubEditHolder;

public class JoinSubEditTouchListener implements View.OnTouchListener {
    
    public final JoinSubEditHolder holder;
    /**
     * Set on each ACTION_DOWN and read on ACTION_UP; true means the current gesture is being
     * swallowed.
     */
    public boolean touchHandled;
    
    public JoinSubEditTouchListener(JoinSubEditHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == JoinSubEditHolder.getEditText(holder)) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                if (JoinSubEditHolder.getListener(holder) != null &&
                    JoinSubEditHolder.getListener(holder).ensureLogin()) {
                    touchHandled = false;
                } else {
                    touchHandled = true;
                    return true;
                }
            } else if (action == MotionEvent.ACTION_UP) {
                if (touchHandled) {
                    return true;
                }
            }
        }
        return false;
    }
}
