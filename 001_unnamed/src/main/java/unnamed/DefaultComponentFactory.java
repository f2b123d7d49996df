package unnamed;

/**
 * Gives each tracker its own dispatcher stand-in.
 */
public class DefaultComponentFactory implements ComponentFactory {
    @Override
    public ConnectionConfig create(ErrorReporter errorReporter) {
        return errorReporter.getDispatcher();
    }
}
