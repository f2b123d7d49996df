package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.adapter.MineFansAdapter;
import com.huawei.fans.module.mine.bean.MineFansBean;

/**
 * Confirm in the unfollow dialog of the follower list: closes it and sends the unfollow.
 */
public class DeleteConfirmListener implements View.OnClickListener {
    public final MineFansAdapter adapter;
    public final String url;
    public final MineFansBean item;

    public DeleteConfirmListener(MineFansAdapter adapter, String url, MineFansBean item) {
        this.adapter = adapter;
        this.url = url;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.dismissDialog();
        MineFansAdapter.callRequestFollow(adapter, url, item, 0);
    }
}
