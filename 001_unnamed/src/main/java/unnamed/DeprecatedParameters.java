/*
 * Every member throws. The constructor throws NullPointerException through throw null, and each
 * method throws RuntimeException with the message Stub!, so the class only supplies the signatures
 * of a settings editor over ParameterBag.
 */
package unnamed;

@Deprecated
public final class DeprecatedParameters extends BaseSettingsEditor {
  public DeprecatedParameters(ParameterBag resolver, ParameterBag typelessResolver) {
    throw null;
  }

  @Override
  public boolean hasValue(String key) {
    throw new RuntimeException("Stub!");
  }

  @Override
  public ParameterBag copy() {
    throw new RuntimeException("Stub!");
  }

  public ParameterBag getDefaults() {
    throw new RuntimeException("Stub!");
  }

  @Override
  public Object getParameter(String key) {
    throw new RuntimeException("Stub!");
  }

  @Override
  public ParameterBag setParameter(String key, Object value) {
    throw new RuntimeException("Stub!");
  }
}
