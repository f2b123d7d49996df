/*
 * Checked exception with no added fields or behaviour beyond a fixed serial version.
 */
package unnamed;

@Deprecated
public class StubException3 extends Exception {
    public static final long serialVersionUID = 1;
}
