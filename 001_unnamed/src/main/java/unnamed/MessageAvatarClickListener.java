package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.mine.adapter.MineMessageAdapter;
import com.huawei.fans.module.mine.bean.MineMessageBean;

/**
 * The avatar of a conversation row: opens the other user's centre.
 */
public class MessageAvatarClickListener implements View.OnClickListener {
    public final MineMessageAdapter adapter;
    public final MineMessageBean item;

    public MessageAvatarClickListener(MineMessageAdapter adapter, MineMessageBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        HisCenterActivity.start(view.getContext(), item.getFromUid());
    }
}
