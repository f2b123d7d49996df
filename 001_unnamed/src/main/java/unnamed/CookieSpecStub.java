/*
 * Deprecated y_a implementation in which the constructor and every method, including the extra
 * domainMatch, throw RuntimeException("Stub!"), so no instance can be created and none of the
 * methods does any work.
 */
package unnamed;

@Deprecated
public class CookieSpecStub
  implements y_a
{
  public CookieSpecStub()
  {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void a(I_a paramAuthTarget, String paramString)
    throws F_a
  {
    throw new RuntimeException("Stub!");
  }
  
  @Override
  public boolean b(x_a paramRecord, A_a paramAuthState)
  {
    throw new RuntimeException("Stub!");
  }
  
  public boolean domainMatch(String paramString1, String paramString2)
  {
    throw new RuntimeException("Stub!");
  }
  
  @Override
  public void a(x_a paramRecord, A_a paramAuthState)
    throws F_a
  {
    throw new RuntimeException("Stub!");
  }
}
