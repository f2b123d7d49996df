/*
 * Supplies a list of names through a single getNames method.
 */
package unnamed;

import java.util.List;

public interface NameProvider {

    List<String> getNames();
}
