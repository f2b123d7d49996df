package unnamed;

import android.view.View;
import android.webkit.URLUtil;

import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubImageHolder;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a floor picture: in no-picture mode the tap placeholder loads the picture; a loaded
 * picture opens the picture browser on the floor's pictures at this one.
 */
public class FloorImageClickListener extends DebouncedClickListener {
    public final BlogFloorSubImageHolder holder;

    public FloorImageClickListener(BlogFloorSubImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        ForumBaseElementTagGroup element = BlogFloorSubImageHolder.accessElement(holder);
        BaseBlogDetailsAdapter.ItemData score = BlogFloorSubImageHolder.accessScore(holder);
        if (element == null || score == null || holder.mListener == null) {
            return;
        }
        if (BlogFloorSubImageHolder.accessPlaceholderShown(holder)) {
            holder.placeholderShown = false;
            String url = element.getImageUrl();
            if (!URLUtil.isValidUrl(url)) {
                url = ScreenUtils.getHost() + url;
            }
            BlogFloorSubImageHolder.accessLoadImageUrl(holder, score, score.floorInfo, url);
            return;
        }
        List<BrowserPic> pics = BlogFloorSubImageHolder.accessImageList(holder);
        List<String> urls = new ArrayList<>();
        if (pics != null) {
            for (BrowserPic pic : pics) {
                urls.add(pic.hasOriginal() ? pic.getOriginalUrl() : pic.getThumbUrl());
            }
        }
        if (urls.isEmpty()) {
            urls.add(element.getImageUrl());
        }
        int position = BlogFloorSubImageHolder.accessPosition(holder);
        holder.mListener.onImageClick(urls, position >= 0 && position < urls.size() ? position : 0);
    }
}
