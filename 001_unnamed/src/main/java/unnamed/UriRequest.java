package unnamed;

import java.net.URI;

/**
 * 表示具有URI的HTTP请求，指示请求的目标。
 *
 */
@Deprecated
public interface UriRequest extends LegacyTarget {

    /**
     * Returns the {@link URI} the request is to be sent to.
     *
     * @return the identifier for this request
     */
    URI getURI();

    /**
     * Obtains the HTTP method of this request.
     *
     * @return the HTTP method, for example "GET"
     */
    String getMethod();

    /**
     * 指示应中止此请求。 从不同的线程调用应该中止请求的执行（如果当前正在执行）。
     *
     * @throws UnsupportedOperationException 如果无法可靠地中止的请求
     */
    void abort() throws UnsupportedOperationException;

    /**
     * 是否此请求已被中止。
     *
     */
    boolean isAborted();

}
