/*
 * A node that holds a mutable int state and a final link to a parent node. The constants 1001 to
 * 1005 are named state values, but nothing here checks state against them.
 */
package unnamed;

public class StateNode2 {
    public static final int STATE_1001 = 1001;
    public static final int STATE_1002 = 1002;
    public static final int STATE_1003= 1003;
    public static final int STATE_1004 = 1004;
    public static final int STATE_1005 = 1005;
    public final StateNode2 parent;
    public int state;

    public StateNode2(StateNode2 parent, int state) {
        this.parent = parent;
        this.state = state;
    }
}
