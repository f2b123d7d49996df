package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;
import com.huawei.fans.module.mine.adapter.MineMessageDetailsAdapter;
import com.huawei.fans.module.mine.bean.MineMessageDetailsBean;

/**
 * The avatar beside a chat message: opens the centre of the other user (a received message) or of the
 * signed-in user (a sent one).
 */
public class MessageDetailsHeadClickListener implements View.OnClickListener {
    public final MineMessageDetailsAdapter adapter;
    public final MineMessageDetailsBean item;

    public MessageDetailsHeadClickListener(MineMessageDetailsAdapter adapter, MineMessageDetailsBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int uid = item.getItemType() == MineMessageDetailsBean.MSG_TYPE_RECEIVED
                ? MineMessageDetailsActivity.getTargetUid(adapter.mActivity) : ScreenUtils.getUid();
        HisCenterActivity.start(adapter.mActivity, uid);
    }
}
