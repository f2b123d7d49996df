package unnamed;

import java.io.IOException;

/**
 * Builds an HttpMessage from its input; I/O and LegacyException3 failures reach the caller.
 */
@Deprecated
public interface Parser {

    /**
     * Parses data and returns {@link HttpMessage}.
     */
    public HttpMessage parse() throws IOException, LegacyException3;

}
