// Stand-in for the app server (a stub for tests and local runs): the main app's sign-in interfaces.
package stubserver;

import java.util.Map;

/**
 * <ul>
 * <li>login (a JSON body {logintype, servicetoken}: servicetoken is the Base64 of a token that the account stand-in
 * handed out) -> {"result":0,"cookie":"a3ps_2132_auth=SID","uid","loginuid","siteID":1}; a token the account
 * service never issued -> {"result":1,"errorcode":1,"resultmsg"}.</li>
 * <li>checklogin -> {"result":0,"loginuid":uid}, loginuid 0 without a valid login cookie.</li>
 * </ul>
 * The web sign-in page of the main app is member.php (see {@link StubServer}).
 */
public final class AccountHandler implements ApiHandler {
    private final Forum forum;

    AccountHandler(Forum forum) {
        this.forum = forum;
    }

    @Override
    public Object handle(Request r) {
        synchronized (forum) {
            if ("login".equals(r.iface())) {
                return login(r);
            }
            Map<String, Object> me = forum.me(r);
            Map<String, Object> m = Forum.reply(0);
            m.put("loginuid", me == null ? 0 : Forum.num(me, "uid"));
            return m;
        }
    }

    private Map<String, Object> login(Request r) {
        String token = r.param("servicetoken");
        String name = token == null ? null : UserHandler.accountOfServiceToken(token);
        if (name == null) {
            Map<String, Object> m = Forum.reply(1);
            m.put("errorcode", 1);
            m.put("resultmsg", "The account token is not valid");
            return m;
        }
        String sid = forum.signIn(name);
        long uid = 0;
        for (Map<String, Object> u : forum.users) {
            if (name.equals(u.get("username"))) {
                uid = Forum.num(u, "uid");
            }
        }
        Map<String, Object> m = Forum.reply(0);
        m.put("cookie", Forum.COOKIE + "=" + sid);
        m.put("uid", uid);
        m.put("loginuid", String.valueOf(uid));
        m.put("siteID", 1);
        return m;
    }
}
