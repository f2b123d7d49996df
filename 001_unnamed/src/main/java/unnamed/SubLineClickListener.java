package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.forum.adapter.holder.ForumPlateSubLineHolder;

/** A click on a sub-plate of a row opens that plate (its view's tag); a click on the row itself does nothing. */
public class SubLineClickListener extends DebouncedClickListener {
    public final ForumPlateSubLineHolder holder;

    public SubLineClickListener(ForumPlateSubLineHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View view) {
        if (ForumPlateSubLineHolder.getCallback(holder) != null && view.getTag() instanceof PlateItemInfo) {
            ForumPlateSubLineHolder.getCallback(holder).onSubforumClick((PlateItemInfo) view.getTag());
        }
    }
}
