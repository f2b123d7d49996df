package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.popup.BasePopupWindow;

public class PopupItemClickListener extends DebouncedClickListener {
    public final BasePopupWindow.ItemAdapter adapter;

    public PopupItemClickListener(BasePopupWindow.ItemAdapter paramAdapter) {
        this.adapter = paramAdapter;
    }

    @Override
    public void onSingleClick(View paramView) {
        // Without a click listener the click is ignored.
        if (BasePopupWindow.ItemAdapter.getClickListener(adapter) != null) {
            // The view's tag must be an ItemTag, or the cast throws ClassCastException.
            BasePopupWindow.ItemTag localTag = (BasePopupWindow.ItemTag) paramView.getTag();
            BasePopupWindow.ItemAdapter.getClickListener(adapter).onItemClick(BasePopupWindow.ItemAdapter.getPopup(adapter), localTag.item, localTag.position);
        }
    }
}
