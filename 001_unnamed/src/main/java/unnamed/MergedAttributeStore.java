/*
 * Deprecated AttributeStore built from two other stores, offering get, set and remove by string
 * key plus getDefaults; as shown, the constructor and every method throw a RuntimeException when
 * called.
 */
package unnamed;

@Deprecated
public final class MergedAttributeStore implements AttributeStore {

  public MergedAttributeStore(AttributeStore first, AttributeStore second) { throw new RuntimeException("Stub!"); }

  @Override
  public Object getAttribute(String key) { throw new RuntimeException("Stub!"); }

  public AttributeStore getDefaults() { throw new RuntimeException("Stub!"); }

  @Override
  public Object removeAttribute(String key) { throw new RuntimeException("Stub!"); }

  @Override
  public void setAttribute(String key, Object value) { throw new RuntimeException("Stub!"); }
}
