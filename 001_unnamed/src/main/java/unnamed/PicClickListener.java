package unnamed;

import android.view.View;

/**
 * A reply picture's row: its delete icon takes the picture out of the reply (it is marked deleted,
 * so a running upload does not attach it), a tap on the picture previews it.
 */
public class PicClickListener implements View.OnClickListener {
    public final PicAdapter.PicHolder holder;

    public PicClickListener(PicAdapter.PicHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PicAdapter adapter = holder.adapter;
        if (holder.mPic == null) {
            return;
        }
        if (v == holder.ivDelete) {
            if (adapter.mUnit != null) {
                adapter.mUnit.removePicture(holder.mPic);
            }
            holder.mPic.setDeleted(true);
            adapter.setUnit(adapter.mUnit);
            if (adapter.mListener != null) {
                adapter.mListener.onPictureChanged(holder.mPic);
            }
        } else if (adapter.mListener != null) {
            adapter.mListener.preview(holder.mPic);
        }
    }
}
