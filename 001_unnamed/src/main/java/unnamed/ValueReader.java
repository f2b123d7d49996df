/*
 * Implements Sizer, but its constructor and measure both throw a RuntimeException, so it cannot be
 * used.
 */
package unnamed;

@Deprecated
public class ValueReader implements Sizer {
    public ValueReader() { throw new RuntimeException("Stub!"); }

    @Override
    public long measure(MessageData msg) throws LegacyException3 { throw new RuntimeException("Stub!"); }
}
