package unnamed;

/**
 * An item of a BaseMultiItemQuickAdapter: its type picks the row layout.
 */
public interface ItemTypeEntity {

    int getItemType();
}
