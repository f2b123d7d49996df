// Stand-in for the app server (a stub for tests and local runs): friends, friend requests and follows.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * "friends" (uid, fuid: both ways), "requests" (uid asks fuid, with note and dateline, newest first) and
 * "follows" (uid follows fuid) of mycentre.json, for the signed-in member.
 * <ul>
 * <li>getfollowlist: page (1-based), length, type=follower (who follows) or another type (whom one follows), uid
 * (another member's, empty when that member hides them) -&gt; {"followshow","list":[{uid, username, avatar,
 * isfollow, mutual}]}; dellfollow: uid=a,b,...</li>
 * <li>getMyRequestFriends -&gt; {"list":[{fuid, fname, avatar, note, dateline}]}</li>
 * <li>acceptfriend op=add fuid -&gt; result 1 when the request was accepted, 0 when there was none</li>
 * <li>addfriend uid -&gt; 6210 request sent, 6209 already asked or already friends, 6211 the other one asked
 * first (accept it), 6203 not allowed (oneself, unknown member)</li>
 * <li>searchFriends srchtxt, start (0-based), num -&gt; {"list":[{uid, username, avaterurl, isfriend}]} with
 * isfriend 0 no, 1 friend, 0xFFF2 asked by me, 0xFFF3 asking me</li>
 * </ul>
 */
public final class FriendHandler implements ApiHandler {
    static final int REQUEST_SENT = 6210;
    static final int ALREADY_ASKED = 6209;
    static final int ASKED_BY_OTHER = 6211;
    static final int NO_RIGHTS = 6203;

    private final Forum forum;

    FriendHandler(Forum forum) {
        this.forum = forum;
    }

    static boolean areFriends(Forum forum, int a, int b) {
        return find(forum.list("friends"), a, b) != null || find(forum.list("friends"), b, a) != null;
    }

    static boolean follows(Forum forum, long uid, long fuid) {
        return find(forum.list("follows"), uid, fuid) != null;
    }

    /** How many members follow this one. */
    static int followers(Forum forum, long uid) {
        int n = 0;
        for (Map<String, Object> f : forum.list("follows")) {
            if (Forum.num(f, "fuid") == uid) {
                n++;
            }
        }
        return n;
    }

    /** How many members this one follows. */
    static int following(Forum forum, long uid) {
        int n = 0;
        for (Map<String, Object> f : forum.list("follows")) {
            if (Forum.num(f, "uid") == uid) {
                n++;
            }
        }
        return n;
    }

