package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.fans.module.forum.adapter.ScoreAdapter;

/**
 * A touch on a score row's field or frame: on release the field takes the focus with the cursor at
 * its end. The touch is not consumed, so the click still follows.
 */
public class ScoreTouchListener implements View.OnTouchListener {
    public final ScoreAdapter.ScoreItemHolder holder;

    public ScoreTouchListener(ScoreAdapter.ScoreItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            holder.edtValue.requestFocus();
            holder.edtValue.setSelection(holder.edtValue.length());
        }
        return false;
    }
}
