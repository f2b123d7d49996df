/*
 * Returns PreloadClassLoader's protection domain as a PrivilegedAction, for use under
 * AccessController.doPrivileged.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class ProtectionDomainAction implements PrivilegedAction<Object> {

    public ProtectionDomainAction() {
    }

    @Override
    public Object run() {
        return PreloadClassLoader.class.getProtectionDomain();
    }
}
