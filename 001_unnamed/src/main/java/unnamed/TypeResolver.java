/*
 * An ItemTransformer declaring transform overloads for header sets, requests, status lines and
 * named value nodes, with matching static describe methods and write, sizeOf and copyOf helpers.
 * The constructor and every method throw a RuntimeException when called.
 */
package unnamed;

@Deprecated public class TypeResolver implements ItemTransformer
{
    /**
     * DEFAULT is null, so calling a method on it throws NullPointerException before any member is
     * reached.
     */
    public static final TypeResolver DEFAULT = null;

    /**
     * Both members on this line, the header describe and the constructor, throw on entry.
     */
    public static final String describe(HttpHeaders2 input, ItemTransformer transformer) { throw new RuntimeException("Stub!"); }  public TypeResolver() { throw new RuntimeException("Stub!"); }

    /**
     * Each transform overload throws at once, so no chain is ever returned.
     */
    @Override
    public Chain transform(Chain chain, HttpHeaders2 input) { throw new RuntimeException("Stub!"); }

    public int sizeOf(HttpHeaders2 headers) { throw new RuntimeException("Stub!"); }

    public Chain copyOf(Chain chain) { throw new RuntimeException("Stub!"); }

    public static final String describe(HttpRequest input, ItemTransformer transformer) { throw new RuntimeException("Stub!"); }

    @Override
    public Chain transform(Chain chain, HttpRequest input) { throw new RuntimeException("Stub!"); }

    public void write(Chain chain, HttpRequest request) { throw new RuntimeException("Stub!"); }

    public static final String describe(StatusLine input, ItemTransformer transformer) { throw new RuntimeException("Stub!"); }

    @Override
    public Chain transform(Chain chain, StatusLine input) { throw new RuntimeException("Stub!"); }

    public void write(Chain chain, StatusLine status) { throw new RuntimeException("Stub!"); }

    public static final String describe(NamedValueNode header, ItemTransformer transformer) { throw new RuntimeException("Stub!"); }

    @Override
    public Chain transform(Chain chain, NamedValueNode input) { throw new RuntimeException("Stub!"); }

    public void write(Chain chain, NamedValueNode header) { throw new RuntimeException("Stub!"); }

}
