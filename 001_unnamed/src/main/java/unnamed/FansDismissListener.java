/*
 * Click handler that closes the dialog held by the given MineFansAdapter.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.adapter.MineFansAdapter;

public class FansDismissListener implements View.OnClickListener {
    public final MineFansAdapter adapter;

    public FansDismissListener(MineFansAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The adapter's dialog must be set before any click, or this throws NullPointerException.
        adapter.dialog.dismiss();
    }
}
