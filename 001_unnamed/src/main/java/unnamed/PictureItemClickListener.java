package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.PictureSelectorAdapter;

import java.util.List;

public class PictureItemClickListener extends SingleClickListener {
    public final PictureSelectorAdapter.PictureSelectorHolder pictureHolder;

    public PictureItemClickListener(PictureSelectorAdapter.PictureSelectorHolder pictureHolder) {
        this.pictureHolder = pictureHolder;
    }

    @Override
    public void onSingleClick(View v) {
        // A holder with no item is the empty slot. The click goes to onEmptyItemClick and never
        // touches selection.
        if (PictureSelectorAdapter.PictureSelectorHolder.getItem(this.pictureHolder) == null) {
            if (PictureSelectorAdapter.getListener(this.pictureHolder.adapter) != null) {
                PictureSelectorAdapter.getListener(this.pictureHolder.adapter).onEmptyItemClick();
            }
            return;
        }
        if (PictureSelectorAdapter.getListener(this.pictureHolder.adapter) != null && PictureSelectorAdapter.PictureSelectorHolder.getItem(this.pictureHolder).isSelectable()) {
            if (PictureSelectorAdapter.PictureSelectorHolder.getItem(this.pictureHolder).isSelected()) {
                PictureSelectorAdapter.PictureSelectorHolder.getItem(this.pictureHolder).setSelected(false);
            } else if (PictureSelectorAdapter.getListener(this.pictureHolder.adapter).canSelectMore(true)) {
                PictureSelectorAdapter.PictureSelectorHolder.getItem(this.pictureHolder).setSelected(true);
            }
            // The full state is read before onSelectionChanged so a change caused by this click
            // can be detected.
            boolean old_maxFlag = PictureSelectorAdapter.getListener(this.pictureHolder.adapter).isSelectionFull();
            PictureSelectorAdapter.getListener(this.pictureHolder.adapter).onSelectionChanged(PictureSelectorAdapter.PictureSelectorHolder.getItem(this.pictureHolder));
            // A change of the full state affects every item, so refresh the whole list
            if (old_maxFlag != PictureSelectorAdapter.getListener(this.pictureHolder.adapter).isSelectionFull()) {
                this.pictureHolder.adapter.notifyDataSetChanged();
                return;
            }
            // If the full state did not change, each holder is rebound in place instead of
            // notifying the adapter.
            for (PictureSelectorAdapter.PictureSelectorHolder holder : (List<PictureSelectorAdapter.PictureSelectorHolder>) PictureSelectorAdapter.getHolders(this.pictureHolder.adapter)) {
                holder.bindData(PictureSelectorAdapter.PictureSelectorHolder.getItem(holder));
            }
        }
    }
}
