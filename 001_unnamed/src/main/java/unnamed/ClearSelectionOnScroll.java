/*
 * Scroll listener that, once the list starts dragging or settling, drops the selected state and
 * any text selection of the focused TextView so nothing stays highlighted while rows move.
 */
package unnamed;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.module.mine.activity.MineMessagePrivateActivity;

public class ClearSelectionOnScroll extends RecyclerView.OnScrollListener {
    public final MineMessagePrivateActivity activity;

    public ClearSelectionOnScroll(MineMessagePrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        //仅在非静止状态（SCROLL_STATE_IDLE 以外）时清除焦点文本的选中效果
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            // findFocus gives the focused view inside the list, or null when focus is elsewhere;
            // the instanceof test then rejects null.
            View itemView = recyclerView.findFocus();
            if (itemView instanceof TextView) {
                TextView textView = (TextView) itemView;
                if (textView != null) {
                    textView.setSelected(false);
                    CharSequence content = textView.getText();
                    if (!StringUtils.isEmpty(content) && content instanceof Spannable) {
                        // Collapsing the selection to a single caret at offset 0 removes any
                        // highlighted range; empty text was skipped just before.
                        Selection.setSelection((Spannable) content, 0, 0);
                    }
                }
            }
        }

    }
}
