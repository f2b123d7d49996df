package unnamed;

import android.app.Activity;
import android.view.View;

public class BackClickListener extends DebouncedClickListener{
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * A single click finishes the activity that owns this listener.
     */
    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
