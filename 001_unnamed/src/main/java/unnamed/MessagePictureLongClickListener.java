/*
 * On a long press, hands the holder's picture to the adapter's listener through addPicture,
 * skipping the call if either is null, and always returns true so the long press counts as
 * consumed.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.adapter.PrivateMessagePictureSelectorAdapter;

public class MessagePictureLongClickListener implements View.OnLongClickListener {
    public final PrivateMessagePictureSelectorAdapter.PictureSelectorHolder holder;

    public MessagePictureLongClickListener(PrivateMessagePictureSelectorAdapter.PictureSelectorHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.holder.adapter.mListener != null && this.holder.picture != null) {
            this.holder.adapter.mListener.addPicture(this.holder.picture);
        }
        return true;
    }
}
