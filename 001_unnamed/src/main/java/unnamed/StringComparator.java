/*
 * Orders strings by String.compareTo, lexicographically by UTF-16 code unit; a null first argument
 * throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Default string comparator.
 */
public class StringComparator implements Comparator<String> {
    public final StorageLoader storageLoader;

    public StringComparator(StorageLoader storageLoader) {
        this.storageLoader = storageLoader;
    }

    @Override
    public int compare(String ths, String tht) {
        return ths.compareTo(tht);
    }
}
