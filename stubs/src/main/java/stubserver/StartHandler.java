// Stand-in for the app server (a stub for tests and local runs): what the main app's home screen asks at its start.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <ul>
 * <li>getprivacyversion -> {"code":0,"content":{"version":N}} (the current privacy statement, {@link #VERSION}).</li>
 * <li>getuserprivacy -> {"code":0,"content":{"userPrivacyAcceptState":0}} (accepted; 1 after updateprivacy
 * accept=0); updateprivacy (accept, version) -> {"code":0}.</li>
 * <li>getlotterybg -> {"result":0,"background":""} (no lottery background).</li>
 * </ul>
 */
public final class StartHandler implements ApiHandler {
    public static final int VERSION = 3;
    /** The user's last answer (updateprivacy accept=1 or 0): getuserprivacy gives 0 while accepted, else 1. */
    private volatile boolean accepted = true;

    @Override
    public Object handle(Request r) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        Map<String, Object> content = new LinkedHashMap<String, Object>();
        if ("getlotterybg".equals(r.iface())) {
            m.put("result", 0);
            m.put("background", "");
            return m;
        }
        m.put("code", 0);
        m.put("describe", "ok");
        if ("getprivacyversion".equals(r.iface())) {
            content.put("version", VERSION);
        }
        if ("updateprivacy".equals(r.iface())) {
            accepted = r.intParam("accept", 0) == 1;
        } else if ("getuserprivacy".equals(r.iface())) {
            content.put("userPrivacyAcceptState", accepted ? 0 : 1);
        }
        m.put("content", content);
        return m;
    }
}
