package unnamed;

import java.util.Comparator;

/**
 * Compares two byte arrays: shorter arrays come first, arrays of equal
 * length are compared bytewise as signed values.
 */
public final class ByteArrayComparator implements Comparator<byte[]> {

	@Override
	public int compare(byte[] o1, byte[] o2) {
		// Lengths are never negative, so this subtraction cannot overflow; a shorter array always
		// sorts first.
		if(o1.length != o2.length) {
			return o1.length - o2.length;
		}
		for(int i = 0; i < o1.length; i++) {
			if(o1[i] != o2[i]) {
				// Bytes are promoted to int before subtracting, so signed values compare
				// correctly, e.g. -1 sorts before 1.
				return o1[i] - o2[i];
			}
		}
		return 0;
	}

}
