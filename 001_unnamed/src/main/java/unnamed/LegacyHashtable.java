/*
 * Hashtable subclass whose constructor and every overridden member throw
 * RuntimeException("Stub!"). Because construction itself throws, no instance can ever exist, so
 * the overrides and the inherited Hashtable methods are never reached at runtime; the class only
 * supplies a type name. It is final and raw-typed.
 */
package unnamed;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Stub class; every member throws.
 */
@Deprecated
public final class LegacyHashtable extends Hashtable {

    /**
     * Any new LegacyHashtable() fails here before the Hashtable state is usable, so code can refer
     * to the type but never hold an instance.
     */
    public LegacyHashtable() { throw new RuntimeException("Stub!"); }

    @Override
    public boolean isEmpty() { throw new RuntimeException("Stub!"); }

    @Override
    public int size() { throw new RuntimeException("Stub!"); }

    @Override
    public Collection values() { throw new RuntimeException("Stub!"); }

    @Override
    public Set keySet() { throw new RuntimeException("Stub!"); }

    @Override
    public Set entrySet() { throw new RuntimeException("Stub!"); }

    @Override
    public Enumeration elements() { throw new RuntimeException("Stub!"); }

    @Override
    public Enumeration keys() { throw new RuntimeException("Stub!"); }

    @Override
    public Object get(Object key) { throw new RuntimeException("Stub!"); }

    @Override
    public boolean containsKey(Object key) { throw new RuntimeException("Stub!"); }

    @Override
    public Object put(Object key, Object value) { throw new RuntimeException("Stub!"); }

    @Override
    public Object remove(Object key) { throw new RuntimeException("Stub!"); }

    @Override
    public void putAll(Map map) { throw new RuntimeException("Stub!"); }

    @Override
    public String toString() { throw new RuntimeException("Stub!"); }

    @Override
    public void rehash() { throw new RuntimeException("Stub!"); }
}
