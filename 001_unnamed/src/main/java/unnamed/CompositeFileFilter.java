package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Composite file filter.
 *
 * A file is accepted if any of the contained filters accepts it (OR operation).
 */
public class CompositeFileFilter extends AbstractFileFilter implements ItemCollection, Serializable {
    public static final long serialVersionUID = 5767770777065432721L;

    /**
     * Internal filter collection.
     */
    public final List<FileFilterRule> fileFilters;

    /**
     * Create new {@link CompositeFileFilter} object with empty {@link List}.
     */
    public CompositeFileFilter() {
        this.fileFilters = new ArrayList<>();
    }

    /**
     * Create new {@link CompositeFileFilter} with given file filter elements.
     *
     * @param fileFilters the initial file filter elements to copy
     */
    public CompositeFileFilter(final List<FileFilterRule> fileFilters) {
        // The list is copied, so later changes to the caller's list don't affect this filter. Null
        // gives an empty filter.
        if (null == fileFilters) {
            this.fileFilters = new ArrayList<>();
        } else {
            this.fileFilters = new ArrayList<>(fileFilters);
        }
    }

    /**
     * Create new {@link CompositeFileFilter} with the given two file filter elements.
     *
     * @param fileFilter1 the first file filter
     * @param fileFilter2 the second file filter
     */
    public CompositeFileFilter(final FileFilterRule fileFilter1, final FileFilterRule fileFilter2) {
        // Both filters must be non-null here, unlike addItem, which takes any value.
        if (null == fileFilter1 || null == fileFilter2) {
            throw new IllegalArgumentException("The filters must not be null");
        }
        this.fileFilters = new ArrayList<>(2);
        this.addItem(fileFilter1);
        this.addItem(fileFilter2);
    }

    @Override
    public List<FileFilterRule> getItems() {
        // Read-only view that still reflects later addItem, removeItem and setItems calls.
        return Collections.unmodifiableList(this.fileFilters);
    }

    /**
     * If any filter accept, return true, or return false. It's OR operation.
     *
     * @see FileFilterRule
     */
    @Override
    public boolean accept(final File file) {
        // An empty filter list accepts nothing. The first filter that accepts ends the loop, so
        // the filters after it are not asked.
        for (FileFilterRule fileFilter : this.fileFilters) {
            if (fileFilter.accept(file)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If any filter accept, return true, or return false. It's OR operation.
     *
     * @see FileFilterRule
     */
    @Override
    public boolean accept(final File dir, final String name) {
        for (FileFilterRule fileFilter : this.fileFilters) {
            if (fileFilter.accept(dir, name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addItem(FileFilterRule fileFilterRule) {
        this.fileFilters.add(fileFilterRule);
    }

    @Override
    public boolean removeItem(FileFilterRule fileFilterRule) {
        // Removes only the first equal entry.
        return this.fileFilters.remove(fileFilterRule);
    }

    @Override
    public void setItems(List<FileFilterRule> fileFilterRules) {
        // Replaces the contents. The given list's elements are copied in, and the list itself is
        // not kept.
        this.fileFilters.clear();
        this.fileFilters.addAll(fileFilterRules);
    }

    @Override
    public String toString() {
        // Gives the superclass text followed by the filters in parentheses, e.g. "...(a,b)". Null
        // entries print as "null".
        final StringBuilder buffer = new StringBuilder();
        buffer.append(super.toString());
        buffer.append("(");
        if (null != this.fileFilters) {
            for (int i = 0; i < this.fileFilters.size(); i++) {
                if (i > 0) {
                    buffer.append(",");
                }
                final FileFilterRule fileFilter = this.fileFilters.get(i);
                buffer.append(null == fileFilter ? "null" : fileFilter.toString());
            }
        }
        buffer.append(")");
        return buffer.toString();
    }
}
