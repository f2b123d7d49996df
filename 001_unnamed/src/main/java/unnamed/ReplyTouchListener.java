package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Touching the reply's text goes back to typing: the emoji panel closes (the keyboard comes up). */
public class ReplyTouchListener implements View.OnTouchListener {
    public final ReplyDialog dialog;

    public ReplyTouchListener(ReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dialog.mEmojiPager.setVisibility(View.GONE);
        }
        return false;
    }
}
