/*
 * Adds to ResultCallback4 a visit step for each Element, which may throw ResultException.
 */
package unnamed;

public interface Visitor extends ResultCallback4 {
    void visit(Element element) throws ResultException;
}
