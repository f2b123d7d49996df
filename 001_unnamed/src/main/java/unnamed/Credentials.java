/*
 * Deprecated contract that supplies a Principal together with a password string.
 */
package unnamed;

import java.security.Principal;

@Deprecated
public interface Credentials {

    Principal getPrincipal();

    String getPassword();

}
