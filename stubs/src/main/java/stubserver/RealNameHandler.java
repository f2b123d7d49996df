// Stand-in for the app server (a stub for tests and local runs): the real-name check before posting.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * checkrealname (FansCommon.isRealName, asked before a member posts): {"result":0} when the signed-in member
 * ({@link Forum}) has passed the real-name check, {"result":10000,"accounturl":<base>web/realname} (the page where
 * it is passed) when not, {"result":2} when nobody is signed in. Members have passed it until a test says
 * otherwise ({@link #setPassed}).
 */
public final class RealNameHandler implements ApiHandler {
    static final int NOT_PASSED = 10000;

    private final Forum forum;
    private boolean passed = true;

    RealNameHandler(Forum forum) {
        this.forum = forum;
    }

    @Override
    public synchronized Object handle(Request r) {
        synchronized (forum) {
            if (forum.me(r) == null) {
                return Forum.reply(Forum.NOT_LOGGED_IN);
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", passed ? 0 : NOT_PASSED);
        if (!passed) {
            m.put("accounturl", r.url("web/realname"));
        }
        return m;
    }

    public synchronized void setPassed(boolean passed) {
        this.passed = passed;
    }
}
