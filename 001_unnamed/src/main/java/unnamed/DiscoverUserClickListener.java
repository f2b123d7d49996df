/*
 * Opens the user center for the uid held by a recommended item when the view is clicked, using the
 * adapter's context to start that activity.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.smallvideolist.adapter.SmallVideoAdapter;

public class DiscoverUserClickListener implements View.OnClickListener {
    public final SmallVideoAdapter adapter;
    public final ParseRecommenBean item;

    public DiscoverUserClickListener(SmallVideoAdapter adapter, ParseRecommenBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        int uid;
        // A null or non-numeric uid, such as "abc", throws here and makes the click do nothing.
        try {
            uid = Integer.parseInt(this.item.getUid());
        } catch (NumberFormatException e) {
            return;
        }
        HisCenterActivity.start(SmallVideoAdapter.getContext(this.adapter), uid);
    }
}
