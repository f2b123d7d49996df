/*
 * Construction always fails: after super(), the constructor executes throw null, which raises a
 * NullPointerException.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * 存根类。
 */
@Deprecated
public class ServerSocketWorker extends StubResponseWriter {

    public ServerSocketWorker(Socket socket, int buffersize, ParameterBag params) throws IOException {
        super();
        throw null;
    }
}
