// Stand-in for the app server (a stub for tests and local runs): a handler whose answers list forum threads.
package stubserver;

import java.util.List;
import java.util.Map;

/** A handler whose answers list threads by tid; {@link ForumHandler} opens each listed tid as that thread. */
interface ThreadSource {
    /** The threads its answers list, each built from its record ({@link ForumHandler#withPost}). */
    List<Map<String, Object>> listedThreads();
}
