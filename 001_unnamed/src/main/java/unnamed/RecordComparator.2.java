package unnamed;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Construction and compare both always throw; only the type itself is usable.
 */
@Deprecated
public class RecordComparator implements Serializable, Comparator<Record> {
    public RecordComparator() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public int compare(Record record, Record record2) {
        throw new RuntimeException("Stub!");
    }
}
