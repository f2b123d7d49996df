// Stand-in for the app server (a stub for tests and local runs): the poll interfaces.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Polls from /stubserver/data/polls.json plus polls added while running (newest first).
 * getpolllist: start (1-based), num, needtotal=1 -> {"result":0,"totalnum":N,"pollList":[{tid, subject, image,
 * starttime, endtime, voters, message, status, addr}]}; the client of it is fanspoll's FansPollFragment.
 */
public final class PollHandler implements ApiHandler {
    static final String DATA = "/stubserver/data/polls.json";

    /** Raw data items (Maps as read from the file), in list order. */
    private final List<Map<String, Object>> polls = new ArrayList<Map<String, Object>>();

    @SuppressWarnings("unchecked")
    PollHandler() {
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        for (Object o : (List<Object>) root.get("polls")) {
            polls.add((Map<String, Object>) o);
        }
    }

    @Override
    public Object handle(Request r) {
        int start = Math.max(1, r.intParam("start", 1));
        int num = r.intParam("num", 10);
        if (num <= 0) {
            num = 10;
        }
        List<Object> page = new ArrayList<Object>();
        int total;
        synchronized (this) {
            total = polls.size();
            for (int k = start - 1; k < total && k < start - 1 + num; k++) {
                page.add(item(polls.get(k), r));
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", 0);
        if ("1".equals(r.param("needtotal"))) {
            m.put("totalnum", total);
        }
        m.put("pollList", page);
        return m;
    }

    /** A small HTML page for the poll with this tid, or null when there is none. */
    public synchronized String page(int tid) {
        for (Map<String, Object> p : polls) {
            if (((Number) p.get("tid")).intValue() == tid) {
                return document(p.get("subject"), "<p>" + html(p.get("message")) + "</p><p>Voters: "
                        + html(p.get("voters")) + "</p>");
            }
        }
        return null;
    }

    /** One list entry as the client reads it: every field a string except tid; URLs on this stub. */
    private static Map<String, Object> item(Map<String, Object> p, Request r) {
        Object tid = p.get("tid");
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("tid", tid);
        m.put("subject", str(p.get("subject")));
        m.put("image", r.url(str(p.get("image"))));
        m.put("starttime", str(p.get("starttime")));
        m.put("endtime", str(p.get("endtime")));
        m.put("voters", str(p.get("voters")));
        m.put("message", str(p.get("message")));
        m.put("status", str(p.get("status")));
        m.put("addr", r.url("web/poll?id=" + tid));
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** A small HTML page: the title as its title and heading, then the body (HTML, its values escaped). */
    static String document(Object title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
                + html(title) + "</h1>" + body + "</body></html>";
    }

    static String html(Object o) {
        return str(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
