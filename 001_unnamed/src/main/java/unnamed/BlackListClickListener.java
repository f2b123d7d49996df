/*
 * Click handler for one blacklist row. It keeps the adapter, the row's MineBlackListBean and its
 * BaseViewHolder. On click it passes the bean's uid and the holder's adapter position to the
 * adapter's focusListener.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.adapter.MineBlackListAdapter;
import com.huawei.fans.module.mine.bean.MineBlackListBean;

public class BlackListClickListener implements View.OnClickListener
{
    public final com.huawei.fans.module.mine.adapter.MineBlackListAdapter adapter;
    
    public final com.huawei.fans.module.mine.bean.MineBlackListBean item;
    
    public final com.huawei.fans.base.base_recycler_adapter.BaseViewHolder holder;
    
    public BlackListClickListener(com.huawei.fans.module.mine.adapter.MineBlackListAdapter adapter, com.huawei.fans.module.mine.bean.MineBlackListBean item,
                                  com.huawei.fans.base.base_recycler_adapter.BaseViewHolder holder)
    {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v)
    {
        if (adapter.focusListener != null)
        {
            // The position is read when the click happens, not when the listener is built. Nothing
            // happens while focusListener is null.
            adapter.focusListener.onItemClick(item.getUid(), holder.getAdapterPosition());
        }
    }
}
