/*
 * Long-press handler that asks the adapter's listener to remove the picture stored as the holder's
 * mode. Nothing is removed when the listener or the mode is null.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.PictureSelectorAdapter;

public class PictureLongClickListener implements View.OnLongClickListener {
    public final PictureSelectorAdapter.PictureSelectorHolder holder;

    public PictureLongClickListener(PictureSelectorAdapter.PictureSelectorHolder holder) {
        this.holder = holder;
    }


    @Override
    public boolean onLongClick(View view) {
        if (holder.adapter.mListener != null
                && holder.mode != null) {
            holder.adapter.mListener
                    .removePicture(holder.mode);
        }
        // Always consumes the long press, even when nothing was removed.
        return true;
    }
}
