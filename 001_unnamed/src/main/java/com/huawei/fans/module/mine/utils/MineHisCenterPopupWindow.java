/*
 * Popup window whose entries are ActionItem options, each built from a string resource id passed
 * up to SortOption.
 */
package com.huawei.fans.module.mine.utils;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.forum.popup.BasePopupWindow;

import unnamed.SortOption;
import androidx.annotation.NonNull;

public class MineHisCenterPopupWindow extends BasePopupWindow<MineHisCenterPopupWindow.ActionItem> {

    public MineHisCenterPopupWindow(@NonNull BaseActivity activity) {
        super(activity);
    }

    public static class ActionItem extends SortOption {
        /**
         * Label ids for the report, add-to-black-list and remove-from-black-list actions, used as
         * the int given to the ActionItem constructor.
         */
        public static final int REPORT_LABEL = R.string.report;
        public static final int ADD_BLACK_LIST_LABEL = R.string.add_black_list;
        public static final int DEL_BLACK_LIST_LABEL = R.string.del_black_list;

        public ActionItem(int label) {
            super(label);
        }
    }
}
