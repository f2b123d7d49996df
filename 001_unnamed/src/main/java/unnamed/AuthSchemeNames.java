/*
 * Holds the NTLM, Basic and Digest authentication scheme names; constructing it always throws.
 */
package unnamed;

@Deprecated
public final class AuthSchemeNames {

    public AuthSchemeNames() {
        throw new RuntimeException("Stub!");
    }


    public static final String NTLM = "NTLM";


    public static final String BASIC = "Basic";


    public static final String DIGEST = "Digest";
}
