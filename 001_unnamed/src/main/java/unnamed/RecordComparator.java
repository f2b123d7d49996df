/*
 * Implements Comparator over Record and Serializable; because the constructor throws, compare can
 * never be reached on an instance.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Stub comparator for records; every member throws.
 */
@Deprecated
public class RecordComparator implements Serializable, Comparator<Record> {
	public RecordComparator() {
		throw new RuntimeException("Stub!");
	}

	@Override
	public int compare(Record record, Record record1) {
		throw new RuntimeException("Stub!");
	}
}
