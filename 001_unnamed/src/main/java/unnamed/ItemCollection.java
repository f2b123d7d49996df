/*
 * Contract for a mutable list of FileFilterRule: read it, add or remove one rule (remove reports
 * success), or replace the whole list.
 */
package unnamed;

import java.util.List;

public interface ItemCollection {
    List<FileFilterRule> getItems();

    void addItem(FileFilterRule rule);

    boolean removeItem(FileFilterRule rule);

    void setItems(List<FileFilterRule> items);
}
