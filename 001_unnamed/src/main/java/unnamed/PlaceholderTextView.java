package unnamed;

/**
 * Stub class; the constructor and every method throw.
 */
@Deprecated
public class PlaceholderTextView extends ParamsHolder {

    public PlaceholderTextView(ParameterBag bag) {
        // The bag is never handed to super.
        super(null);
        // Throwing null raises NullPointerException, so construction always fails.
        throw null;
    }

    public void setText(String txt) { throw new RuntimeException("Stub!"); }
}
