package unnamed;

import android.view.View;

/**
 * Clicks on a picture row: the delete icon reports the picture as removed, the row asks for a
 * preview. Nothing happens while the adapter has no listener.
 */
public class PicClickListener implements View.OnClickListener {
    public final PicAdapter.PicHolder holder;

    public PicClickListener(PicAdapter.PicHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PicListener listener = holder.adapter.mListener;
        if (listener == null) {
            return;
        }
        if (v == holder.ivDelete) {
            listener.onPictureChanged(holder.mPic);
        } else {
            listener.preview(holder.mPic);
        }
    }
}
