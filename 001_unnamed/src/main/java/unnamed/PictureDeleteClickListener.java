package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogEditUnitHolder;

public class PictureDeleteClickListener extends DebouncedClickListener {

    public final BlogEditUnitHolder.PictureItemHolder pictureHolder;

    public PictureDeleteClickListener(BlogEditUnitHolder.PictureItemHolder pictureHolder) {
        this.pictureHolder = pictureHolder;
    }

    @Override
    public void onSingleClick(View v) {
        // One listener serves both the delete view and the picture view. Identity comparison picks
        // the action.
        if (v == BlogEditUnitHolder.PictureItemHolder.getDeleteView(pictureHolder)) {
            resetTime();
            // Order matters: the picture leaves the unit and is flagged deleted before the rebind.
            // That way the rebound holder no longer shows it.
            BlogEditUnitHolder.getUnit2(pictureHolder.holder).removePicture(BlogEditUnitHolder.PictureItemHolder.getPic(pictureHolder));
            BlogEditUnitHolder.PictureItemHolder.getPic(pictureHolder).setDeleted(true);
            CircleApi.notifyPictureDeleted(BlogEditUnitHolder.PictureItemHolder.getPic(pictureHolder));
            pictureHolder.holder.bind(BlogEditUnitHolder.getUnit2(pictureHolder.holder), BlogEditUnitHolder.getListener(pictureHolder.holder));
            // The listener is optional. Without one, removal still happens but no callbacks fire.
            if (BlogEditUnitHolder.getListener(pictureHolder.holder) != null) {
                BlogEditUnitHolder.getListener(pictureHolder.holder).onPictureRemoved(BlogEditUnitHolder.PictureItemHolder.getPic(pictureHolder));
                BlogEditUnitHolder.getListener(pictureHolder.holder).onUnitChanged();
            }

        } else if (v == BlogEditUnitHolder.PictureItemHolder.getPicView(pictureHolder)) {
            if (BlogEditUnitHolder.getListener(pictureHolder.holder) != null) {
                BlogEditUnitHolder.getListener(pictureHolder.holder).preview(BlogEditUnitHolder.PictureItemHolder.getPic(pictureHolder));
            }
        }
    }

}
