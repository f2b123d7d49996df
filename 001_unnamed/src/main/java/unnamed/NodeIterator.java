/*
 * Iterator whose extra nextItem method returns the next element as a CookieOrigin.
 */
package unnamed;

import java.util.Iterator;

@Deprecated
public interface NodeIterator extends Iterator {
    
    @Override
    boolean hasNext();
    
    CookieOrigin nextItem();
}
