/*
 * Deprecated abstract base that keeps an Scb parameter object in a public field.
 */
package unnamed;

@Deprecated
public abstract class ParamsHolder {
    public Scb params;

    public ParamsHolder(Scb params2) {
        throw new RuntimeException("Stub!");
    }
}
