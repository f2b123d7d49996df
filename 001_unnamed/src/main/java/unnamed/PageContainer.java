package unnamed;

import java.util.List;

/**
 * <p>
 * <strong>已过时</strong>
 * 包含 {@code AssetPage} 的容器接口。
 */
@Deprecated
public interface PageContainer {

    /**
     * 返回页面的数量。
     *
     * @return 页数。
     */
    int getPageCount();

    /**
     * 返回指定索引处的页面。
     */
    AssetPage getItem(int index);

    /**
     * Registers a page class; the raw Class parameter accepts any type.
     */
    void registerType(Class def);

    /**
     * 将新页面添加到容器中。
     *
     * @param page 新页面。
     */
    void addItem(AssetPage page);

    void notifyDataChiled();

    /**
     * 将页面插入到容器中。
     *
     * @param page  插入的页面。
     * @param index 页面应该插入的索引。
     */
    void insertItem(AssetPage page, int index);

    /**
     * 将容器中的所有页面替换为指定的页面列表。
     *
     * @param pages 需要包含在这个容器中的页面。
     */
    void setItems(List pages);
}
