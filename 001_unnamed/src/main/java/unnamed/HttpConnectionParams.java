/*
 * Declares a single string constant: a parameter key under http.connection.
 */
package unnamed;

@Deprecated
public interface HttpConnectionParams {

    String MAX_STATUS_LINE_GARBAGE = "http.connection.max-status-line-garbage";
}
