package unnamed;

import java.io.IOException;

/**
 * Acts on a cache request using the given resource and may fail with IOException.
 */
public interface RequestProcessor {

    /**
     * Handles the specified request.
     *
     * @param request  request
     * @param response response
     * @throws IOException exception
     */
    void handle(CacheRequest request, BaseResource response) throws IOException;
}
