/*
 * Click listener holding an adapter, a bean, two image views and a count view. On click it passes
 * the bean's tid as a string, both image views, a PraiseCallback3 built from this listener, and
 * the bean's current praised state to PraiseManager.praise.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.smallvideolist.adapter.SmallVideoAdapter;

public class PraiseClickListener2 implements View.OnClickListener {
    public final SmallVideoAdapter adapter;
    public final ParseRecommenBean bean;
    public final ImageView iconView;
    public final ImageView altIconView;
    public final TextView countView;

    public PraiseClickListener2(
            SmallVideoAdapter adapter,
            ParseRecommenBean bean,
            ImageView iconView,
            ImageView altIconView,
            TextView countView
    ) {
        this.adapter = adapter;
        this.bean = bean;
        this.iconView = iconView;
        this.altIconView = altIconView;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        // The adapter and count view are not used here; they stay reachable through this listener,
        // which the callback receives. isPraised is read at click time, and a tid of 123 becomes
        // "123".
        PraiseManager.praise(String.valueOf(bean.getTid()), iconView, altIconView, new PraiseCallback3(this), bean.isPraised());
    }
}
