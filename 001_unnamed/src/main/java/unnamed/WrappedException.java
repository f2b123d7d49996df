/*
 * Deprecated BaseProtocolException subclass. Each of its three constructors ends with throw null,
 * which raises a NullPointerException, so construction never completes normally.
 */
package unnamed;

@Deprecated
public class WrappedException extends BaseProtocolException {
  public WrappedException() {
    super();
    throw null;
  }

  public WrappedException (final String msg) {
    super();
    throw null;
  }

  public WrappedException (final String msg, final Throwable cause) {
    super();
    throw null;
  }
}
