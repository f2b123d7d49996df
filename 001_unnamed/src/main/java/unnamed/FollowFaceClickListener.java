package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.mine.adapter.MineRemindAdapter;
import com.huawei.fans.module.mine.bean.MineRemindBean;

/**
 * The avatar of a reminder row: opens the centre of the user who caused it.
 */
public class FollowFaceClickListener implements View.OnClickListener {
    public final MineRemindAdapter adapter;
    public final MineRemindBean item;

    public FollowFaceClickListener(MineRemindAdapter adapter, MineRemindBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        HisCenterActivity.start(view.getContext(), item.getFromuid());
    }
}
