/*
 * On click, opens the blog details screen for the post held by the bound recommendation bean,
 * using the adapter's context, unless the adapter's canClick returns false.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

public class PhotographBlogClickListener implements View.OnClickListener {
    public final PhotographAdapter adapter;
    public final ParseRecommenBean bean;

    public PhotographBlogClickListener(PhotographAdapter adapter, ParseRecommenBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (adapter.canClick()) {
            // The tid must parse as a long; otherwise Long.parseLong throws NumberFormatException
            // out of onClick.
            PhotographAdapter.getContext(adapter).startActivity(BlogDetailsActivity.createIntent(PhotographAdapter.getContext(adapter), Long.parseLong(bean.getTid()), 0L, null, 0));
        }
    }
}
