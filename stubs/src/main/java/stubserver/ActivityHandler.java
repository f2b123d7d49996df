// Stand-in for the app server (a stub for tests and local runs): the fan event interfaces.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Events from /stubserver/data/activities.json, in list order.
 * getactivitylist: start (1-based), num, needtotal=1 -> {"result":0,"totalnum":N,"activitylist":[{activityid, title,
 * status, starttime, endtime, applynumber, views, activityurl, imageurl, largeimg}]}; activityurl is the forum
 * thread (with &tid=) of a thread event, else the event's page web/activity?id=N.
 * getactivityviews: activityid -> counts one view of that event, {"result":0}; an unknown id gives result 1.
 * The client of both is active's FansActiveFragment.
 */
public final class ActivityHandler implements ApiHandler, ThreadSource {
    static final String DATA = "/stubserver/data/activities.json";

    /** Raw data items (Maps as read from the file), in list order. */
    private final List<Map<String, Object>> activities = new ArrayList<Map<String, Object>>();

    @SuppressWarnings("unchecked")
    ActivityHandler() {
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        for (Object o : (List<Object>) root.get("activities")) {
            activities.add((Map<String, Object>) o);
        }
    }

    @Override
    public Object handle(Request r) {
        if ("getactivityviews".equals(r.iface())) {
            return countView(r.intParam("activityid", -1));
        }
        int start = Math.max(1, r.intParam("start", 1));
        int num = r.intParam("num", 10);
        if (num <= 0) {
            num = 10;
        }
        List<Object> page = new ArrayList<Object>();
        int total;
        synchronized (this) {
            total = activities.size();
            for (int k = start - 1; k < total && k < start - 1 + num; k++) {
                page.add(item(activities.get(k), r));
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", 0);
        if ("1".equals(r.param("needtotal"))) {
            m.put("totalnum", total);
        }
        m.put("activitylist", page);
        return m;
    }

    private synchronized Object countView(int id) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        Map<String, Object> a = find(id);
        if (a == null) {
            m.put("result", 1);
            m.put("msg", "no such activity");
            return m;
        }
        a.put("views", String.valueOf(Integer.parseInt(str(a.get("views"))) + 1));
        m.put("result", 0);
        return m;
    }

    /** The views of an event as the server counts them, or -1 when there is none. */
    public synchronized int views(int id) {
        Map<String, Object> a = find(id);
        return a == null ? -1 : Integer.parseInt(str(a.get("views")));
    }

    /** A small HTML page for the event with this id, or null when there is none. */
    public synchronized String page(int id) {
        Map<String, Object> a = find(id);
        if (a == null) {
            return null;
        }
        return PollHandler.document(a.get("title"), "<p>" + PollHandler.html(a.get("intro"))
                + "</p><p>Signed up: " + PollHandler.html(a.get("applynumber")) + "</p>");
    }

    private Map<String, Object> find(int id) {
        for (Map<String, Object> a : activities) {
            if (((Number) a.get("activityid")).intValue() == id) {
                return a;
            }
        }
        return null;
    }

    /** One list entry as the client reads it; URLs on this stub. */
    private static Map<String, Object> item(Map<String, Object> a, Request r) {
        Object id = a.get("activityid");
        int tid = ((Number) a.get("tid")).intValue();
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("activityid", id);
        m.put("title", str(a.get("title")));
        m.put("status", a.get("status"));
        m.put("starttime", str(a.get("starttime")));
        m.put("endtime", str(a.get("endtime")));
        m.put("applynumber", str(a.get("applynumber")));
        m.put("views", str(a.get("views")));
        m.put("activityurl", tid > 0 ? r.url("forum.php?mod=viewthread&tid=" + tid) : r.url("web/activity?id=" + id));
        m.put("imageurl", r.url("img/activity" + id + ".png"));
        m.put("largeimg", r.url("img/activity" + id + "_large.png"));
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** The events that are forum threads (tid above 0): the title, the intro as the text, by authorid, from the start. */
    @Override
    public synchronized List<Map<String, Object>> listedThreads() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : activities) {
            if (((Number) a.get("tid")).intValue() > 0) {
                Map<String, Object> t = new LinkedHashMap<String, Object>();
                t.put("tid", a.get("tid"));
                t.put("authorid", a.get("authorid"));
                t.put("subject", a.get("title"));
                t.put("dateline", a.get("starttime"));
                t.put("views", a.get("views"));
                list.add(ForumHandler.withPost(t, str(a.get("intro"))));
            }
        }
        return list;
    }
}
