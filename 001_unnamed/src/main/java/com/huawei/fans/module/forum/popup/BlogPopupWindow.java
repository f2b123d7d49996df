/*
 * Builds the action menus for a blog detail page through static factories. Each factory returns a
 * new list of BlogMenuItem whose entries and order depend on permission flags and the blog's
 * state. The result is meant for setData on this window, whose rows then show each item's resource
 * label.
 */
package com.huawei.fans.module.forum.popup;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogDetailInfo;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import unnamed.SortOption;
import unnamed.ViewUtils;

public class BlogPopupWindow extends BasePopupWindow<BlogPopupWindow.BlogMenuItem> {



    public BlogPopupWindow(@NonNull BaseActivity context) {
        super(context);
    }

    /**
     * Order is: pin toggle, host-only or all toggle, jump to page, report, edit, manage; of these
     * only the host toggle and report are always present.
     */
    public static List<BlogMenuItem> buildFullMenu(boolean hasFlagTop, boolean hasFlagSingle,
                                                   boolean isAuthorMode, boolean hasFlagEdit,
                                                   boolean hasFlagManage, @NonNull BlogDetailInfo blogDetailInfo) {
        List<BlogMenuItem> items = new ArrayList<>();
        if (hasFlagTop) {
            // The pin entry shows cancel when the stick value counts as non-zero, and pin when it
            // does not.
            int topRes = !ViewUtils.isNonZero(blogDetailInfo.getMypostisstick()) ? BlogMenuItem.TOP_RES : BlogMenuItem.TOP_CANCEL_RES;
            items.add(new BlogMenuItem(topRes));
        }
        // When already in author-only mode the entry offers to show all posts, and otherwise it
        // offers host-only.
        items.add(new BlogMenuItem(!isAuthorMode ? BlogMenuItem.JUST_HOST_RES : BlogMenuItem.ALL_RES));
        // The jump-page entry appears only when hasFlagSingle is false.
        if (!hasFlagSingle) {
            items.add(new BlogMenuItem(BlogMenuItem.JUMP_PAGE_RES));
        }
        items.add(new BlogMenuItem(BlogMenuItem.REPORT_RES));
        if (hasFlagEdit) {
            items.add(new BlogMenuItem(BlogMenuItem.EDIT_RES));
        }
        if (hasFlagManage) {
            items.add(new BlogMenuItem(BlogMenuItem.MANAGER_RES));
        }
        return items;
    }

    /**
     * Always three items: the host toggle, jump page and report.
     */
    public static List<BlogMenuItem> buildSimpleMenu(boolean isPureAuthorMode) {
        List<BlogMenuItem> items = new ArrayList<>();
        items.add(new BlogMenuItem(!isPureAuthorMode ? BlogMenuItem.JUST_HOST_RES : BlogMenuItem.ALL_RES));
        items.add(new BlogMenuItem(BlogMenuItem.JUMP_PAGE_RES));
        items.add(new BlogMenuItem(BlogMenuItem.REPORT_RES));
        return items;
    }

    /**
     * Report always comes first, followed by manage when hasFlagManage is true.
     */
    public static List<BlogMenuItem> buildReportMenu(boolean hasFlagManage) {
        List<BlogMenuItem> items = new ArrayList<>();
        items.add(new BlogMenuItem(BlogMenuItem.REPORT_RES));
        if (hasFlagManage) {
            items.add(new BlogMenuItem(BlogMenuItem.MANAGER_RES));
        }
        return items;
    }

    /**
     * A single edit entry.
     */
    public static List<BlogMenuItem> buildEditMenu() {
        List<BlogMenuItem> items = new ArrayList<>();
        items.add(new BlogMenuItem(BlogMenuItem.EDIT_RES));
        return items;
    }

    /**
     * Same as the full menu without the host toggle and jump entries: optional pin, report,
     * optional edit and optional manage.
     */
    public static List<BlogMenuItem> buildAuthorMenu(boolean hasFlagTop, boolean hasFlagEdit, boolean hasFlagManage, @NonNull BlogDetailInfo blogDetailInfo) {
        List<BlogMenuItem> items = new ArrayList<>();
        if (hasFlagTop) {
            int topRes = !ViewUtils.isNonZero(blogDetailInfo.getMypostisstick()) ? BlogMenuItem.TOP_RES : BlogMenuItem.TOP_CANCEL_RES;
            items.add(new BlogMenuItem(topRes));
        }
        items.add(new BlogMenuItem(BlogMenuItem.REPORT_RES));
        if (hasFlagEdit) {
            items.add(new BlogMenuItem(BlogMenuItem.EDIT_RES));
        }
        if (hasFlagManage) {
            items.add(new BlogMenuItem(BlogMenuItem.MANAGER_RES));
        }
        return items;
    }

    public static List<BlogMenuItem> buildFavoriteMenu(boolean hasFlagTop, @NonNull BlogDetailInfo info) {
        List<BlogMenuItem> items = new ArrayList<>();
        if (hasFlagTop) {
            int topRes = !ViewUtils.isNonZero(info.getMypostisstick()) ? BlogMenuItem.TOP_RES : BlogMenuItem.TOP_CANCEL_RES;
            items.add(new BlogMenuItem(topRes));
        }
        // A favourited blog gets the remove entry and any other gets the add entry; share always
        // comes last.
        boolean hasFlagFavorite = (info != null && info.isIsfavorite());
        items.add(new BlogMenuItem(hasFlagFavorite ? BlogMenuItem.FAVORITE_DEL_RES : BlogMenuItem.FAVORITE_ADD_RES));
        items.add(new BlogMenuItem(BlogMenuItem.SHARE_RES));
        return items;
    }

    public static class BlogMenuItem extends SortOption {
        public final static int EDIT_RES = R.string.popup_edit;
        public final static int TOP_RES = R.string.popup_top_self;
        public final static int TOP_CANCEL_RES = R.string.popup_top_self_cancle;
        public final static int JUST_HOST_RES = R.string.popup_just_host;
        public final static int ALL_RES = R.string.popup_all;
        public final static int FAVORITE_ADD_RES = R.string.popup_favorit_to_add;
        public final static int FAVORITE_DEL_RES = R.string.popup_favorited_to_del;
        public final static int JUMP_PAGE_RES = R.string.popup_jump_page;
        public final static int REPORT_RES = R.string.popup_jubao;
        public final static int MANAGER_RES = R.string.popup_mananger;
        public final static int SHARE_RES = R.string.popup_share;

        public BlogMenuItem(int titleRes) {
            super(titleRes);
        }
    }

}
