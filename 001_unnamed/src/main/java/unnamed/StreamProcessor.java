/*
 * Deprecated contract for processing a Request4 against an AttributeStore context, which may fail
 * with LegacyException3 or IOException.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface StreamProcessor {

    void process(Request4 request, AttributeStore context)
            throws LegacyException3, IOException;

}
