package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.forum.adapter.holder.ForumPlateRecentlyHolder;

/** A recently visited plate's chip opens that plate. */
public class PlateRecentClickListener extends DebouncedClickListener {
    public final ForumPlateRecentlyHolder holder;
    public final PlateListener listener;
    public final PlateItemInfo item;

    public PlateRecentClickListener(ForumPlateRecentlyHolder holder, PlateListener listener, PlateItemInfo item) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onSingleClick(View view) {
        if (listener != null) {
            listener.onPlateClick(item);
        }
    }
}
