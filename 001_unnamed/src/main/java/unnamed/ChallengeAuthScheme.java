/*
 * Declares a deprecated authentication scheme whose constructor and methods all only throw. It
 * supplies type signatures for compilation, and no instance can be built or used at runtime.
 */
package unnamed;

@Deprecated
public class ChallengeAuthScheme extends AuthScheme2 {


    public ChallengeAuthScheme(AuthSchemeState authScheme) {
        // throw null raises a NullPointerException, so construction always fails before any method
        // body could be reached.
        throw null;
    }

    @Override
    public String getSchemeName() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean isConnectionBased() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void processChallenge(Chain header, int state, int i) throws WrappedException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String getParameter(String s) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String getRealm() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean isComplete() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public NamedValueNode authorize(Credentials credentials, LegacyTarget request) throws BaseStubException {
        throw new RuntimeException("Stub!");
    }

}
