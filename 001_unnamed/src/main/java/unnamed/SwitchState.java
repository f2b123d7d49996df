/*
 * ApiException subtype that also defines switch constants OFF = 0 and ON = 1.
 */
package unnamed;

public class SwitchState extends ApiException {
    public static final int OFF = 0;

    public static final int ON = 1;


    public SwitchState(String s, int i) {
        super(s, i);
    }
}
