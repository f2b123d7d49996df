// Stand-in for the app server (a stub for tests and local runs): the forum's members and sign-in sessions,
// shared by the my-centre handlers, from /stubserver/data/mycentre.json.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Members (Maps as in the data file: uid, username, nickname, groupname, avatar, popularity, authority, money,
 * credits, signdays, signed) and the sessions of the login cookie {@link #COOKIE}. Also holds the rest of the
 * data file for the handlers ({@link #data}). Callers synchronize on this object.
 */
final class Forum {
    static final String DATA = "/stubserver/data/mycentre.json";
    /** The forum's login cookie; the parts check for it to tell whether the user is signed in. */
    static final String COOKIE = "a3ps_2132_auth";
    /** The reply result of a request without a valid login cookie. */
    static final int NOT_LOGGED_IN = 2;

    final Map<String, Object> data;
    final List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();

    @SuppressWarnings("unchecked")
    Forum() {
        data = (Map<String, Object>) Json.resource(DATA);
        for (Object o : (List<Object>) data.get("users")) {
            users.add((Map<String, Object>) o);
        }
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String name) {
        List<Map<String, Object>> l = (List<Map<String, Object>>) data.get(name);
        if (l == null) {
            l = new ArrayList<Map<String, Object>>();
            data.put(name, l);
        }
        return l;
    }

    Map<String, Object> user(int uid) {
        for (Map<String, Object> u : users) {
            if (num(u, "uid") == uid) {
                return u;
            }
        }
        return null;
    }

    /** The member signed in by the request's login cookie, or null. */
    Map<String, Object> me(Request r) {
        String sid = r.cookie(COOKIE);
        Integer uid = sid == null ? null : sessions.get(sid);
        return uid == null ? null : user(uid);
    }

    /** Opens a session for the member with this user name (a new member on first sign-in); returns its id. */
    String signIn(String username) {
        Map<String, Object> user = null;
        for (Map<String, Object> u : users) {
            if (username.equals(u.get("username"))) {
                user = u;
            }
        }
        if (user == null) {
            long max = 0;
            for (Map<String, Object> u : users) {
                max = Math.max(max, num(u, "uid"));
            }
            user = new LinkedHashMap<String, Object>();
            user.put("uid", max + 1);
            user.put("username", username);
            user.put("nickname", username);
            user.put("groupname", "Newcomer");
            user.put("avatar", "");
            user.put("popularity", 0);
            user.put("authority", 0);
            user.put("money", 0);
            user.put("credits", 0);
            user.put("signdays", 0);
            user.put("signed", 0);
            users.add(user);
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, (int) num(user, "uid"));
        return sid;
    }

    static long num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null ? 0 : Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The reply to a request that needs a member, without a valid login cookie (its message is shown as it is). */
    static Map<String, Object> notSignedIn() {
        Map<String, Object> m = reply(NOT_LOGGED_IN);
        m.put("resultmsg", "Please sign in first");
        return m;
    }

    static Map<String, Object> reply(int result) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", result);
        return m;
    }

    /** The records sorted newest (dateline) first; the list itself. */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(num(b, "dateline"), num(a, "dateline"));
            }
        });
        return list;
    }

    /** Items start..start+num-1 (1-based) of a list. */
    static List<Object> page(List<? extends Object> all, int start, int num) {
        List<Object> out = new ArrayList<Object>();
        for (int k = Math.max(1, start) - 1; k < all.size() && out.size() < num; k++) {
            out.add(all.get(k));
        }
        return out;
    }
}
