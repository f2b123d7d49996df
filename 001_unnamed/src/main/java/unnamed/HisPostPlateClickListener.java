package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.mine.adapter.HisPostAdapter;
import com.huawei.fans.module.mine.bean.MineHisPostBean;

/**
 * The plate name of a post: opens the plate.
 */
public class HisPostPlateClickListener implements View.OnClickListener {
    public final HisPostAdapter adapter;
    public final MineHisPostBean item;

    public HisPostPlateClickListener(HisPostAdapter adapter, MineHisPostBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        view.getContext().startActivity(ForumPlateDetailsActivity.newIntent(view.getContext(), item.getFid(), item.getFidname()));
    }
}
