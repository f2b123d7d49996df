/*
 * Opens the blog detail screen for a recommended item when its view is clicked, then logs the
 * item's image URL. The adapter's context both builds the intent and starts the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.smallvideolist.adapter.SmallVideoAdapter;

public class BlogOpenClickListener implements View.OnClickListener {

    public final ParseRecommenBean item;
    public final SmallVideoAdapter adapter;

    public BlogOpenClickListener(SmallVideoAdapter adapter, ParseRecommenBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Long.parseLong throws NumberFormatException when tid is null or not a decimal number, so
        // no activity starts in that case.
        Intent intent = BlogDetailsActivity.createIntentForBlog(SmallVideoAdapter.getContext(adapter), Long.parseLong(item.getTid()));
        SmallVideoAdapter.getContext(adapter).startActivity(intent);
        Logger.e("DiscoverImgUrl=:", item.getImgurl());
    }
}
