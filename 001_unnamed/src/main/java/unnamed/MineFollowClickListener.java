/*
 * Reports a follow click for one list row to the adapter's callback, passing the row's user id and
 * position.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.adapter.MineFollowAdapter;
import com.huawei.fans.module.mine.bean.MineFollowBean;

public class MineFollowClickListener implements View.OnClickListener {

    public final BaseViewHolder viewHolder;
    public final MineFollowAdapter adapter;
    public final MineFollowBean item;

    public MineFollowClickListener(MineFollowAdapter mineFollowAdapter, MineFollowBean mineFollowBean, BaseViewHolder baseViewHolder) {
        adapter = mineFollowAdapter;
        item = mineFollowBean;
        viewHolder = baseViewHolder;
    }

    @Override
    public void onClick(View view) {
        AdapterCallback callback = adapter.callback;
        if (callback != null) {
            // The position is read at click time rather than bind time, so it reflects any row
            // moves since binding. If no callback is set, the click is ignored.
            callback.onFollowClick(item.getmUserId(), viewHolder.getAdapterPosition());
        }
    }
}
