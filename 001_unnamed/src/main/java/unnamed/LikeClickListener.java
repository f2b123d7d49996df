package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.adapter.HisCenterAdapter;
import com.huawei.fans.module.mine.bean.HisPostBean;

/**
 * The like button of a thread in a user's centre: recommends it, unless it is liked already.
 */
public class LikeClickListener implements View.OnClickListener {
    public final HisCenterAdapter adapter;
    public final HisPostBean item;
    public final BaseViewHolder holder;

    public LikeClickListener(HisCenterAdapter adapter, HisPostBean item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (item.getAttitude() != 1) {
            adapter.addRecommend(item, (TextView) holder.getView(R.id.zan_num), (ImageView) holder.getView(R.id.zan_icon));
        }
    }
}