    /** The requests made to this member, newest first. */
    static List<Map<String, Object>> requestsTo(Forum forum, int uid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> q : forum.list("requests")) {
            if (Forum.num(q, "fuid") == uid) {
                out.add(q);
            }
        }
        return out;
    }

    private static Map<String, Object> find(List<Map<String, Object>> pairs, long uid, long fuid) {
        for (Map<String, Object> p : pairs) {
            if (Forum.num(p, "uid") == uid && Forum.num(p, "fuid") == fuid) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, Object> pair(long uid, long fuid) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("uid", uid);
        p.put("fuid", fuid);
        return p;
    }

    @Override
    public Object handle(Request r) {
        synchronized (forum) {
            Map<String, Object> me = forum.me(r);
            if (me == null) {
                return Forum.reply(Forum.NOT_LOGGED_IN);
            }
            int uid = (int) Forum.num(me, "uid");
            String iface = r.iface();
            if ("getfollowlist".equals(iface)) {
                return follows(uid, r);
            } else if ("dellfollow".equals(iface)) {
                for (String f : String.valueOf(r.param("uid")).split(",")) {
                    forum.list("follows").remove(find(forum.list("follows"), uid, parse(f)));
                }
                return Forum.reply(0);
            } else if ("getMyRequestFriends".equals(iface)) {
                return requests(uid, r);
            } else if ("acceptfriend".equals(iface)) {
                Map<String, Object> q = find(forum.list("requests"), r.intParam("fuid", -1), uid);
                if (q == null) {
                    return Forum.reply(0);
                }
                forum.list("requests").remove(q);
                forum.list("friends").add(pair(uid, Forum.num(q, "uid")));
                return Forum.reply(1);
            } else if ("addfriend".equals(iface)) {
                return add(uid, r.intParam("uid", -1), r);
            }
            return search(uid, r);
        }
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Map<String, Object> follows(int uid, Request r) {
        // type=follower: who follows the member; otherwise whom the member follows. uid: another member's lists,
        // which that member's follow privacy (followshow 1) hides.
        int who = r.intParam("uid", uid);
        Map<String, Object> whose = forum.user(who);
        boolean followers = "follower".equals(r.param("type"));
        List<Object> all = new ArrayList<Object>();
        boolean hidden = who != uid && whose != null && Forum.num(whose, "followshow") != 0;
        for (Map<String, Object> f : hidden ? new ArrayList<Map<String, Object>>() : forum.list("follows")) {
            long other = followers ? (Forum.num(f, "fuid") == who ? Forum.num(f, "uid") : -1)
                    : (Forum.num(f, "uid") == who ? Forum.num(f, "fuid") : -1);
            Map<String, Object> u = other < 0 ? null : forum.user((int) other);
            if (u != null) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("uid", u.get("uid"));
                item.put("username", u.get("nickname"));
                item.put("avatar", r.url((String) u.get("avatar")));
                item.put("isfollow", follows(forum, uid, other) ? 1 : 0);
                item.put("mutual", follows(forum, uid, other) && follows(forum, other, uid) ? 1 : 0);
                all.add(item);
            }
        }
        int length = r.intParam("length", 20);
        Map<String, Object> m = Forum.reply(0);
        m.put("followshow", whose == null ? 0 : Forum.num(whose, "followshow"));
        m.put("list", Forum.page(all, (r.intParam("page", 1) - 1) * length + 1, length));
        return m;
    }

    private Map<String, Object> requests(int uid, Request r) {
        List<Object> all = new ArrayList<Object>();
        for (Map<String, Object> q : requestsTo(forum, uid)) {
            Map<String, Object> from = forum.user((int) Forum.num(q, "uid"));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("fuid", q.get("uid"));
            item.put("fname", from == null ? "" : from.get("nickname"));
            item.put("avatar", from == null ? "" : r.url((String) from.get("avatar")));
            item.put("note", q.get("note"));
            item.put("dateline", q.get("dateline"));
            all.add(item);
        }
        Map<String, Object> m = Forum.reply(0);
        m.put("list", all);
        return m;
    }

    private Map<String, Object> add(int uid, int other, Request r) {
        if (other == uid || forum.user(other) == null) {
            return Forum.reply(NO_RIGHTS);
        }
        if (areFriends(forum, uid, other) || find(forum.list("requests"), uid, other) != null) {
            return Forum.reply(ALREADY_ASKED);
        }
        if (find(forum.list("requests"), other, uid) != null) {
            return Forum.reply(ASKED_BY_OTHER);
        }
        Map<String, Object> q = pair(uid, other);
        q.put("note", "");
        q.put("dateline", System.currentTimeMillis());
        forum.list("requests").add(0, q);
        return Forum.reply(REQUEST_SENT);
    }

    private Map<String, Object> search(int uid, Request r) {
        String key = r.param("srchtxt") == null ? "" : r.param("srchtxt").toLowerCase(Locale.ROOT);
        List<Object> all = new ArrayList<Object>();
        for (Map<String, Object> u : forum.users) {
            int other = (int) Forum.num(u, "uid");
            String name = String.valueOf(u.get("nickname"));
            if (other == uid || key.isEmpty() || !name.toLowerCase(Locale.ROOT).contains(key)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("uid", other);
            item.put("username", name);
            item.put("avaterurl", r.url((String) u.get("avatar")));
            item.put("isfriend", areFriends(forum, uid, other) ? 1
                    : find(forum.list("requests"), uid, other) != null ? 0xFFF2
                    : find(forum.list("requests"), other, uid) != null ? 0xFFF3 : 0);
            all.add(item);
        }
        Map<String, Object> m = Forum.reply(0);
        m.put("list", Forum.page(all, r.intParam("start", 0) + 1, r.intParam("num", 10)));
        return m;
    }
}
