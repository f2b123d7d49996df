package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.snapshot.adapter.SnapShotFindAdpter;

/**
 * Like button of a "find" photo: asks the adapter to recommend the post; the reply updates the
 * row's icon and count.
 */
public class SnapShotFindPraiseClickListener implements View.OnClickListener {
    public final SnapShotFindAdpter adapter;
    public final ForumListResponse.ForumThread item;
    public final BaseViewHolder helper;

    public SnapShotFindPraiseClickListener(SnapShotFindAdpter adapter, ForumListResponse.ForumThread item, BaseViewHolder helper) {
        this.adapter = adapter;
        this.item = item;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        adapter.addPerfectProcess(item, (TextView) helper.getView(R.id.num_praise),
                (ImageView) helper.getView(R.id.picture_praise), (ImageView) helper.getView(R.id.picture_praise2));
    }
}
