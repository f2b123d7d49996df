/*
 * Abstracts an output PrintStream and a deprecated exit with a status code.
 */
package unnamed;

import java.io.PrintStream;

public interface SystemStreams {
    PrintStream out();

    @Deprecated
    void exit(int code);
}
