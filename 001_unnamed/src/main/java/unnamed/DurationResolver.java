package unnamed;

/** Computes a duration from a request and an attribute store.
 */
@Deprecated
public interface DurationResolver {

    /** Given a request, compute a duration from it.
     * @param request the request
     * @param attributeStore attribute source for the resolution
     * @return the duration from the request
     */
    long computeDuration(Request4 request, AttributeStore attributeStore);

}
