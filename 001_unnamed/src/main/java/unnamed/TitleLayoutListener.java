package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.adapter.holder.BlogWebViewHeyShowHolder;

/**
 * Once the header is laid out, the width left for the host's name and group is known; when it
 * changes the user info is fitted to it again.
 */
public class TitleLayoutListener implements View.OnLayoutChangeListener {
    public final BlogWebViewHeyShowHolder holder;

    public TitleLayoutListener(BlogWebViewHeyShowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View container = holder.userInfoContainer;
        int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        if (width <= 0 || width == BlogWebViewHeyShowHolder.accessAvailableWidth(holder)) {
            return;
        }
        BlogWebViewHeyShowHolder.accessSetAvailableWidth(holder, width);
        BlogFloorInfo floor = BlogWebViewHeyShowHolder.accessFloorInfo(holder);
        if (floor != null) {
            BlogWebViewHeyShowHolder.accessBindUserInfo(holder, floor);
        }
    }
}
