/*
 * Deprecated placeholder implementing C_a whose constructors and methods each throw a
 * RuntimeException with the message Stub!, so no call returns normally.
 */
package unnamed;

import java.util.List;

@Deprecated
public class LegacyCodecStub implements C_a {
    /**
     * Both constructors throw, so neither this class nor a subclass can be instantiated through
     * them.
     */
    public LegacyCodecStub(String[] datepatterns, boolean oneHeader) { throw new RuntimeException("Stub!"); }

    @Override
    public NamedValueNode W() { throw new RuntimeException("Stub!"); }

    @Override
    public List<Record> a(NamedValueNode headername, A_a buf) throws AuthException { throw new RuntimeException("Stub!"); }

    @Override
    public boolean b(Record origin, A_a names) { throw new RuntimeException("Stub!"); }

    @Override
    public int getVersion() { throw new RuntimeException("Stub!"); }

    @Override
    public List<NamedValueNode> i(List<Record> cookies) { throw new RuntimeException("Stub!"); }

    public LegacyCodecStub() { throw new RuntimeException("Stub!"); }

    @Override
    public void a(Record cookie, A_a origin) throws AuthException { throw new RuntimeException("Stub!"); }
}
