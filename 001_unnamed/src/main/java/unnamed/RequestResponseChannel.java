/*
 * Deprecated connection interface extending ManagedConnection2 that sends a request header and
 * entity, flushes, then checks for, receives and reads a response header and entity.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface RequestResponseChannel extends ManagedConnection2 {
    void flush() throws IOException;

    boolean isResponseAvailable(int timeout) throws IOException;

    void receiveResponseEntity(HttpRequest4 response) throws BaseException, IOException;

    HttpRequest4 receiveResponseHeader() throws BaseException, IOException;

    void sendRequestEntity(CallbackHolder entityRequest) throws BaseException, IOException;

    void sendRequestHeader(HttpRequest3 request) throws BaseException, IOException;
}
