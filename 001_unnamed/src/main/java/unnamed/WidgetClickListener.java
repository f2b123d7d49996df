package unnamed;

import android.view.View;

import com.huawei.fans.base.BaseAppCompatActivity;

/** Hands the activity's debounced clicks to its widgetClick. */
public class WidgetClickListener extends DebouncedClickListener {
    public final BaseAppCompatActivity activity;

    public WidgetClickListener(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.widgetClick(v);
    }
}
