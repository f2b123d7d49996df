/*
 * Abstract, deprecated base for an HTTP message that keeps a header container and a parameter bag
 * and implements the HttpMessage operations for reading, adding, replacing and removing headers
 * and for getting and setting parameters. Every constructor and method body throws
 * RuntimeException, so no instance of this class or of a subclass can be built, and none of these
 * calls returns normally.
 */
package unnamed;

@Deprecated
public abstract class AbstractHttpRequest implements HttpMessage {
    public HeaderContainer headerContainer;
    public ParameterBag params;

    /**
     * Takes the bag that setParams would also set, but throws before storing it, as the
     * no-argument constructor below does.
     */
    public AbstractHttpRequest(ParameterBag params) { throw new RuntimeException("Stub!"); }

    @Override
    public NodeIterator getFirstHeader(String name) { throw new RuntimeException("Stub!"); }

    @Override
    public NodeIterator getHeaderIterator() { throw new RuntimeException("Stub!"); }

    @Override
    public void removeHeaders(String name) { throw new RuntimeException("Stub!"); }

    @Override
    public boolean containsHeader(String name) { throw new RuntimeException("Stub!"); }

    @Override
    public NamedValueNode getLastHeader(String name) { throw new RuntimeException("Stub!"); }

    /**
     * Takes a whole header node, unlike addHeader, which takes a name and a value.
     */
    @Override
    public void addHeader2(NamedValueNode header) { throw new RuntimeException("Stub!"); }

    @Override
    public void addHeader(String name, String value) { throw new RuntimeException("Stub!"); }

    @Override
    public void removeHeader(NamedValueNode header) { throw new RuntimeException("Stub!"); }

    @Override
    public void updateHeader(NamedValueNode header) { throw new RuntimeException("Stub!"); }

    @Override
    public NamedValueNode[] getAllHeaders() { throw new RuntimeException("Stub!"); }

    @Override
    public ParameterBag getParams() { throw new RuntimeException("Stub!"); }

    @Override
    public void setHeader(String name, String value) { throw new RuntimeException("Stub!"); }

    @Override
    public NamedValueNode getHeader(String name) { throw new RuntimeException("Stub!"); }

    @Override
    public NamedValueNode[] getHeaders(String name) { throw new RuntimeException("Stub!"); }

    public AbstractHttpRequest() { throw new RuntimeException("Stub!"); }

    @Override
    public void setHeaders(NamedValueNode[] headers) { throw new RuntimeException("Stub!"); }

    @Override
    public void setParams(ParameterBag params) { throw new RuntimeException("Stub!"); }
}
