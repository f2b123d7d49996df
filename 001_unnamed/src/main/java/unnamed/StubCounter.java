package unnamed;

/**
 * A DurationResolver whose constructor and computeDuration both throw a RuntimeException when
 * called.
 */
@Deprecated public class StubCounter implements DurationResolver {

public StubCounter() { throw new RuntimeException("Stub!"); }

@Override
public long computeDuration(Request4 request, AttributeStore attribs) { throw new RuntimeException("Stub!"); }

}
