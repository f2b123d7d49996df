// Stand-in for the app server (a stub for tests and local runs): what a handler of clientreq.php interfaces implements.
package stubserver;

/** Answers one or more interfaces (see {@link Registry}). */
public interface ApiHandler {
    /**
     * Returns the reply, written as JSON by {@link Json#write}: usually a Map with "result" (0 = success).
     * Called from several threads at once, so handlers guard their own state.
     */
    Object handle(Request request);
}
