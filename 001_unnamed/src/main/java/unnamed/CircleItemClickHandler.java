/*
 * Forwards an adapter item click to the fragment's static checkAndLoad, passing the fragment this
 * handler was built with and the clicked position.
 */
package unnamed;

import com.huawei.fans.module.circle.adapter.CircleItemAdapter;
import com.huawei.fans.module.circle.fragment.CircleItemFragment;

public class CircleItemClickHandler implements CircleItemAdapter.Four {
    public final CircleItemFragment fragment;

    public CircleItemClickHandler(CircleItemFragment circleItemFragment) {
        this.fragment = circleItemFragment;
    }

    @Override
    public void onItemClick(int position) {
        CircleItemFragment.checkAndLoad(this.fragment, position);
    }
}
