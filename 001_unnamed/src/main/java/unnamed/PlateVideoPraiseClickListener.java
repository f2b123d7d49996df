/*
 * On click, sends a praise request to PraiseManager for the item's tid. The request carries the
 * holder's two zan images, a PlayCallback built around this listener, and the item's praise flag.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogVideoItemHolder;

public class PlateVideoPraiseClickListener implements View.OnClickListener {
    public final PlateBlogVideoItemHolder holder;
    public final BlogItemInfo item;

    public PlateVideoPraiseClickListener(PlateBlogVideoItemHolder holder, BlogItemInfo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // isIsprise is read at click time, so the state current when the user taps is what gets
        // passed.
        PraiseManager.praise(String.valueOf(item.getTid()),
                PlateBlogVideoItemHolder.getZanImg(holder),
                PlateBlogVideoItemHolder.getZanImg2(holder),
                new PlayCallback(this),
                item.isIsprise());
    }
}
