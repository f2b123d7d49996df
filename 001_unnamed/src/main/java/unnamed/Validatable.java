/*
 * Single-method contract for objects that can report their own validity.
 */
package unnamed;

public interface Validatable {
    boolean isValid();
}
