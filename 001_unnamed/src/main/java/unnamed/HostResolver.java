/*
 * Maps a host name to one InetAddress, allowing IOException on failure.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;

public interface HostResolver {
    InetAddress resolve(String hostname) throws IOException;
}
