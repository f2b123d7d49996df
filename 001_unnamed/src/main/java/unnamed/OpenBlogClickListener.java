/*
 * On click, opens BlogDetailsActivity for the item's tid, using the adapter's context both to
 * build the intent and to start it. The tid goes through Long.parseLong, so a null or non-numeric
 * tid throws NumberFormatException out of onClick.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.smallvideolist.adapter.SmallVideoAdapter;

public class OpenBlogClickListener implements View.OnClickListener {
    public final SmallVideoAdapter adapter;
    public final ParseRecommenBean item;

    public OpenBlogClickListener(SmallVideoAdapter adapter, ParseRecommenBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SmallVideoAdapter.getContext(adapter).startActivity(BlogDetailsActivity.createIntent(
                SmallVideoAdapter.getContext(adapter), Long.parseLong(item.getTid()), 0L, null, 0
        ));
    }
}
