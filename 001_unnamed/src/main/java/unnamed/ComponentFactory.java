/*
 * Factory contract that builds a ConnectionConfig from the ErrorReporter passed in.
 */
package unnamed;

public interface ComponentFactory {
    ConnectionConfig create(ErrorReporter errorReporter);
}
