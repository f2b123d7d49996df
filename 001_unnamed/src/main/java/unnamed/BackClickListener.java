package unnamed;

import android.view.View;

import com.huawei.fans.base.WebActivity;

public class BackClickListener extends DebouncedClickListener{
    private final WebActivity activity;

    public BackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * A single click finishes the web activity that owns this listener.
     */
    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
