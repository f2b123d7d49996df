package com.huawei.fans.module.forum.popup;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogFloorInfo;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import unnamed.SortOption;

/**
 * Shows the actions available on one reply floor of a blog and keeps the BlogFloorInfo the menu
 * was opened for.
 */
public class BlogFloorPopupWindow extends BasePopupWindow<BlogFloorPopupWindow.FloorMenuItem> {

    public BlogFloorInfo mBlogFloorInfo;

    public BlogFloorPopupWindow(@NonNull BaseActivity context) {
        super(context);
    }

    /**
     * Reply and report are always present; edit goes between them and manage goes last when their
     * flags are set, giving from two to four items.
     */
    public static List<FloorMenuItem> buildItems(boolean hasFlagEdit, boolean hasFlagManage) {
        List<FloorMenuItem> items = new ArrayList<>();
        items.add(new FloorMenuItem(FloorMenuItem.REPLY_RES));
        if (hasFlagEdit) {
            items.add(new FloorMenuItem(FloorMenuItem.EDIT_RES));
        }

        items.add(new FloorMenuItem(FloorMenuItem.REPORT_RES));
        if (hasFlagManage) {
            items.add(new FloorMenuItem(FloorMenuItem.MANAGER_RES));
        }
        return items;
    }

    public static class FloorMenuItem extends SortOption {
        public final static int EDIT_RES = R.string.popup_edit;
        public final static int REPLY_RES = R.string.reply_prefix;
        public final static int REPORT_RES = R.string.popup_jubao;
        public final static int MANAGER_RES = R.string.popup_mananger;

        public FloorMenuItem(int titleRes) {
            super(titleRes);
        }

    }

    public BlogFloorInfo getBlogFloorInfo() {
        return mBlogFloorInfo;
    }

    /**
     * Returns this so that it can be chained with the base setters before show is called.
     */
    public BlogFloorPopupWindow setBlogFloorInfo(BlogFloorInfo info) {
        this.mBlogFloorInfo = info;
        return this;
    }
}
