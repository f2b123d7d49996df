/*
 * Deprecated interface for a message that carries NamedValueNode headers, looked up by name as
 * first, last, all or through iterators, together with a ProtocolVersion and a ParameterBag.
 */
package unnamed;

@Deprecated
public interface HttpMessage {

    void setHeaders(NamedValueNode[] headers);

    void addHeader(NamedValueNode header);

    void addHeader(String name, String value);

    void setHeader(String name, String value);

    void updateHeader(NamedValueNode header);

    void removeHeader(NamedValueNode header);

    void removeHeaders(String name);

    boolean containsHeader(String name);

    NamedValueNode[] getHeaders(String name);

    NamedValueNode getFirstHeader(String name);

    NamedValueNode getLastHeader(String name);

    NamedValueNode[] getAllHeaders();

    NodeIterator getHeaderIterator();

    NodeIterator getHeaderIterator(String name);

    ProtocolVersion getProtocolVersion();

    ParameterBag getParams();

    void setParams(ParameterBag params);
}
