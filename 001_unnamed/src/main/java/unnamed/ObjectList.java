/*
 * Growable array of ConstraintWidget references with an explicit size counter.
 */
package unnamed;

import java.util.Arrays;

public class ObjectList extends ConstraintWidget{
    public ConstraintWidget[] elements = new ConstraintWidget[4];
    public int size = 0;

    public void clear() {
        // Only the counter is reset; old references stay in the array and are overwritten by later
        // adds.
        this.size = 0;
    }

    public void add2(ConstraintWidget widget) {
        // Doubles capacity when full. With the initial 4 slots, the fifth add grows the array to
        // 8.
        if (this.size + 1 > this.elements.length) {
            this.elements = Arrays.copyOf(this.elements, this.elements.length * 2);
        }
        this.elements[this.size] = widget;
        this.size++;
    }

}
