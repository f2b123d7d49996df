package unnamed;

import com.huawei.fans.module.forum.popup.BasePopupWindow;

/**
 * Told which row of a popup list was clicked: the popup, the row's option and its position.
 */
public interface OnPopupItemClickListener {
    void onItemClick(BasePopupWindow popup, SortOption item, int position);
}
