package unnamed;

import android.view.View;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.module.forum.adapter.holder.BlogVideoHostHeadHolder;

public class VideoHeadLayoutListener implements View.OnLayoutChangeListener {
    public final BlogVideoHostHeadHolder holder;

    public VideoHeadLayoutListener(BlogVideoHostHeadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A head bound without a host floor is hidden, but its list still lays it out: nothing to fit then.
        if (BlogVideoHostHeadHolder.getFloorInfo(holder) == null) {
            return;
        }
        HwFansApplication application = HwFansApplication.getContext();
        boolean isSelf = ViewUtils.isSelf(BlogVideoHostHeadHolder.getFloorInfo(holder).getAuthorid());
        // Width budget is the screen width minus 62dp. For someone else's post, another 68dp (8 +
        // 60) is removed. At 3 px per dp, a 1080px screen gives 894, or 690 when not self.
        int maxWidth =
                BlogVideoHostHeadHolder.screenWidth - ScreenUtils.dpToPx(application, 62f);
        if (!isSelf) {
            maxWidth -= ScreenUtils.dpToPx(application, 8f);
            maxWidth -= ScreenUtils.dpToPx(application, 60f);
        }
        // Only the group/device row is constrained; layout changes of other views are ignored.
        if (v == holder.lyGroupAndDevice) {
            int width = Math.abs(left - right);
            if (width >= maxWidth) {
                holder.lyGroupAndDevice.getLayoutParams().width = maxWidth;
                int viewWidth1 = holder.tvGroupName.getMeasuredWidth();
                int viewWidth2 = holder.tvDevice.getMeasuredWidth();
                // If both texts exceed half the budget, each gets half. Otherwise the wider text
                // gets whatever the other leaves, and the narrower one is unbounded.
                if (viewWidth1 > maxWidth / 2 && viewWidth2 > maxWidth / 2) {
                    holder.tvGroupName.setMaxWidth(maxWidth / 2);
                    holder.tvDevice.setMaxWidth(maxWidth / 2);
                } else if (viewWidth1 > maxWidth / 2) {
                    holder.tvGroupName.setMaxWidth(maxWidth - viewWidth2);
                    holder.tvDevice.setMaxWidth(Integer.MAX_VALUE);
                } else {
                    holder.tvGroupName.setMaxWidth(Integer.MAX_VALUE);
                    holder.tvDevice.setMaxWidth(maxWidth - viewWidth1);
                }
            }
        }
    }
}
