/*
 * Deprecated API that carries a request for a LegacyTarget through execute, fallback, send and
 * write steps using a channel, an exchange processor and an AttributeStore. The constructor and
 * every method throw RuntimeException when called, so no step returns a Request4.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class RequestExecutor2 {

  public RequestExecutor2() { throw new RuntimeException("Stub!"); }

  /**
   * Returns whether the given request should be retried for the target.
   */
  public boolean shouldRetry(LegacyTarget path, Request4 request) { throw new RuntimeException("Stub!"); }

  public Request4 execute(LegacyTarget path, RequestResponseChannel pair, AttributeStore attributes) throws IOException, LegacyException3 { throw new RuntimeException("Stub!"); }

  public Request4 executeWithFallback(LegacyTarget path, RequestResponseChannel pair, AttributeStore attributes) throws IOException, LegacyException3 { throw new RuntimeException("Stub!"); }

  public void sendRequest(LegacyTarget path, ExchangeProcessor connection, AttributeStore attributes) throws LegacyException3, IOException { throw new RuntimeException("Stub!"); }

  public Request4 executeRequest(LegacyTarget path, RequestResponseChannel pair, AttributeStore attributes) throws LegacyException3, IOException { throw new RuntimeException("Stub!"); }

  public void writeResponse(Request4 response, ExchangeProcessor connection, AttributeStore attributes) throws LegacyException3, IOException { throw new RuntimeException("Stub!"); }
}
