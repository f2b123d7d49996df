package unnamed;

import android.view.View;

import com.huawei.fans.base.BaseFragment;

/** Hands the fragment's debounced clicks to its widgetClick. */
public class SingleClickCallback extends DebouncedClickListener {
    public final BaseFragment fragment;

    public SingleClickCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        fragment.widgetClick(v);
    }
}
