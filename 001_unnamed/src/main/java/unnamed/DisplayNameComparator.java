/*
 * Orders Chain2 values by the natural String order of their display names.
 */
package unnamed;

import java.util.Comparator;

public final class DisplayNameComparator implements Comparator<Chain2>{
	public DisplayNameComparator() {
	}

	@Override
	public int compare(Chain2 first, Chain2 second) {
		// The comparison is case-sensitive, and a null display name on either side throws.
		return first.getDisplayName().compareTo(second.getDisplayName());
	}
}
