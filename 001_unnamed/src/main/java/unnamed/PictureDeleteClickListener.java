/*
 * Handles debounced clicks for one picture in the blog editor. Tapping the delete icon removes the
 * picture from its unit, marks it deleted, cancels its request, rebinds the holder and notifies
 * the listener. Tapping the picture view asks the listener for a preview.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogEditUnitHolder;

public class PictureDeleteClickListener extends DebouncedClickListener {

    public final BlogEditUnitHolder.PicHolder pictureHolder;

    public PictureDeleteClickListener(BlogEditUnitHolder.PicHolder pictureHolder) {
        this.pictureHolder = pictureHolder;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == pictureHolder.ivDelete) {
            resetTime();
            pictureHolder.holder.mUnit.removePicture(pictureHolder.mPic);
            pictureHolder.mPic.setDeleted(true);
            // Marking the picture deleted comes before cancelling its request.
            CircleApi.cancelRequest(pictureHolder.mPic);
            // Rebinding runs before the listener is notified, so the unit is redrawn without the
            // picture first.
            pictureHolder.holder.bind(pictureHolder.holder.mUnit, pictureHolder.holder.mListener);
            // The listener is optional; without it the picture is still removed but nobody is
            // notified.
            if (pictureHolder.holder.mListener != null) {
                pictureHolder.holder.mListener.onPictureRemoved(pictureHolder.mPic);
                pictureHolder.holder.mListener.onUnitChanged();
            }

        } else if (v == pictureHolder.convertView) {
            if (pictureHolder.holder.mListener != null) {
                pictureHolder.holder.mListener.preview(pictureHolder.mPic);
            }
        }
    }

}
