/*
 * Read-only size contract that exposes a height and a width as ints.
 */
package unnamed;

public interface Dimensions {
    int getHeight();

    int getWidth();
}
