/*
 * Concrete subclass of BaseResource that adds no members of its own.
 */
package unnamed;

public class BaseResourceImpl extends BaseResource {
}
