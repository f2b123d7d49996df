/*
 * The constructor throws a NullPointerException through throw null, and each synchronized
 * attribute method throws a RuntimeException, so no instance is usable.
 */
package unnamed;

@Deprecated
public class StubSessionAttributes extends AttributeContext {

	public StubSessionAttributes(AttributeStore store) {
		throw null;
	}

	@Override public synchronized void setAttribute(String key, Object value) {
		throw new RuntimeException( "Stub!" );
	}

	@Override public synchronized Object getAttribute(String key) {
		throw new RuntimeException( "Stub!" );
	}

	@Override public synchronized Object removeAttribute(String key) {
		throw new RuntimeException( "Stub!" );
	}

}
