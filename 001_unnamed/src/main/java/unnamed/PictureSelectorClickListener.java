/*
 * Debounced click handler for one cell of the private-message picture picker. A click on the
 * camera slot is reported to the adapter's listener. For a selectable picture, the listener
 * decides whether the selection moves to it; the picture is then passed to the listener's
 * removePicture and the list is redrawn.
 */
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

        // A null picture marks the camera slot; its click only opens the camera, with no list
        // refresh.
        if (holder.picture == null) {
            if (holder.adapter.mListener != null) {
                holder.adapter.mListener.isReady();
            }
        } else if (holder.adapter.mListener != null && holder.picture.isSelectable()) {
            if (holder.adapter.mListener.setSelectable(true)){
                //如果需要更新状态，则遍历原来的状态都把他设为false，再自己设为是checked
                for (int i = 0; i < ArrayUtils2.size(holder.adapter.pictures); i++) {
                    holder.adapter.pictures.get(i).setSelected( false);
                }
                holder.picture.setSelected( true);
            }
            // Runs whether or not setSelectable asked for the selection to change.
            holder.adapter.mListener.removePicture(holder.picture);
           holder.adapter.notifyDataSetChanged();
        }
    }
}
