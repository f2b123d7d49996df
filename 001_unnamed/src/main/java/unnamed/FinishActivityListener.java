/*
 * Finishes the held WebActivity whenever its DebouncedClickListener base calls onSingleClick; the
 * clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.WebActivity;

/**
 * 点击后关闭 {@link WebActivity} 页面的监听器
 */
public class FinishActivityListener extends DebouncedClickListener {

    private final WebActivity activity;

    public FinishActivityListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }

}
