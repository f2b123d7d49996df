package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.module.mine.adapter.PrivateMessagePictureSelectorAdapter;
import com.huawei.fans.module.mine.adapter.PrivateMessagePictureSelectorAdapter.PictureSelectorHolder;

public class PictureSelectorClickListener extends DebouncedClickListener {
    public final PictureSelectorHolder holder;

    public PictureSelectorClickListener(PictureSelectorHolder holder) {this.holder = holder;}


    @Override
    public void onSingleClick(View v) {

        // A null picture marks the empty slot; its click only reaches onEmptyItemClick, with no
        // list refresh.
        if (PictureSelectorHolder.getPicture(holder) == null) {
            if (PrivateMessagePictureSelectorAdapter.getListener(holder.adapter) != null) {
                PrivateMessagePictureSelectorAdapter.getListener(holder.adapter).onEmptyItemClick();
            }
        } else if (PrivateMessagePictureSelectorAdapter.getListener(holder.adapter) != null && PictureSelectorHolder.getPicture(holder).isSelectable()) {
            // When single selection applies, every picture is cleared first, so exactly this one
            // ends up selected.
            if (PrivateMessagePictureSelectorAdapter.getListener(holder.adapter).checkSingleSelect( true)){
                //如果需要更新状态，则遍历原来的状态都把他设为false，再自己设为是checked
                for (int i = 0; i < CollectionHelper.size(PrivateMessagePictureSelectorAdapter.getPictures(holder.adapter)); i++) {
                    PrivateMessagePictureSelectorAdapter.getPictures(holder.adapter).get(i).setSelected( false);
                }
                PictureSelectorHolder.getPicture(holder).setSelected( true);
            }
            // The listener is called after the flags change, so it sees the new selection; then
            // the whole list redraws. Unselectable pictures get no response.
            PrivateMessagePictureSelectorAdapter.getListener(holder.adapter).onPictureClick(PictureSelectorHolder.getPicture(holder));
           holder.adapter.notifyDataSetChanged();
        }
    }
}
