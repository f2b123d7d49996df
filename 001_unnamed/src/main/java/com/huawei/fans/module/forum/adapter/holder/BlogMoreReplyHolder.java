/*
 * Binds the footer row below the replies, which either offers to load more replies or says there
 * are none. The choice comes from the listener's BlogDetailLocation and, in reverse order, from
 * the last loaded floor. A pinned item always gets the enabled load-more state. Clicks go through
 * ClickHandler to a ReplyToggleListener built with this holder, which can read the stored item and
 * callback via the static getters.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;

import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.BlogFloorListener;
import unnamed.ClickHandler;
import unnamed.ReplyToggleListener;
import unnamed.SnapListener;
import androidx.annotation.NonNull;

public class BlogMoreReplyHolder extends AbstractBaseViewHolder {

    public final View.OnClickListener mClick = new ClickHandler(new ReplyToggleListener(this));

    public TextView tipText;

    public BaseBlogDetailsAdapter.ItemData scoreItem;
    public SnapListener moreCallback;

    public BlogMoreReplyHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_more_reply);
        tipText = itemView.findViewById(R.id.tv_more_tip);
        itemView.setOnClickListener(mClick);
    }

    public static BaseBlogDetailsAdapter.ItemData getScoreItem(BlogMoreReplyHolder holder) {
        return holder.scoreItem;
    }

    public static SnapListener getMoreCallback(BlogMoreReplyHolder holder) {
        return holder.moreCallback;
    }

    /**
     * blogFloorListener must be non-null. The item and callback are stored before the location
     * check, and a null location returns with the row left as the previous bind set it.
     */
    public void bind(BaseBlogDetailsAdapter.ItemData threadItem, BlogFloorListener blogFloorListener
            , SnapListener tipCallback) {

        scoreItem = threadItem;
        moreCallback = tipCallback;

        BlogDetailLocation location = blogFloorListener.getLocation();
        if (location == null) {
            return;
        }

        // The last page is reached when the current end page equals the total page count, e.g.
        // total 5 and end 5. A non-pinned item then shows the no-more text with no icon and
        // disables the row so it does not take clicks.
        boolean isLastPage = location.getTotalPage() == location.getCurrentEndPage();
        if (isLastPage && !threadItem.pinned) {
            tipText.setText(R.string.msg_has_no_more_reply);
            tipText.setCompoundDrawables(null, null, null, null);
            itemView.setEnabled(false);
        } else {
            List<BlogFloorInfo> items = blogFloorListener.getBlogDetailInfo() == null ? null : blogFloorListener.getBlogDetailInfo().getPostlist();
            // Takes the last loaded floor, or null when the post list is missing or empty.
            BlogFloorInfo info = ArrayUtils2.isEmpty(items) ? null : items.get(ArrayUtils2.size(items) - 1);
            // 倒序时最后一楼为空或其位置为2，也没有更多
            boolean hasNoMore = location.isRevert() && (info == null || info.getPosition() == 2);

            if (hasNoMore && !threadItem.pinned) {
                tipText.setText(R.string.msg_has_no_more_reply);
                tipText.setCompoundDrawables(null, null, null, null);
                itemView.setEnabled(false);
            } else {
                Drawable drawable = HwFansApplication.getContext().getResources().getDrawable(R.mipmap.icon_to_down_blue);
                // setCompoundDrawables draws nothing without bounds, so the arrow is given its
                // intrinsic size here.
                drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
                tipText.setCompoundDrawables(null, null, drawable, null);
                tipText.setText(R.string.msg_load_more_reply);
                itemView.setEnabled(true);
            }


        }
    }
}
