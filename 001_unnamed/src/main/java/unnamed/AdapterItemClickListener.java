package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.popup.BasePopupWindow;

public class AdapterItemClickListener extends DebouncedClickListener {
    public final BasePopupWindow.PopupAdapter adapter;

    public AdapterItemClickListener(BasePopupWindow.PopupAdapter popupAdapter) {
        this.adapter = popupAdapter;
    }

    @Override
    public void onSingleClick(View view) {
        // Without a click listener the click is ignored.
        if (BasePopupWindow.PopupAdapter.getClickListener(adapter) != null) {
            // The view's tag must be a ViewHolder, or the cast throws ClassCastException.
            BasePopupWindow.ViewHolder holder = (BasePopupWindow.ViewHolder) view.getTag();
            BasePopupWindow.PopupAdapter.getClickListener(adapter).onItemClick(BasePopupWindow.PopupAdapter.getPopup(adapter), holder.item, holder.position);
        }
    }
}
