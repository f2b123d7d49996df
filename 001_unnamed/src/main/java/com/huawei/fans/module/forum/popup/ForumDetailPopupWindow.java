package com.huawei.fans.module.forum.popup;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import unnamed.SortOption;

/**
 * Offers the three forum sort orders and can be built from either activity type, each using its
 * own base init path.
 */
public class ForumDetailPopupWindow extends BasePopupWindow<ForumDetailPopupWindow.SortItem> {


    public ForumDetailPopupWindow(@NonNull BaseActivity context) {
        super(context);
    }

    public ForumDetailPopupWindow(@NonNull BaseAppCompatActivity context) {
        super(context);
    }

    /**
     * The order is selected, last post, then post date, and each call returns a new list.
     */
    public static List<SortItem> getSortItems() {
        List<SortItem> items = new ArrayList<>();
        items.add(new SortItem(SortItem.SELECTED_RES));
        items.add(new SortItem(SortItem.LAST_POST_RES));
        items.add(new SortItem(SortItem.DATELINE_RES));
        return items;
    }

    public static class SortItem extends SortOption {
        public final static int SELECTED_RES = R.string.tab_selected;
        public final static int LAST_POST_RES = R.string.tab_lastpost;
        public final static int DATELINE_RES = R.string.tab_dateline;

        /**
         * The label resource is also the only way to tell the sort orders apart.
         */
        public SortItem(int titleRes) {
            super(titleRes);
        }

    }
}
