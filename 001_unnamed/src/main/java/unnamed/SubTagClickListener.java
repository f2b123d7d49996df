package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

/**
 * A section title row: it takes the tap, so a tap on the title does not reach the list below it,
 * and does nothing with it.
 */
public class SubTagClickListener extends DebouncedClickListener {
    public final AbstractBaseViewHolder holder;

    public SubTagClickListener(AbstractBaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
    }
}
