package unnamed;

import android.view.View;

import com.huawei.fans.base.BaseActivity;

/** Hands the activity's debounced clicks to its widgetClick. */
public class WidgetClickCallback extends DebouncedClickListener {
    public final BaseActivity activity;

    public WidgetClickCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.widgetClick(v);
    }
}
