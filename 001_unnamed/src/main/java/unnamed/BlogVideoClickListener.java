/*
 * Routes clicks in a plate blog video row to the holder's callback. The header, image, whole row,
 * share layout and topic name each map to their own callback method. The views are checked in that
 * order and the first identity match handles the click.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.PlateBlogVideoItemHolder;

public class BlogVideoClickListener extends DebouncedClickListener {

    public final PlateBlogVideoItemHolder blogVideoHolder;

    public BlogVideoClickListener(PlateBlogVideoItemHolder holder) {
        blogVideoHolder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == PlateBlogVideoItemHolder.getHeader(blogVideoHolder)) {
            PlateBlogVideoItemHolder.getCallBack(blogVideoHolder).onHeadClick(PlateBlogVideoItemHolder.getItem(blogVideoHolder));
            return;
        }
        if (v == PlateBlogVideoItemHolder.getImage(blogVideoHolder)) {
            // Image clicks always open the holder's image URL list at index 0.
            PlateBlogVideoItemHolder.getCallBack(blogVideoHolder).onImageClick(PlateBlogVideoItemHolder.getImageUrls(blogVideoHolder), 0);
            return;
        }
        // Checked after the header and image, so a click on those child views never reaches the
        // whole-row handler.
        if (v == blogVideoHolder.mConvertView) {
            PlateBlogVideoItemHolder.getCallBack(blogVideoHolder).onItemClick(PlateBlogVideoItemHolder.getItem(blogVideoHolder));
            return;
        }
        if (v == PlateBlogVideoItemHolder.getShareLayout(blogVideoHolder)) {
            PlateBlogVideoItemHolder.getCallBack(blogVideoHolder).onShareClick(PlateBlogVideoItemHolder.getItem(blogVideoHolder));
            return;
        }
        if (v == PlateBlogVideoItemHolder.getTopicName(blogVideoHolder)) {
            PlateBlogVideoItemHolder.getCallBack(blogVideoHolder).onTopicClick(PlateBlogVideoItemHolder.getItem(blogVideoHolder));
        }
    }
}
