package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.PlateTabAdapter;

public class PlateTabClickListener extends DebouncedClickListener {
    public final PlateTabAdapter.TabHolder this$1;

    public PlateTabClickListener(PlateTabAdapter.TabHolder item) {
        this.this$1 = item;
    }

    @Override
    public void onSingleClick(View v) {
        boolean isNeedRefresh = false;
        // A tab whose fid is -1 is selected again on every click. Any other tab, or one with no
        // info, is selected only when its position differs from the current selection.
        if (this.this$1.info == null
                || this.this$1.info.getFid() != -1L) {
            if (PlateTabAdapter.getSelected(this.this$1.adapter) != this.this$1.position) {
                isNeedRefresh = true;
            }
            if (isNeedRefresh) {
                PlateTabAdapter.selectTab(this.this$1.adapter, this.this$1.info,
                        this.this$1.position);
                return;
            }
            return;
        }
        PlateTabAdapter.selectTab(this.this$1.adapter, this.this$1.info,
                this.this$1.position);
    }
}
