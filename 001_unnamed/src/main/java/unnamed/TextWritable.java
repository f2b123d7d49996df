/*
 * Contract for objects that write their text form into any Appendable.
 */
package unnamed;

import java.io.IOException;

public interface TextWritable {
    void writeTo(Appendable out) throws IOException;
}
