/*
 * Handles debounced clicks for a user row held in an ItemUserHolder. A click on the row's convert
 * view toggles the user's selection and the check box together, then reports the user through the
 * holder's listener. A click on the head image only reports the user through onUserClick.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.ItemUserHolder;

public class ItemUserClickListener extends DebouncedClickListener {
    public final ItemUserHolder holder;

    public ItemUserClickListener(ItemUserHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == ItemUserHolder.getConvertView(holder)) {
            // Users that are not changeable keep their selection, and the listener is not called.
            if (!ItemUserHolder.getUserInfo(holder).isChangeable()) {
                return;
            }
            boolean isSelect = ItemUserHolder.getUserInfo(holder).isSelected();
            // The model and the check box get the same flipped value, so they stay in step.
            ItemUserHolder.getUserInfo(holder).setSelected(!isSelect);
            ItemUserHolder.getCheckBox(holder).setChecked(!isSelect);
            if (ItemUserHolder.getListener(holder) != null) {
                ItemUserHolder.getListener(holder).onUserLongClick(ItemUserHolder.getUserInfo(holder));
            }
        } else if (v == ItemUserHolder.getHeadImage(holder)) {
            if (ItemUserHolder.getListener(holder) != null) {
                ItemUserHolder.getListener(holder).onUserClick(ItemUserHolder.getUserInfo(holder));
            }
        }
    }
}
