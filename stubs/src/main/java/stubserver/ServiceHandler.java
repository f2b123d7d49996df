// Stand-in for the app server (a stub for tests and local runs): small service interfaces of the main app.
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data from /stubserver/data/services.json.
 * getquickenternew -> {"result":0,"quickentertime","quickenterlist":[{id, type, urlpath, name, icon, pressicon,
 * hasfestival, festival_icon, festival_pressicon}]}.
 * upgradetotry -> {"result":0,"recommended_threads":[{tid, newthreadtype, subject, author, authorid, headimg, isvip,
 * dateline (seconds), fid, forumname, views, replies, sharetimes, likes, imgcount}]}.
 * gethonor -> {"result":0,"userstatus" (1 once agreed),"isalert","honorurl","message","downloadstatus","isdownload"}.
 * honor: type (insert, update) -> {"result":0,"resultmsg"} and the agreement recorded.
 * bindtoken: token (push token) -> {"result":0}, the token kept ({@link #tokens()}); {"result":1,"resultmsg"} for an
 * empty token.
 */
public final class ServiceHandler implements ApiHandler, ThreadSource {
    static final String DATA = "/stubserver/data/services.json";

    private final Map<String, Object> root;
    private boolean honorAgreed;
    private final Set<String> tokens = new HashSet<String>();

    @SuppressWarnings("unchecked")
    ServiceHandler() {
        root = (Map<String, Object>) Json.resource(DATA);
    }

    /** The push tokens the app has sent. */
    public synchronized Set<String> tokens() {
        return new HashSet<String>(tokens);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized Object handle(Request r) {
        String iface = r.iface();
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if ("getquickenternew".equals(iface)) {
            List<Object> list = new ArrayList<Object>();
            for (Object o : (List<Object>) root.get("quickenter")) {
                Map<String, Object> e = new LinkedHashMap<String, Object>((Map<String, Object>) o);
                e.put("icon", r.url("img/entry" + e.get("id") + ".png"));
                e.put("pressicon", r.url("img/entry" + e.get("id") + "_press.png"));
                boolean festival = Boolean.TRUE.equals(e.get("hasfestival"));
                e.put("hasfestival", festival);
                e.put("festival_icon", festival ? r.url("img/entry" + e.get("id") + "_festival.png") : "");
                e.put("festival_pressicon", festival ? r.url("img/entry" + e.get("id") + "_festival_press.png") : "");
                list.add(e);
            }
            m.put("result", 0);
            m.put("quickentertime", root.get("quickentertime"));
            m.put("quickenterlist", list);
            return m;
        }
        if ("upgradetotry".equals(iface)) {
            List<Object> list = new ArrayList<Object>();
            for (Object o : (List<Object>) root.get("upgradetotry")) {
                Map<String, Object> t = new LinkedHashMap<String, Object>((Map<String, Object>) o);
                t.put("newthreadtype", 0);
                t.put("headimg", r.url("img/avatar_" + t.get("author") + ".png"));
                t.put("isvip", false);
                t.put("sharetimes", 0);
                t.put("imgcount", 0);
                list.add(t);
            }
            m.put("result", 0);
            m.put("recommended_threads", list);
            return m;
        }
        if ("gethonor".equals(iface)) {
            Map<String, Object> h = (Map<String, Object>) root.get("honor");
            m.put("result", 0);
            m.put("userstatus", honorAgreed ? 1 : 0);
            m.put("isalert", h.get("isalert"));
            m.put("honorurl", r.url((String) h.get("honorurl")));
            m.put("message", h.get("message"));
            m.put("downloadstatus", 0);
            m.put("isdownload", 0);
            return m;
        }
        if ("honor".equals(iface)) {
            honorAgreed = true;
            m.put("result", 0);
            m.put("resultmsg", "You agreed to move to the club app");
            return m;
        }
        if ("bindtoken".equals(iface)) {
            String token = r.param("token");
            if (token == null || token.trim().isEmpty()) {
                m.put("result", 1);
                m.put("resultmsg", "No push token");
                return m;
            }
            tokens.add(token);
            m.put("result", 0);
            return m;
        }
        return Registry.unknown();
    }

    /** The upgrade-to-try threads, each with its subject as its text. */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> listedThreads() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Object o : (List<Object>) root.get("upgradetotry")) {
            Map<String, Object> t = new LinkedHashMap<String, Object>((Map<String, Object>) o);
            list.add(ForumHandler.withPost(t, String.valueOf(t.get("subject"))));
        }
        return list;
    }
}
