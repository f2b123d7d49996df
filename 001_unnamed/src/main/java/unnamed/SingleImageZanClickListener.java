/*
 * Click handler for a single-image blog item that calls PraiseManager.praise. It passes the item's
 * tid as a string, the holder's getZanImg and getZanImg2 values, a PraiseChangeListener wrapping
 * this listener, and the item's current isIsprise flag.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogSingleImageItemHolder;

public class SingleImageZanClickListener implements View.OnClickListener {

    public final BlogItemInfo item;

    public final PlateBlogSingleImageItemHolder holder;

    public SingleImageZanClickListener(PlateBlogSingleImageItemHolder plateBlogSingleImageItemHolder, BlogItemInfo blogItemInfo) {
        this.holder = plateBlogSingleImageItemHolder;
        this.item = blogItemInfo;
    }

    @Override
    public void onClick(View view) {
        PraiseManager.praise(String.valueOf(this.item.getTid()), PlateBlogSingleImageItemHolder.getZanImg(this.holder), PlateBlogSingleImageItemHolder.getZanImg2(this.holder), new PraiseChangeListener(this), this.item.isIsprise());
    }
}
