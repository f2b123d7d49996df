/*
 * Deprecated gYa subclass; its constructor throws NullPointerException via throw null, and
 * getResponse throws RuntimeException.
 */
package unnamed;

@Deprecated
public class ResponseException
  extends gYa
{
  public ResponseException(String paramString, nYa paramResponse) {
    throw null;
  }
  
  public nYa getResponse()
  {
    throw new RuntimeException("Stub!");
  }
}
