package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.publish.BaseSingleSelectorActivity;
import com.huawei.fans.module.forum.adapter.holder.CheckableItemHolder;

/**
 * Clicks on a selector row: the row is tagged with its CheckableItemHolder, whose data becomes the
 * selection and is handed to the activity.
 */
public class SingleSelectorItemClickListener extends DebouncedClickListener {
    public final BaseSingleSelectorActivity activity;

    public SingleSelectorItemClickListener(BaseSingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getTag() instanceof CheckableItemHolder) {
            Object item = ((CheckableItemHolder) v.getTag()).getData();
            activity.setSelectedItem(item);
            activity.onItemChosen(item);
        }
    }
}
