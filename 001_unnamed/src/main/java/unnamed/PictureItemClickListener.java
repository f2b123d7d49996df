package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.PictureSelectorAdapter;

import java.util.List;

public class PictureItemClickListener extends DebouncedClickListener {
    public final PictureSelectorAdapter.PictureSelectorHolder pictureHolder;

    public PictureItemClickListener(PictureSelectorAdapter.PictureSelectorHolder pictureHolder) {
        this.pictureHolder = pictureHolder;
    }

    @Override
    public void onSingleClick(View v) {
        // A holder with no item is the camera cell. The click opens the camera and never touches
        // selection.
        if (this.pictureHolder.mode == null) {
            if (this.pictureHolder.adapter.mListener != null) {
                this.pictureHolder.adapter.mListener.isReady();
            }
            return;
        }
        if (this.pictureHolder.adapter.mListener != null && this.pictureHolder.mode.isSelectable()) {
            if (this.pictureHolder.mode.isSelected()) {
                this.pictureHolder.mode.setSelected(false);
            } else if (this.pictureHolder.adapter.mListener.setSelectable(true)) {
                this.pictureHolder.mode.setSelected(true);
            }
            // The full state is read before addPicture so a change caused by this click
            // can be detected.
            boolean old_maxFlag = this.pictureHolder.adapter.mListener.isFull();
            this.pictureHolder.adapter.mListener.addPicture(this.pictureHolder.mode);
            // A change of the full state affects every item, so refresh the whole list
            if (old_maxFlag != this.pictureHolder.adapter.mListener.isFull()) {
                this.pictureHolder.adapter.notifyDataSetChanged();
                return;
            }
            // If the full state did not change, each holder is rebound in place instead of
            // notifying the adapter.
            for (PictureSelectorAdapter.PictureSelectorHolder holder : this.pictureHolder.adapter.holders) {
                holder.bindData(holder.mode);
            }
        }
    }
}
