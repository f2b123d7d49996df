package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.mine.adapter.MineMessageDetailsAdapter;
import com.huawei.fans.module.mine.bean.MineMessageDetailsBean;

/**
 * When a message-details image is clicked, builds a picture-browser intent from the adapter's
 * activity, the adapter's relatedUrls list and the clicked item's image index. It then starts that
 * intent from the adapter's context, so the browser opens at that picture.
 */
public class MineMessageImageClickListener implements View.OnClickListener {

    public final MineMessageDetailsAdapter adapter;

    public final MineMessageDetailsBean item;

    public MineMessageImageClickListener(MineMessageDetailsAdapter adapter, MineMessageDetailsBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        MineMessageDetailsAdapter.getContext(adapter).startActivity(PictureBrowseActivity.createIntentFromPaths(adapter.mActivity
                    ,adapter.relatedUrls, item.getImgindex()));
    }
}
