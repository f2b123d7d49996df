/*
 * On click, passes four things to PraiseManager.praise: the item's tid as a string, the row's
 * zan_icon and picture_praise2 image views, and a MinePkPostLikeCallback that wraps this listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.adapter.MinePkPostAdapter;
import com.huawei.fans.module.mine.bean.MinePkPostBean;

/**
 * 点赞点击监听类
 */
public class MinePkPostPraiseClickListener implements View.OnClickListener {

    public final MinePkPostAdapter adapter;
    public final MinePkPostBean item;
    public final BaseViewHolder holder;
    public final TextView textView;

    public MinePkPostPraiseClickListener(MinePkPostAdapter adapter, MinePkPostBean item, BaseViewHolder holder, TextView textView) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The final argument is true only when the item's attitude equals 1; any other value
        // passes false.
        PraiseManager.praise(String.valueOf(item.getTid()), (ImageView) holder.getView(R.id.zan_icon), (ImageView) holder.getView(R.id.picture_praise2), new MinePkPostLikeCallback(this), item.getAttitude() == 1);
    }
}
