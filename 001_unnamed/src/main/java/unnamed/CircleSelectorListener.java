package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.circle.bean.CircleItemInfo;
import com.huawei.fans.module.forum.activity.publish.SelectorOfCircleFragment;
import com.huawei.fans.module.forum.activity.publish.SelectorOfSubjectToPublishActivity;
import com.huawei.fans.module.forum.adapter.holder.CheckableItemHolder;

/**
 * Clicks on a circle row: the row's holder (its tag) gives the circle, which becomes the shared
 * selection; the list is redrawn so the check mark moves. The subject selector then opens for the
 * circle as a plate, under the fragment's event tag, so its result closes this selector.
 */
public class CircleSelectorListener extends DebouncedClickListener {
    public final SelectorOfCircleFragment fragment;

    public CircleSelectorListener(SelectorOfCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        if (!(v.getTag() instanceof CheckableItemHolder)) {
            return;
        }
        CircleItemInfo item = (CircleItemInfo) ((CheckableItemHolder) v.getTag()).getData();
        if (fragment.selectionCallback != null) {
            fragment.selectionCallback.select(item);
        }
        if (fragment.mAdapter != null) {
            fragment.mAdapter.notifyDataSetChanged();
        }
        if (item != null && fragment.getActivity() != null) {
            SelectorOfSubjectToPublishActivity.start(fragment.getActivity(), PlateItemInfo.parserByCircleItem(item),
                    fragment.getEventTag());
        }
    }
}
