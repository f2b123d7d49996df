// Stand-in for the app server (a stub for tests and local runs): the member's lists of messages, reminders,
// posts, joined polls and favourites.
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists of mycentre.json whose entries belong to a member (field owner: "touid" for messages and reminders, 0 =
 * everyone; "uid" for posts and favourites; "joined" for polls). Items are sent as in the file, without the owner
 * field; texts starting with img/ or web/ become URLs on the stub. Paging: start (1-based), num.
 * <ul>
 * <li>mypm type=privatepm|announcepm -&gt; {"total":N,"list":[...]} (privatepm: the member's chats, see
 * {@link #chats}; dateline in the reader's unit, see {@link #inReadersUnit}); do=viewg mid=N -&gt; that message (marked read);
 * do=view touid -&gt; the chat with that member, newest first ({"total":N,"list":[{mid,msgfromid,msgtoid,message,
 * dateline}]}, the member's messages marked read)</li>
 * <li>sendpm touid message [sendimg width height] -&gt; result 0 (the message is added to "privatepm"); 41006 for an
 * unknown member or oneself, 41004 for an empty message</li>
 * <li>delpm deletepm_deluid=[uids] (the chats with them) | deletepm_gpmid=[mids] (announcements, hidden for the
 * member) -&gt; result 0</li>
 * <li>mynotice view=mypost type=T | view=system -&gt; {"total":N,"noticelist":[...]} (list "notices");
 * readnotification notificationid=a,b | postid=a,b&amp;pcommentid=c -&gt; result 0, those reminders read</li>
 * <li>myposts type=thread|reply [uid] -&gt; {"total":N,"mythreadlist":[...]} (list "posts"; dateline as for mypm)</li>
 * <li>mypoll filter=join [uid] -&gt; {"totalnum":N,"list":[...]} (list "polls")</li>
 * <li>getmyunreadnews -&gt; {"result":0,"comment","praise","at","system" (unread reminders of type post, praise, at,
 * system),"privatepm" (unread private messages),"newscount" (all of them)}</li>
 * <li>myfavorite type=forum|thread -&gt; {"total":N,"favoritelist":[...]}; delfavorite favid=a,b (list "favorites")</li>
 * </ul>
 */
public final class ListHandler implements ApiHandler, ThreadSource {
    static final int NO_SUCH_MESSAGE = 1;
    static final int EMPTY_MESSAGE = 41004;
    static final int BAD_TOUID = 41006;

    private final Forum forum;

    ListHandler(Forum forum) {
        this.forum = forum;
    }

    /** Unread entries ("new": 1) of a list addressed to the member. */
    static int unread(Forum forum, String list, int uid) {
        int n = 0;
        for (Map<String, Object> e : forum.list(list)) {
            if (Forum.num(e, "touid") == uid && Forum.num(e, "new") == 1) {
                n++;
            }
        }
        return n;
    }

    @Override
    public Object handle(Request r) {
        synchronized (forum) {
            Map<String, Object> me = forum.me(r);
            if (me == null) {
                return Forum.reply(Forum.NOT_LOGGED_IN);
            }
            int uid = (int) Forum.num(me, "uid");
            int who = r.intParam("uid", uid);
            String iface = r.iface();
            String type = r.param("type");
            if ("getmyunreadnews".equals(iface)) {
                return unreadNews(uid);
            }
            if ("mypm".equals(iface) && "viewg".equals(r.param("do"))) {
                return message(uid, r);
            } else if ("mypm".equals(iface) && "view".equals(r.param("do"))) {
                return page(r, "list", "total", chat(uid, r.intParam("touid", -1), r));
            } else if ("sendpm".equals(iface)) {
                return send(me, r);
            } else if ("delpm".equals(iface)) {
                return delete(uid, r);
            } else if ("mypm".equals(iface) && "privatepm".equals(type)) {
                return page(r, "list", "total", inReadersUnit(chats(uid, r), r));
            } else if ("mypm".equals(iface)) {
                return page(r, "list", "total", inReadersUnit(select("announcepm", "touid", uid, null, r), r));
            } else if ("readnotification".equals(iface)) {
                List<Long> ids = ids(r.param("notificationid"));
                ids.addAll(ids(r.param("postid")));
                ids.addAll(ids(r.param("pcommentid")));
                for (Map<String, Object> e : forum.list("notices")) {
                    if (Forum.num(e, "touid") == uid && ids.contains(Forum.num(e, "notificationid"))) {
                        e.put("new", 0);
                    }
                }
                return Forum.reply(0);
            } else if ("mynotice".equals(iface)) {
                return page(r, "noticelist", "total",
                        select("notices", "touid", uid, "system".equals(r.param("view")) ? "system" : type, r));
            } else if ("myposts".equals(iface)) {
                return page(r, "mythreadlist", "total", inReadersUnit(select("posts", "uid", who, type, r), r));
            } else if ("mypoll".equals(iface)) {
                return page(r, "list", "totalnum", select("polls", "joined", who, null, r));
            } else if ("delfavorite".equals(iface)) {
                String[] ids = String.valueOf(r.param("favid")).split(",");
                for (Iterator<Map<String, Object>> it = forum.list("favorites").iterator(); it.hasNext();) {
                    Map<String, Object> f = it.next();
                    for (String id : ids) {
                        if (Forum.num(f, "uid") == uid && String.valueOf(f.get("favid")).equals(id.trim())) {
                            it.remove();
                        }
                    }
                }
                return Forum.reply(0);
            }
            return page(r, "favoritelist", "total", select("favorites", "uid", uid, type, r));
        }
    }

    /** The entries of a list that belong to the member (and have the type, when one is given), for sending. */
    @SuppressWarnings("unchecked")
    private List<Object> select(String list, String owner, int uid, String type, Request r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> e : forum.list(list)) {
            Object o = e.get(owner);
            boolean mine = o instanceof List ? ((List<Object>) o).contains((long) uid)
                    : Forum.num(e, owner) == uid || ("touid".equals(owner) && Forum.num(e, owner) == 0);
            if (e.get("deletedby") instanceof List && ((List<Object>) e.get("deletedby")).contains((long) uid)) {
                mine = false;
            }
            if (mine && (type == null || type.equals(e.get("type")))) {
                out.add(send(e, owner, r));
            }
        }
        return out;
    }

    private static Map<String, Object> send(Map<String, Object> e, String owner, Request r) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> f : e.entrySet()) {
            Object v = f.getValue();
            if (v instanceof String && (((String) v).startsWith("img/") || ((String) v).startsWith("web/"))) {
                v = r.url((String) v);
            }
            if (!f.getKey().equals(owner)) {
                item.put(f.getKey(), v);
            }
        }
        return item;
    }

    private static Map<String, Object> page(Request r, String listName, String totalName, List<Object> all) {
        Map<String, Object> m = Forum.reply(0);
        m.put(totalName, all.size());
        m.put(listName, Forum.page(all, r.intParam("start", 1), r.intParam("num", 20)));
        return m;
    }

    /**
     * The member's chats, newest first: each the newest message between her and another member, sent or received,
     * naming the other in msgfromid, msgfrom, msgtoid, tousername and avaterurl (the list shows msgfrom; the chat opens
     * with msgtoid).
     */
    private List<Object> chats(int uid, Request r) {
        Map<Long, Map<String, Object>> newest = new LinkedHashMap<Long, Map<String, Object>>();
        for (Map<String, Object> e : forum.list("privatepm")) {
            long from = Forum.num(e, "msgfromid");
            long other = from == uid ? Forum.num(e, "msgtoid") : from;
            Map<String, Object> seen = newest.get(other);
            if ((from == uid || Forum.num(e, "msgtoid") == uid)
                    && (seen == null || Forum.num(e, "dateline") > Forum.num(seen, "dateline"))) {
                newest.put(other, e);
            }
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>(newest.values());
        Forum.newestFirst(found);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> e : found) {
            long from = Forum.num(e, "msgfromid");
            long other = from == uid ? Forum.num(e, "msgtoid") : from;
            Map<String, Object> user = forum.user((int) other);
            Map<String, Object> row = send(e, "touid", r);
            row.put("msgfromid", other);
            row.put("msgfrom", user.get("nickname"));
            row.put("msgtoid", other);
            row.put("tousername", user.get("nickname"));
            row.put("avaterurl", r.url((String) user.get("avatar")));
            out.add(row);
        }
        return out;
    }

    /**
     * The rows with dateline in the unit of their reader: the main app's lists (asked without the plugins' "ver")
     * read seconds, the plugins' (008) milliseconds, as mycentre.json keeps them.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> inReadersUnit(List<Object> rows, Request r) {
        if (r.param("ver") == null) {
            for (Object o : rows) {
                ((Map<String, Object>) o).put("dateline", Forum.num((Map<String, Object>) o, "dateline") / 1000);
            }
        }
        return rows;
    }

    /** The private messages between the member and another, newest first; the other's become read. */
    private List<Object> chat(int uid, int other, Request r) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> e : forum.list("privatepm")) {
            long from = Forum.num(e, "msgfromid");
            long to = Forum.num(e, "msgtoid");
            if ((from == uid && to == other) || (from == other && to == uid)) {
                if (to == uid) {
                    e.put("new", 0);
                }
                found.add(e);
            }
        }
        Forum.newestFirst(found);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> e : found) {
            out.add(send(e, "touid", r));
        }
        return out;
    }

    private Map<String, Object> send(Map<String, Object> me, Request r) {
        int uid = (int) Forum.num(me, "uid");
        int to = r.intParam("touid", -1);
        Map<String, Object> other = forum.user(to);
        if (other == null || to == uid) {
            return Forum.reply(BAD_TOUID);
        }
        String text = r.param("message");
        if (text == null || text.trim().isEmpty()) {
            return Forum.reply(EMPTY_MESSAGE);
        }
        long mid = 0;
        for (Map<String, Object> e : forum.list("privatepm")) {
            mid = Math.max(mid, Forum.num(e, "mid"));
        }
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("touid", to);
        e.put("mid", mid + 1);
        e.put("msgfromid", uid);
        e.put("msgfrom", me.get("nickname"));
        e.put("msgtoid", to);
        e.put("tousername", other.get("nickname"));
        e.put("title", text);
        e.put("message", "1".equals(r.param("sendimg")) ? "[img]" + text + "[/img]" : text);
        e.put("dateline", System.currentTimeMillis());
        e.put("avaterurl", me.get("avatar"));
        e.put("forward", 0);
        e.put("status", 0);
        e.put("new", 1);
        forum.list("privatepm").add(0, e);
        return Forum.reply(0);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> delete(int uid, Request r) {
        List<Long> uids = ids(r.param("deletepm_deluid"));
        for (Iterator<Map<String, Object>> it = forum.list("privatepm").iterator(); it.hasNext();) {
            Map<String, Object> e = it.next();
            long from = Forum.num(e, "msgfromid");
            long to = Forum.num(e, "msgtoid");
            if ((to == uid && uids.contains(from)) || (from == uid && uids.contains(to))) {
                it.remove();
            }
        }
        List<Long> mids = ids(r.param("deletepm_gpmid"));
        for (Map<String, Object> e : forum.list("announcepm")) {
            if (mids.contains(Forum.num(e, "mid"))) {
                if (!(e.get("deletedby") instanceof List)) {
                    e.put("deletedby", new ArrayList<Object>());
                }
                ((List<Object>) e.get("deletedby")).add((long) uid);
            }
        }
        return Forum.reply(0);
    }

    /** The numbers in a parameter such as "[3, 5]" or "3,5". */
    private static List<Long> ids(String param) {
        List<Long> out = new ArrayList<Long>();
        if (param != null) {
            for (String part : param.split("[^0-9]+")) {
                if (!part.isEmpty()) {
                    out.add(Long.parseLong(part));
                }
            }
        }
        return out;
    }

    private Map<String, Object> message(int uid, Request r) {
        for (String list : new String[] {"announcepm", "privatepm"}) {
            for (Map<String, Object> e : forum.list(list)) {
                long to = Forum.num(e, "touid");
                if (String.valueOf(e.get("mid")).equals(r.param("mid")) && (to == uid || to == 0)) {
                    e.put("new", 0);
                    Map<String, Object> m = Forum.reply(0);
                    m.putAll(send(e, "touid", r));
                    return m;
                }
            }
        }
        return Forum.reply(NO_SUCH_MESSAGE);
    }

    /** The members' threads that "posts" lists (favourites and reminders name them too), their titles as their texts. */
    @Override
    public List<Map<String, Object>> listedThreads() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> e : forum.list("posts")) {
            if ("thread".equals(e.get("type"))) {
                Map<String, Object> t = new LinkedHashMap<String, Object>();
                t.put("tid", e.get("tid"));
                t.put("authorid", e.get("uid"));
                t.put("subject", e.get("title"));
                t.put("dateline", Forum.num(e, "dateline") / 1000);
                list.add(ForumHandler.withPost(t, String.valueOf(e.get("title"))));
            }
        }
        return list;
    }

    private Map<String, Object> unreadNews(int uid) {
        Map<String, Object> m = Forum.reply(0);
        String[][] kinds = {{"comment", "post"}, {"praise", "praise"}, {"at", "at"}, {"system", "system"}};
        int all = unread(forum, "privatepm", uid);
        for (String[] kind : kinds) {
            int n = 0;
            for (Map<String, Object> e : forum.list("notices")) {
                if (Forum.num(e, "touid") == uid && Forum.num(e, "new") == 1 && kind[1].equals(e.get("type"))) {
                    n++;
                }
            }
            m.put(kind[0], n);
            all += n;
        }
        m.put("privatepm", unread(forum, "privatepm", uid));
        m.put("newscount", all);
        return m;
    }
}
