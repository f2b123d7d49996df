/*
 * Drops the selected state and text selection of whichever text view holds focus in a message
 * list, once the list starts being dragged or settling.
 */
package unnamed;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

/**
 * 消息列表滚动时，取消获得焦点的文本的选中状态。
 */
public class MessageScrollListener extends RecyclerView.OnScrollListener {
    // 消息详情界面。
    public final MineMessageDetailsActivity activity;

    public MessageScrollListener(MineMessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // This runs when dragging or settling begins, not when scrolling stops.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            // A null result fails the instanceof check, so nothing happens when no view in the
            // list has focus.
            View focusView = recyclerView.findFocus();
            if (focusView instanceof TextView) {
                TextView textView = (TextView) focusView;
                if (textView != null) {
                    textView.setSelected(false);
                    CharSequence textContent = textView.getText();
                    if (!StringUtils.isEmpty(textContent) && (textContent instanceof Spannable)) {
                        // Collapsing the selection to the range 0 to 0 removes any highlighted
                        // range; only Spannable text carries a selection, so other text is
                        // skipped.
                        Selection.setSelection((Spannable) textContent, 0, 0);
                    }
                }
            }
        }
    }
}
