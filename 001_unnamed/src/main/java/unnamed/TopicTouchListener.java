package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** A row's check box: lifting the finger on it chooses that row's topic through the adapter's callback. */
public class TopicTouchListener implements View.OnTouchListener {
    public final AllTopicsAdapter adapter;
    public final int position;

    public TopicTouchListener(AllTopicsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && AllTopicsAdapter.getChoseCallback(adapter) != null) {
            AllTopicsAdapter.getChoseCallback(adapter).onItemChose(position);
        }
        return true;
    }
}
