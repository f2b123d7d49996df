/*
 * Closes the VideoGuideDialog on any touch and returns true, consuming every event so the view
 * does no further handling of it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchListener implements View.OnTouchListener {
    public final VideoGuideDialog dialog;

    public ViewTouchListener(VideoGuideDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        DialogUtils.closeDialog(this.dialog);
        return true;
    }
}
