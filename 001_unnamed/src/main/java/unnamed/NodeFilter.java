/*
 * Access filter that decides, for each property name of a source object, whether serialization
 * goes on. A null source, or an object outside clazz, passes. An excluded name is rejected, and so
 * is a path deeper than maxLevel. Otherwise a name passes when the include set is empty or holds
 * it.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * 过滤器类。
 *
 */
public class NodeFilter implements AccessFilter {

    public final Set<String> includeNames = new HashSet<String>();
    public final Set<String> excludeNames = new HashSet<String>();
    public final Class<?> clazz;
    public int maxLevel = 0;

    public NodeFilter(String... names) {
        this(null, names);
    }

    public NodeFilter(Class<?> clazz, String... names) {
        this.clazz = clazz;
        for (String name : names) {
            // Null names are skipped, so passing none leaves the include set empty and lets every
            // name through.
            if (name != null) {
                includeNames.add(name);
            }
        }
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public Set<String> getExcludeNames() {
        return excludeNames;
    }

    public Set<String> getIncludeNames() {
        return includeNames;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    @Override
    public boolean check(SerializationSession session, Object source, String name) {
        if (source == null) {
            return true;
        }

        if (null != clazz && !clazz.isInstance(source)) {
            return true;
        }

        if (excludeNames.contains(name)) {
            return false;
        }

        // Counts the nodes from session.context up through their parents. With maxLevel 2 and a
        // chain of three nodes, the third step exceeds it and returns false. Zero or less skips
        // the check.
        if (maxLevel > 0) {
            int level = 0;
            JsonPathNode path = session.context;
            while (path != null) {
                level++;
                if (level > maxLevel) {
                    return false;
                }

                path = path.parent;
            }
        }

        return includeNames.size() == 0 || includeNames.contains(name);
    }

}
