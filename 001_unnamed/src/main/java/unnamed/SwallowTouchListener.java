/*
 * Passes the host to DialogUtils.closeDialog on every touch and consumes the event, so the touched
 * view handles nothing itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class SwallowTouchListener implements View.OnTouchListener {
    public final ReplyDetailsHost host;

    public SwallowTouchListener(ReplyDetailsHost replyDetailsHost) {
        this.host = replyDetailsHost;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DialogUtils.closeDialog(host);
        return true;
    }
}
