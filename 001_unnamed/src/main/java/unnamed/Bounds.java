/*
 * Holds a mutable integer rectangle given by its top-left corner and size, with point and corner
 * tests, in-place growth and center lookup.
 */
package unnamed;

public class Bounds {
    public int x;
    public int y;
    public int width;
    public int height;

    // True when this rectangle's top-left corner lies inside the other one.
    public boolean intersects(Bounds rb) {
        return x >= rb.x && x < rb.x + rb.width && y >= rb.y && y < rb.y + rb.height;
    }

    /**
     * Ranges are half-open: with x 10 and width 5, Lx 10 through 14 is inside and 15 is not.
     */
    public boolean contains(int Lx, int Ly) {
        return x <= Lx && Lx < x + width && y <= Ly && Ly < y + height;
    }

    /**
     * Grows outward on every side, so (10, 10, 5, 5) inflated by (2, 3) becomes (8, 7, 9, 11).
     */
    public void inflate(int width, int height) {
        x = x - width;
        y = y - height;
        this.width += 2 * width;
        this.height += 2 * height;
    }

    public int getCenterX() {
        // Integer division truncates, so x 10 with width 5 gives 12.
        return (x + width / 2);
    }

    public int getCenterY() {
        return (y + height / 2);
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
