package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** A row's check box: lifting the finger on it chooses that row's topic through the adapter's callback. */
public class TopicTouchListener implements View.OnTouchListener {
    public final TopicChoseAdapter2 adapter;
    public final int position;

    public TopicTouchListener(TopicChoseAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && TopicChoseAdapter2.getChoseCallback(adapter) != null) {
            TopicChoseAdapter2.getChoseCallback(adapter).onItemChose(position);
        }
        return true;
    }
}
