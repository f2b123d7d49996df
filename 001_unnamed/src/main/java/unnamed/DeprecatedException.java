/*
 * Deprecated BaseStubException subclass whose three constructors each throw a NullPointerException
 * instead of returning an instance.
 */
package unnamed;

@Deprecated
public class DeprecatedException extends BaseStubException {
  public DeprecatedException() {
    throw null;
  }

  public DeprecatedException(String reason) {
    throw null;
  }

  public DeprecatedException(String reason, Throwable cause) {
    throw null;
  }
}
