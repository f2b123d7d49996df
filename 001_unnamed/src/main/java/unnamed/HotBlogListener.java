package unnamed;

import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.PlateItemInfo;

import java.util.List;

/** What the forum index's rows (search, plate columns, hot threads) ask of the screen. */
public interface HotBlogListener extends SearchCallback, PlateListener, BlogItemCallback {

    /**
     * Hands the rows' clicks on to the screen while it lives; once the screen lets go (setListener(null))
     * they are dropped.
     */
    class ItemListener implements HotBlogListener {
        private HotBlogListener listener;

        public ItemListener(HotBlogListener listener) {
            this.listener = listener;
        }

        public void setListener(HotBlogListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSearchClick(String text) {
            if (listener != null) {
                listener.onSearchClick(text);
            }
        }

        @Override
        public void onPlateClick(PlateItemInfo plate) {
            if (listener != null) {
                listener.onPlateClick(plate);
            }
        }

        @Override
        public void onItemClick(BlogItemInfo item) {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }

        @Override
        public void onHeadClick(BlogItemInfo item) {
            if (listener != null) {
                listener.onHeadClick(item);
            }
        }

        @Override
        public void onImageClick(List<String> images, int position) {
            if (listener != null) {
                listener.onImageClick(images, position);
            }
        }

        @Override
        public void onShareClick(BlogItemInfo item) {
            if (listener != null) {
                listener.onShareClick(item);
            }
        }

        @Override
        public void onTopicClick(BlogItemInfo item) {
            if (listener != null) {
                listener.onTopicClick(item);
            }
        }
    }
}
