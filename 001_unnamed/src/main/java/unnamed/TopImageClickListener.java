/*
 * Debounced click handler that, when the clicked view is the item's top image and a callback is
 * set, passes the callback's own top-image info back to its onTopImageClick.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.PlateTopImageItem;

public class TopImageClickListener extends DebouncedClickListener {
    public final PlateTopImageItem topImageItem;

    public TopImageClickListener(PlateTopImageItem topImageItem) {
        this.topImageItem = topImageItem;
    }

    @Override
    public void onSingleClick(View v) {
        // Clicks on any other view, or with no callback set, are ignored.
        if (v == PlateTopImageItem.getTopImage(topImageItem) && PlateTopImageItem.getCallback(topImageItem) != null) {
            PlateTopImageItem.getCallback(topImageItem).onTopImageClick(PlateTopImageItem.getCallback(topImageItem).getTopImageInfo());
        }
    }
}
