/*
 * Deprecated iterator variant that returns the next element as a String token.
 */
package unnamed;

import java.util.Iterator;

@Deprecated
public interface TokenIterator extends Iterator {
    @Override
    boolean hasNext();

    String nextToken();
}
