/*
 * Forwards a debounced click on a followed-plate row to the PlateListener as onPlateClick, passing
 * the PlateItemInfo captured at construction.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.forum.adapter.holder.ForumPlateFollowHolder;

public class PlateFollowClickListener extends DebouncedClickListener {

    public final PlateListener listener;

    public final ForumPlateFollowHolder holder;

    public final PlateItemInfo item;

    public PlateFollowClickListener(ForumPlateFollowHolder holder, PlateListener listener, PlateItemInfo data) {
        this.holder = holder;
        this.listener = listener;
        item = data;
    }
    @Override
    public void onSingleClick(View view) {
        // When the listener is null, the click does nothing.
        if (listener != null) {
            listener.onPlateClick(item);
        }
    }

}
