package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogEditUnitHolder;

/**
 * The add tile after an edit unit's pictures: asks the screen to pick pictures for that unit.
 */
public class PictureAddClickListener extends DebouncedClickListener {
    public final BlogEditUnitHolder.PicAdapter adapter;

    public PictureAddClickListener(BlogEditUnitHolder.PicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSingleClick(View v) {
        BlogEditUnitHolder holder = adapter.getHolder();
        if (holder.mListener != null && holder.getUnit() != null) {
            holder.mListener.toAddPictures(holder.getUnit());
        }
    }
}
