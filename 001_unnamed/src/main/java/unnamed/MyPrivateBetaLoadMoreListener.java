/*
 * When the RefreshLayout asks for more items, it calls MyPrivateBetaActivity.loadNextPageFor on
 * the activity captured at construction.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;

public class MyPrivateBetaLoadMoreListener implements BaseCallback {
    public final MyPrivateBetaActivity activity;

    public MyPrivateBetaLoadMoreListener(MyPrivateBetaActivity myPrivateBetaActivity) {
        this.activity = myPrivateBetaActivity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        MyPrivateBetaActivity.loadNextPageFor(this.activity);
    }
}
