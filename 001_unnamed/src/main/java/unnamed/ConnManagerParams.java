/*
 * Holds the string keys for a connection manager's timeout, total limit and per-route limit.
 */
package unnamed;

@Deprecated
public interface ConnManagerParams{

    String TIMEOUT = "http.conn-manager.timeout";

    String MAX_TOTAL = "http.conn-manager.max-total";

    String MAX_PER_ROUTE = "http.conn-manager.max-per-route";

}
