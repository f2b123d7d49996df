/*
 * Deprecated request type whose surface covers construction from headers, an entity and a timeout
 * config; setters for headers, body, params, timeout, retry policy and listener; and execution
 * through execute, send and fail. The constructor and every method throw a RuntimeException
 * unconditionally, so creating an instance or calling any method fails at runtime, and no setter
 * keeps state.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class HttpRequest3 {

    public HttpRequest3(final CombinedYaInterface headers, final ConditionMatcher entity, final TimeoutConfig config) { throw new RuntimeException("Stub!"); }

    public void setHeaders(final CombinedYaInterface headers) { throw new RuntimeException("Stub!"); }

    public void setBody(final ConditionMatcher body) { throw new RuntimeException("Stub!"); }

    public void execute(final LegacyTarget target, final Request4 request, final AttributeStore context) throws LegacyException3, IOException { throw new RuntimeException("Stub!"); }

    public ParameterBag getParams() { throw new RuntimeException("Stub!"); }

    public void setTimeout(final TimeoutConfig config) { throw new RuntimeException("Stub!"); }

    public void setRetryPolicy(final RetryPolicy retryPolicy) { throw new RuntimeException("Stub!"); }

    public void setListener(final RequestInterceptor listener) { throw new RuntimeException("Stub!"); }

    public void setParams(final ParameterBag params) { throw new RuntimeException("Stub!"); }

    public void send(final LegacyConnection connection, final AttributeStore context) throws IOException, LegacyException3 { throw new RuntimeException("Stub!"); }

    public void fail(final LegacyException3 e, final Request4 request) { throw new RuntimeException("Stub!"); }
}
