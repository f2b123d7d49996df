/*
 * Deprecated class that can never be constructed: its constructor throws NullPointerException, and
 * setMode throws RuntimeException.
 */
package unnamed;

@Deprecated
public class StubAdapter extends StubBase {

    public StubAdapter(HttpParams params) {
        super(null);
        throw null;
    }

    public void setMode(int mode) {
        throw new RuntimeException("Stub!");
    }
}
