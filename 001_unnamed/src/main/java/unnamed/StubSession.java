/*
 * Construction always fails: super(null) runs, then throw null raises a NullPointerException. Each
 * setter, if reached, throws RuntimeException with the message Stub!.
 */
package unnamed;

import java.net.InetAddress;

/**
 * 存根类。
 */
@Deprecated
public class StubSession extends ParamsHolder {

    public StubSession(ParameterBag params) {
        super(null);
        throw null;
    }

    public void setLocalAddress(InetAddress localAddress) {
        throw new RuntimeException("Stub!");
    }

    public void setHandler(TargetHost handler) {
        throw new RuntimeException("Stub!");
    }

    public void setFilter(HttpRoute filter) {
        throw new RuntimeException("Stub!");
    }
}
