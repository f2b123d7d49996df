/*
 * Click handler for one followed-user row that forwards that user's id and the row's position to
 * the adapter's callback, which decides what a follow click does.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.adapter.MineFollowAdapter;
import com.huawei.fans.module.mine.bean.MineFollowBean;

/**
 * 关注点击监听
 */
public class FollowItemClickListener implements View.OnClickListener {
    
    public final MineFollowAdapter adapter;
    public final MineFollowBean item;
    public final BaseViewHolder holder;
    
    public FollowItemClickListener(MineFollowAdapter mineFollowAdapter, MineFollowBean mineFollowBean, BaseViewHolder baseViewHolder) {
        this.adapter = mineFollowAdapter;
        this.item = mineFollowBean;
        this.holder = baseViewHolder;
    }
    
    @Override
    public void onClick(View view) {
        AdapterCallback callback = this.adapter.callback;
        // With no callback set on the adapter, the click is dropped.
        if (callback != null) {
            // The position is read from the holder at click time, not captured when the listener
            // was built.
            callback.onFollowClick(this.item.getmUserId(), this.holder.getAdapterPosition());
        }
    }
}
