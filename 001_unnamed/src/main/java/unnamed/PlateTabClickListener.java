package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.PlateTabAdapter;

public class PlateTabClickListener extends DebouncedClickListener {
    public final PlateTabAdapter.TabViewHolder this$1;

    public PlateTabClickListener(PlateTabAdapter.TabViewHolder item) {
        this.this$1 = item;
    }

    @Override
    public void onSingleClick(View v) {
        boolean isNeedRefresh = false;
        // A tab whose fid is -1 is selected again on every click. Any other tab, or one with no
        // info, is selected only when its position differs from the current selection.
        if (PlateTabAdapter.TabViewHolder.getInfo(this.this$1) == null
                || PlateTabAdapter.TabViewHolder.getInfo(this.this$1).getFid() != -1L) {
            if (PlateTabAdapter.getSelected(this.this$1.adapter) != PlateTabAdapter.TabViewHolder.getPosition(this.this$1)) {
                isNeedRefresh = true;
            }
            if (isNeedRefresh) {
                PlateTabAdapter.selectItem(this.this$1.adapter, PlateTabAdapter.TabViewHolder.getInfo(this.this$1),
                        PlateTabAdapter.TabViewHolder.getPosition(this.this$1));
                return;
            }
            return;
        }
        PlateTabAdapter.selectItem(this.this$1.adapter, PlateTabAdapter.TabViewHolder.getInfo(this.this$1),
                PlateTabAdapter.TabViewHolder.getPosition(this.this$1));
    }
}
