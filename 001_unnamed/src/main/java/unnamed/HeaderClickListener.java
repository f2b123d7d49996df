package unnamed;

import android.view.View;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.snapshot.fragment.SnapShotFindFragment;

/**
 * A photo type above the "find" grid opens the grid of that type alone.
 */
public class HeaderClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SnapShotFindFragment fragment;

    public HeaderClickListener(SnapShotFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (fragment.headerDataList == null || position < 0 || position >= fragment.headerDataList.size()) {
            return;
        }
        ForumListResponse.ForumType type = fragment.headerDataList.get(position);
        MineUniversalActivity.startSnapshotFind(SnapShotFindFragment.getHostActivity(fragment),
                StringUtils.getInteger(type.getTypeid()), type.getName());
    }
}
