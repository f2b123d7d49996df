package unnamed;

import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.PlateDetailsInfo;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.TopicTypeInfo;

import java.util.List;

/**
 * A plate page (the plate screen, a forum tab page) as its list adapters, rows and tab bars see it:
 * the data to show, the state of its selectors and the clicks on its rows.
 */
public interface TabProvider extends BlogItemCallback, ItemCallback, PlateSearchCallback, PlateSubLineCallback,
        PlateTabItem {
    List<BlogItemInfo> getBlogs();

    List<BlogItemInfo> getStickyThreads();

    List<PlateItemInfo> getSubforums();

    List<TopicTypeInfo> getAllTopicTypes();

    PlateDetailsInfo getPlateDetails();

    boolean hasTopImage();

    boolean isShowAllBlogs();

    boolean isShowAllSubforums();

    boolean canPostThread();

    int getSelectedPosition();

    void onTabSelected(int tabType);

    void onTopicTypeSelected(TopicTypeInfo topicType);

    void onScrolledToTop();

    RefreshLayout getRefreshView();

    /**
     * Hands the adapters' calls on to the page while it lives; once the page lets go
     * (setProvider(null)) the calls answer empty and clicks do nothing.
     */
    class Proxy implements TabProvider {
        private TabProvider provider;

        public Proxy(TabProvider provider) {
            this.provider = provider;
        }

        public void setProvider(TabProvider provider) {
            this.provider = provider;
        }

        @Override
        public List<BlogItemInfo> getBlogs() {
            return provider == null ? null : provider.getBlogs();
        }

        @Override
        public List<BlogItemInfo> getStickyThreads() {
            return provider == null ? null : provider.getStickyThreads();
        }

        @Override
        public List<PlateItemInfo> getSubforums() {
            return provider == null ? null : provider.getSubforums();
        }

        @Override
        public List<TopicTypeInfo> getAllTopicTypes() {
            return provider == null ? null : provider.getAllTopicTypes();
        }

        @Override
        public PlateDetailsInfo getPlateDetails() {
            return provider == null ? null : provider.getPlateDetails();
        }

        @Override
        public boolean hasTopImage() {
            return provider != null && provider.hasTopImage();
        }

        @Override
        public boolean isShowAllBlogs() {
            return provider != null && provider.isShowAllBlogs();
        }

        @Override
        public boolean isShowAllSubforums() {
            return provider != null && provider.isShowAllSubforums();
        }

        @Override
        public boolean canPostThread() {
            return provider != null && provider.canPostThread();
        }

        @Override
        public int getSelectedPosition() {
            return provider == null ? 0 : provider.getSelectedPosition();
        }

        @Override
        public int getTabType() {
            return provider == null ? 0 : provider.getTabType();
        }

        @Override
        public void onTabSelected(int tabType) {
            if (provider != null) {
                provider.onTabSelected(tabType);
            }
        }

        @Override
        public void onTopicTypeSelected(TopicTypeInfo topicType) {
            if (provider != null) {
                provider.onTopicTypeSelected(topicType);
            }
        }

        @Override
        public void onJoinGroup(PlateDetailsInfo plateDetails) {
            if (provider != null) {
                provider.onJoinGroup(plateDetails);
            }
        }

        @Override
        public void onScrolledToTop() {
            if (provider != null) {
                provider.onScrolledToTop();
            }
        }

        @Override
        public RefreshLayout getRefreshView() {
            return provider == null ? null : provider.getRefreshView();
        }

        @Override
        public PlateDetailsInfo.TopImage getTopImageInfo() {
            return provider == null ? null : provider.getTopImageInfo();
        }

        @Override
        public void onTopImageClick(PlateDetailsInfo.TopImage topImage) {
            if (provider != null) {
                provider.onTopImageClick(topImage);
            }
        }

        @Override
        public void setShowAllBlogs(boolean showAll) {
            if (provider != null) {
                provider.setShowAllBlogs(showAll);
            }
        }

        @Override
        public void setShowAllSubforums(boolean showAll) {
            if (provider != null) {
                provider.setShowAllSubforums(showAll);
            }
        }

        @Override
        public void openSearch(boolean fromUser) {
            if (provider != null) {
                provider.openSearch(fromUser);
            }
        }

        @Override
        public void onFavoriteToggle(PlateDetailsInfo plateDetails) {
            if (provider != null) {
                provider.onFavoriteToggle(plateDetails);
            }
        }

        @Override
        public void onSubforumClick(PlateItemInfo plateItem) {
            if (provider != null) {
                provider.onSubforumClick(plateItem);
            }
        }

        @Override
        public void onItemClick(BlogItemInfo item) {
            if (provider != null) {
                provider.onItemClick(item);
            }
        }

        @Override
        public void onHeadClick(BlogItemInfo item) {
            if (provider != null) {
                provider.onHeadClick(item);
            }
        }

        @Override
        public void onImageClick(List<String> images, int position) {
            if (provider != null) {
                provider.onImageClick(images, position);
            }
        }

        @Override
        public void onShareClick(BlogItemInfo item) {
            if (provider != null) {
                provider.onShareClick(item);
            }
        }

        @Override
        public void onTopicClick(BlogItemInfo item) {
            if (provider != null) {
                provider.onTopicClick(item);
            }
        }
    }
}
