/*
 * Maps request parameters to and from strings, and decoding can throw RetryableError.
 */
package unnamed;

import java.util.Map;

public interface RequestParamCodec {
    void decodeParams(HttpRequest4<?, ?> request, Map<String, String> params) throws RetryableError;

    Map<String, String> encodeParams(HttpRequest4<?, ?> request);
}
