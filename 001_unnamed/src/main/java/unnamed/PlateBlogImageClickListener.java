/*
 * Debounced click handler for a single-image post item. It compares the clicked view with the
 * holder's header, image, root view, share layout and topic name views and calls the matching
 * method on the holder's callback. Each branch passes the holder's item, except the image branch,
 * which passes the image URLs with index 0.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.PlateBlogSingleImageItemHolder;

/**
 * 单图帖子条目的点击事件监听。
 *
 */
public class PlateBlogImageClickListener extends DebouncedClickListener {

    public final PlateBlogSingleImageItemHolder itemHolder;


    public PlateBlogImageClickListener(PlateBlogSingleImageItemHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public void onSingleClick(View view) {
        // Views are compared by reference and the first match wins; a view that matches none of
        // the five does nothing.
        if (view == PlateBlogSingleImageItemHolder.getHeader(itemHolder)) {
            // 点击头像
            PlateBlogSingleImageItemHolder.getCallBack(itemHolder).onHeadClick(
                    PlateBlogSingleImageItemHolder.getItem(itemHolder));
        } else if (view == PlateBlogSingleImageItemHolder.getImage(itemHolder)) {
            // 点击图片
            PlateBlogSingleImageItemHolder.getCallBack(itemHolder).onImageClick(
                    PlateBlogSingleImageItemHolder.getImageUrls(itemHolder), 0);
        } else if (view == itemHolder.mConvertView) {
            // 点击条目
            PlateBlogSingleImageItemHolder.getCallBack(itemHolder).onItemClick(
                    PlateBlogSingleImageItemHolder.getItem(itemHolder));
        } else if (view == PlateBlogSingleImageItemHolder.getShareLayout(itemHolder)) {
            // 点击转发
            PlateBlogSingleImageItemHolder.getCallBack(itemHolder).onShareClick(
                    PlateBlogSingleImageItemHolder.getItem(itemHolder));
        } else if (view == PlateBlogSingleImageItemHolder.getTopicName(itemHolder)) {
            // 点击话题
            PlateBlogSingleImageItemHolder.getCallBack(itemHolder).onTopicClick(
                    PlateBlogSingleImageItemHolder.getItem(itemHolder));
        }
    }
}
