/*
 * Routes debounced clicks on a plate blog item to the holder's callback. The clicked view is
 * compared with the header, the whole item view, the image views, the share layout and the topic
 * name in that order; the first match wins and a view matching none is ignored.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.PlateBlogNormalItemHolder;

public class PlateBlogNormalItemClickListener extends DebouncedClickListener {

    public final PlateBlogNormalItemHolder holder;

    public PlateBlogNormalItemClickListener(PlateBlogNormalItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == PlateBlogNormalItemHolder.getHeader(holder)) {
            PlateBlogNormalItemHolder.getCallBack(holder).onHeadClick(PlateBlogNormalItemHolder.getItem(holder));
        } else if (v == holder.mConvertView) {
            PlateBlogNormalItemHolder.getCallBack(holder).onItemClick(PlateBlogNormalItemHolder.getItem(holder));
        } else if (PlateBlogNormalItemHolder.getImageViews(holder).indexOf(v) >= 0) {
            PlateBlogNormalItemHolder.getCallBack(holder).onImageClick(PlateBlogNormalItemHolder.getAttachImageUrls(holder), PlateBlogNormalItemHolder.getImageViews(holder).indexOf(v));
        } else if (v == PlateBlogNormalItemHolder.getShareLayout(holder)) {
            PlateBlogNormalItemHolder.getCallBack(holder).onShareClick(PlateBlogNormalItemHolder.getItem(holder));
        } else if (v == PlateBlogNormalItemHolder.getTopicName(holder)) {
            PlateBlogNormalItemHolder.getCallBack(holder).onTopicClick(PlateBlogNormalItemHolder.getItem(holder));

        }
    }
}
