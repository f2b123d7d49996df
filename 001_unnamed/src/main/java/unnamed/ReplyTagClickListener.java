package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.ReplyTagHolder;

/**
 * The order selector of a thread's reply tab: selected while the screen shows its order popup
 * under it. Taps elsewhere on the row do nothing.
 */
public class ReplyTagClickListener extends DebouncedClickListener {
    public final ReplyTagHolder holder;

    public ReplyTagClickListener(ReplyTagHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (v != holder.orderSelector || holder.mListener == null) {
            return;
        }
        if (holder.mListener.getFragment() instanceof BlogDetailsActions) {
            holder.orderSelector.setSelected(true);
            ((BlogDetailsActions) holder.mListener.getFragment()).showOrderbyPopup(holder.orderSelector);
        }
    }
}
