/*
 * Debounced click handler for a score row. When the holder has a callback, it passes the row's
 * value field to the callback for editing and then focuses that field.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.ScoreAdapter;

public class ScoreClickListener extends DebouncedClickListener {

    public final ScoreAdapter.ScoreItemHolder holder;

    public ScoreClickListener(ScoreAdapter.ScoreItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (holder.callback != null) {
            holder.callback.onEditRequested(holder.edtValue);
            holder.edtValue.requestFocus();
        }
    }
}
