package unnamed;

@Deprecated
public interface StatusLine {

    /**
     * Protocol version carried alongside the status code and reason phrase.
     */
    ProtocolVersion getProtocolVersion();

    /**
     * Returns the status code from the status line.
     */
    int getStatusCode();

    /**
     * Returns the reason phrase from the status line.
     */
    String getReasonPhrase();

}
