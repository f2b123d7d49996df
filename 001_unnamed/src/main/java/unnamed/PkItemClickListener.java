/*
 * A click listener for a blog list item. It calls PraiseManager.praise with the item's tid as a
 * string, the holder's two like images, a PkItemLikeCallback bound to this listener, and the
 * item's current isIsprise flag.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogPKItemHolder;

public class PkItemClickListener implements View.OnClickListener {
    public final BlogItemInfo item;
    public final PlateBlogPKItemHolder holder;

    public PkItemClickListener(PlateBlogPKItemHolder helper, BlogItemInfo item) {
        this.holder = helper;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PraiseManager.praise(String.valueOf(item.getTid()),
                PlateBlogPKItemHolder.getSubjectZanImg(this.holder),
                PlateBlogPKItemHolder.getSubjectZanImg2(this.holder),
                new PkItemLikeCallback(this),
                item.isIsprise());
    }
}
