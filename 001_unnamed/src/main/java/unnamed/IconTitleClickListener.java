/*
 * Forwards a click on the holder's root view to the holder's item callback, passing the holder's
 * item. Clicks on any other view are ignored.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.IconTitleItemHolder;

/**
 * icon type title item 的view点击监听器
 */
public class IconTitleClickListener extends DebouncedClickListener {
    
    public final IconTitleItemHolder holder;
    public IconTitleClickListener(IconTitleItemHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void onSingleClick(View view) {
        if (view == holder.mConvertView) {
            // The callback and the item must both be non-null; otherwise the click does nothing.
            if (IconTitleItemHolder.getCallBack(holder) != null && IconTitleItemHolder.getItem(holder) != null) {
                IconTitleItemHolder.getCallBack(holder).onItemClick(IconTitleItemHolder.getItem(holder));
            }

        }
    }
}
