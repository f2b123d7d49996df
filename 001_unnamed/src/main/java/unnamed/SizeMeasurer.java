/*
 * Declares one operation that maps an l_a route to an int.
 */
package unnamed;

@Deprecated
public interface SizeMeasurer {

    int measure(l_a route);

}
