/*
 * Turns a debounced click on a plate tab into a selectTab call on the holder's adapter, passing
 * the holder's info and position.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.PlateTabAdapter;

public class PlateTabClickListener extends DebouncedClickListener {
    public final PlateTabAdapter.TabHolder holder;

    public PlateTabClickListener(PlateTabAdapter.TabHolder item) {
        this.holder = item;
    }

    @Override
    public void onSingleClick(View v) {
        boolean isNeedRefresh = false;
        // A null info counts as an ordinary tab. Only an info whose fid is -1 skips the
        // already-selected check. Example: with position 2 selected, clicking tab 2 does nothing
        // unless its fid is -1, in which case it falls through to the selectTab call at the end.
        if (this.holder.info == null
                || this.holder.info.getFid() != -1L) {
            if (PlateTabAdapter.getSelected(this.holder.adapter) != this.holder.position) {
                isNeedRefresh = true;
            }
            if (isNeedRefresh) {
                PlateTabAdapter.selectTab(this.holder.adapter, this.holder.info,
                        this.holder.position);
                return;
            }
            return;
        }
        PlateTabAdapter.selectTab(this.holder.adapter, this.holder.info,
                this.holder.position);
    }
}
