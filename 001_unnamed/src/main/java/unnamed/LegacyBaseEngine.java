/*
 * Declares a deprecated LegacyBaseEngineParent subclass with signatures only. Both constructors
 * execute throw null, which raises a NullPointerException, and each overridden method throws
 * RuntimeException("Stub!"). As a result, no instance can be built and no method can return.
 */
package unnamed;

import java.util.List;

@Deprecated
public class LegacyBaseEngine extends LegacyBaseEngineParent {
	public LegacyBaseEngine() {
		throw null;
	}
	public LegacyBaseEngine(String[] repositories, boolean migrate) {
		throw null;
	}
	
	@Override
	public NamedValueNode createRoot() {
		throw new RuntimeException("Stub!");
	}
	@Override
	public List<Record> collectChildren(NamedValueNode node, AuthState state) throws AuthException {
		throw new RuntimeException("Stub!");
	}
	@Override
	public boolean isAllowed(Record record, AuthState state) {
		throw new RuntimeException("Stub!");
	}
	@Override
	public void applyRule(Record record, AuthState state) throws AuthException {
		throw new RuntimeException("Stub!");
	}
	@Override
	public int getVersion() {
		throw new RuntimeException("Stub!");
	}
	@Override
	public void dispatch(Chain chain, Record record, int routingData) {
		throw new RuntimeException("Stub!");
	}
}
