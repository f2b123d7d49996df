/*
 * Deprecated handler for a jYa response; may throw IOException or LegacyException3.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface ResponseHandler2 {

    void handle(jYa response) throws IOException, LegacyException3;
}
