/*
 * Writes one value to a CsvWriter, given the value, its declared Type and an int argument.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public interface MessageWriter {
    void write(CsvWriter csvWriter, Object obj, Type type, int i) throws IOException;
}
