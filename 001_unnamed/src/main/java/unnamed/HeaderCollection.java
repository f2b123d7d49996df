/*
 * Declares a deprecated container API for NamedValueNode headers addressed by name, with lookup,
 * mutation, copying and NodeIterator iteration. Every constructor and method body throws
 * RuntimeException with the message "Stub!".
 */
package unnamed;

/**
 * 已弃用
 */
@Deprecated
public class HeaderCollection {
    /**
     * Because construction throws, no instance can be obtained with new, and each instance method
     * would throw in the same way if it were reached.
     */
    public HeaderCollection() {
        throw new RuntimeException("Stub!");
    }

    public boolean containsHeader(String name) {
        throw new RuntimeException("Stub!");
    }

    public NamedValueNode getFirstHeader(String name) {
        throw new RuntimeException("Stub!");
    }

    public void addHeader(NamedValueNode header) {
        throw new RuntimeException("Stub!");
    }

    public void removeHeader(NamedValueNode header) {
        throw new RuntimeException("Stub!");
    }

    public void clear() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new RuntimeException("Stub!");
    }

    public HeaderCollection copy() {
        throw new RuntimeException("Stub!");
    }

    public void updateHeader(NamedValueNode header) {
        throw new RuntimeException("Stub!");
    }

    public NamedValueNode[] getAllHeaders() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns the headers as a NodeIterator, while getAllHeaders returns an array of them.
     */
    public NodeIterator iterator() {
        throw new RuntimeException("Stub!");
    }

    public NamedValueNode getLastHeader(String name) {
        throw new RuntimeException("Stub!");
    }

    public NamedValueNode[] getHeaders(String name) {
        throw new RuntimeException("Stub!");
    }

    public NamedValueNode getSingleHeader(String name) {
        throw new RuntimeException("Stub!");
    }

    public NodeIterator headerIterator(String name) {
        throw new RuntimeException("Stub!");
    }

    public void setHeaders(NamedValueNode[] headers) {
        throw new RuntimeException("Stub!");
    }
}
