/*
 * Builder-style registration: addAction and register return the registry, so calls can be chained.
 */
package unnamed;

public interface ActionRegistry {
    ActionRegistry addAction(String action);

    ActionRegistry register();

    void unregister();
}
