/*
 * Deprecated Qcb subclass. The constructor hands null to the superclass and then throws
 * NullPointerException via throw null, and both setters throw RuntimeException.
 */
package unnamed;

import java.util.Collection;

@Deprecated
public class BrowserCookieSpec extends Qcb {
  public BrowserCookieSpec(Scb paramParameters) {
    super(null);
    throw null;
  }
  
  public void setSecureOnly(boolean paramBoolean) {
    throw new RuntimeException("Stub!");
  }
  
  public void setAllowedDomains(Collection<String> paramCollection) {
    throw new RuntimeException("Stub!");
  }
}
