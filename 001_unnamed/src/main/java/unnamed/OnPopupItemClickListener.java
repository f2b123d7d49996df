package unnamed;

import com.huawei.fans.module.forum.popup.BasePopupWindow;

/**
 * Told which row of a popup list was clicked: the popup, the row's option and its position.
 */
public interface OnPopupItemClickListener {
    void onItemClick(BasePopupWindow popup, SortOption item, int position);

    /**
     * Holds the real listener for a popup that may outlive its screen: clicks are passed on until
     * release() drops the listener.
     */
    class Wrapper<T extends SortOption> implements OnPopupItemClickListener {
        public OnPopupItemClickListener listener;

        public Wrapper(OnPopupItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onItemClick(BasePopupWindow popup, SortOption item, int position) {
            if (listener != null) {
                listener.onItemClick(popup, item, position);
            }
        }

        public void release() {
            listener = null;
        }
    }
}
