package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.adapter.MineFansAdapter;
import com.huawei.fans.module.mine.bean.MineFansBean;

/**
 * The follow button of a follower row: follows the follower back.
 */
public class FansFollowClickListener implements View.OnClickListener {
    public final MineFansAdapter adapter;
    public final MineFansBean item;

    public FansFollowClickListener(MineFansAdapter adapter, MineFansBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        MineFansAdapter.callRequestFollow(adapter, MineFansAdapter.callAddFollowUrl(adapter, item.getUid()), item, 1);
    }
}
