package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogNormalItemHolder;

/** A thread row's praise button praises the thread, or takes the praise back. */
public class ZanClickListener implements View.OnClickListener {
    public final PlateBlogNormalItemHolder holder;
    public final BlogItemInfo item;

    public ZanClickListener(PlateBlogNormalItemHolder holder, BlogItemInfo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PraiseManager.praise(String.valueOf(item.getTid()),
                PlateBlogNormalItemHolder.getZanImage(holder),
                PlateBlogNormalItemHolder.getZanImage2(holder),
                new PraiseStateCallback(this),
                item.isIsprise());
    }
}
