package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.mine.adapter.MinePkPostAdapter;
import com.huawei.fans.module.mine.bean.MinePkPostBean;

/**
 * The plate name of a PK post: opens the plate.
 */
public class PkPostPlateClickListener implements View.OnClickListener {
    public final MinePkPostAdapter adapter;
    public final MinePkPostBean item;

    public PkPostPlateClickListener(MinePkPostAdapter adapter, MinePkPostBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        view.getContext().startActivity(ForumPlateDetailsActivity.newIntent(view.getContext(), item.getFid(), item.getFidname()));
    }
}
