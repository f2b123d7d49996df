/*
 * Deprecated connection contract over cYa with separate steps to write request parts, flush and
 * receive a response; each may throw gYa or IOException.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface LegacyConnection extends cYa {
    void flush() throws IOException;

    kYa receiveResponse() throws gYa, IOException;

    void writeEntity(nYa request) throws gYa, IOException;

    void writeRequestBody(nYa request) throws gYa, IOException;

    void writeRequestHeader(fYa exchangeCallback) throws gYa, IOException;
}
