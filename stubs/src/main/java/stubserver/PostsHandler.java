// Stand-in for the app server (a stub for tests and local runs): the main app's thread lists of a member.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The forum's threads ({@link ForumHandler}: those of forum.json, those posted, those opened) and the PK threads of /stubserver/data/mine.json
 * ("pkthreads"), as the main app's Mine screens list them; they need the login cookie (result 2 without it).
 * <ul>
 * <li>gethistorythread (JSON body {"tids":[...]}) -> {"result":0,"list":[thread rows]} in the order asked, unknown
 * tids left out.</li>
 * <li>mypostlist type=thread uid start num -> {"result":0,"mythreadlist":[thread rows]}, the member's threads.</li>
 * <li>mypostlist type=reply uid start num -> {"result":0,"mythreadlist":[thread rows with the pid and dateline of the
 * member's reply]}, the member's replies in threads (a thread's first post is its own text, not a reply).</li>
 * <li>mypklist uid num [dateline] -> {"result":0,"totalnum","list":[PK rows with join and joindateline]}, the PK
 * threads the member voted in, newest vote first, those before dateline when given.</li>
 * <li>adddebate (JSON body {tid, stand 1|2}) -> {"result":0,"join","affirmvotes","negavotes"}; 1 with resultmsg for
 * an ended debate or an unknown thread, and the earlier side when the member voted already.</li>
 * </ul>
 */
public final class PostsHandler implements ApiHandler, ThreadSource {
    private final Forum forum;
    /** The forum's threads, as they are now (set by the Registry). */
    ForumHandler forumThreads;
    private final List<Map<String, Object>> pk = new ArrayList<Map<String, Object>>();

    @SuppressWarnings("unchecked")
    PostsHandler(Forum forum) {
        this.forum = forum;
        Map<String, Object> m = (Map<String, Object>) Json.resource(MineHandler.DATA);
        for (Object o : (List<Object>) m.get("pkthreads")) {
            pk.add((Map<String, Object>) o);
        }
    }

    @Override
    public Object handle(Request r) {
        synchronized (forum) {
            Map<String, Object> me = forum.me(r);
            if (me == null) {
                return Forum.reply(Forum.NOT_LOGGED_IN);
            }
            long uid = Forum.num(me, "uid");
            String iface = r.iface();
            Map<String, Object> m = Forum.reply(0);
            if ("gethistorythread".equals(iface)) {
                List<Object> list = new ArrayList<Object>();
                for (String tid : String.valueOf(r.param("tids")).split("[^0-9]+")) {
                    Map<String, Object> row = tid.isEmpty() ? null : row(Long.parseLong(tid), uid, r);
                    if (row != null) {
                        list.add(row);
                    }
                }
                m.put("list", list);
            } else if ("mypostlist".equals(iface)) {
                long who = r.intParam("uid", (int) uid);
                List<Object> all = new ArrayList<Object>();
                if ("reply".equals(r.param("type"))) {
                    for (Map<String, Object> t : forumThreads()) {
                        List<?> posts = (List<?>) t.get("posts");
                        for (int i = 1; posts != null && i < posts.size(); i++) {
                            Map<String, Object> p = cast(posts.get(i));
                            if (Forum.num(p, "authorid") == who) {
                                Map<String, Object> row = row(Forum.num(t, "tid"), uid, r);
                                row.put("pid", p.get("pid"));
                                row.put("dateline", Forum.num(p, "dateline") * 1000);
                                all.add(row);
                            }
                        }
                    }
                    m.put("mythreadlist", Forum.page(all, r.intParam("start", 1), r.intParam("num", 20)));
                    return m;
                }
                for (Map<String, Object> t : forumThreads()) {
                    if (Forum.num(t, "authorid") == who) {
                        all.add(row(Forum.num(t, "tid"), uid, r));
                    }
                }
                for (Map<String, Object> t : pk) {
                    if (Forum.num(t, "authorid") == who) {
                        all.add(row(Forum.num(t, "tid"), uid, r));
                    }
                }
                m.put("mythreadlist", Forum.page(all, r.intParam("start", 1), r.intParam("num", 20)));
            } else if ("mypklist".equals(iface)) {
                return pkList(uid, r);
            } else if ("adddebate".equals(iface)) {
                return vote(uid, r);
            } else {
                return Registry.unknown();
            }
            return m;
        }
    }

    /** The list row of a thread (a PK thread with its debate and the member's side), or null. */
    private Map<String, Object> row(long tid, long uid, Request r) {
        Map<String, Object> t = pkThread(tid);
        if (t != null) {
            Map<String, Object> row = base(t, r);
            for (String k : new String[] {"title", "dateline", "fid", "fidname", "views", "allreplies",
                    "recommend_add", "sharetimes"}) {
                row.put(k, t.get(k));
            }
            Map<String, Object> debate = new LinkedHashMap<String, Object>(cast(t.get("debate")));
            Map<String, Object> joined = joined(t, uid);
            debate.put("join", joined == null ? 0 : Forum.num(joined, "stand"));
            row.put("debate", debate);
            row.putAll(debate);
            row.put("joindateline", joined == null ? 0 : joined.get("joindateline"));
            return row;
        }
        t = forumThreads.openThread((int) tid);
        if (t == null) {
            return null;
        }
        Map<String, Object> row = base(t, r);
        row.put("title", t.get("subject"));
        // the forum keeps epoch seconds; the Mine screens format milliseconds
        row.put("dateline", Forum.num(t, "dateline") * 1000);
        row.put("fid", t.get("fid"));
        row.put("views", t.get("views"));
        List<?> posts = (List<?>) t.get("posts");
        row.put("allreplies", posts == null ? 0 : Math.max(0, posts.size() - 1));
        // the member's page reads the count as "replies"
        row.put("replies", row.get("allreplies"));
        return row;
    }

    /** The PK thread tid, or null. */
    private Map<String, Object> pkThread(long tid) {
        for (Map<String, Object> t : pk) {
            if (Forum.num(t, "tid") == tid) {
                return t;
            }
        }
        return null;
    }

    /** The forum's threads, PK threads (listed from {@link #pk}) left out. */
    private List<Map<String, Object>> forumThreads() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : forumThreads.threads()) {
            if (pkThread(Forum.num(t, "tid")) == null) {
                list.add(t);
            }
        }
        return list;
    }

    private Map<String, Object> base(Map<String, Object> t, Request r) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        Map<String, Object> author = forum.user((int) Forum.num(t, "authorid"));
        row.put("tid", t.get("tid"));
        row.put("thread_uid", String.valueOf(Forum.num(t, "authorid")));
        row.put("username", author == null ? "" : author.get("nickname"));
        row.put("avatar", author == null ? "" : r.url((String) author.get("avatar")));
        row.put("groupname", author == null ? "" : author.get("groupname"));
        row.put("attitude", 0);
        row.put("displayorder", Forum.num(t, "displayorder"));
        return row;
    }

    private Map<String, Object> pkList(long uid, Request r) {
        long before = r.param("dateline") == null ? Long.MAX_VALUE : Long.parseLong(r.param("dateline").trim());
        List<Map<String, Object>> voted = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : pk) {
            Map<String, Object> joined = joined(t, uid);
            if (joined != null && Forum.num(joined, "joindateline") < before) {
                voted.add(row(Forum.num(t, "tid"), uid, r));
            }
        }
        java.util.Collections.sort(voted, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(Forum.num(b, "joindateline"), Forum.num(a, "joindateline"));
            }
        });
        Map<String, Object> m = Forum.reply(0);
        m.put("totalnum", voted.size());
        m.put("list", Forum.page(voted, 1, r.intParam("num", 20)));
        return m;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> vote(long uid, Request r) {
        Map<String, Object> thread = null;
        for (Map<String, Object> t : pk) {
            if (Forum.num(t, "tid") == r.intParam("tid", -1)) {
                thread = t;
            }
        }
        Map<String, Object> debate = thread == null ? null : cast(thread.get("debate"));
        if (debate == null || Forum.num(debate, "isend") == 1) {
            Map<String, Object> m = Forum.reply(1);
            m.put("resultmsg", debate == null ? "No such debate" : "This debate has ended");
            return m;
        }
        Map<String, Object> joined = joined(thread, uid);
        if (joined == null) {
            int stand = r.intParam("stand", 1) == 2 ? 2 : 1;
            joined = new LinkedHashMap<String, Object>();
            joined.put("uid", uid);
            joined.put("stand", stand);
            joined.put("joindateline", System.currentTimeMillis());
            ((List<Object>) thread.get("joined")).add(joined);
            String key = stand == 1 ? "affirmvotes" : "negavotes";
            debate.put(key, Forum.num(debate, key) + 1);
        }
        Map<String, Object> m = Forum.reply(0);
        m.put("join", Forum.num(joined, "stand"));
        m.put("affirmvotes", Forum.num(debate, "affirmvotes"));
        m.put("negavotes", Forum.num(debate, "negavotes"));
        return m;
    }

    /** The PK threads, each with its two points as its text. */
    @Override
    public List<Map<String, Object>> listedThreads() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : pk) {
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            for (String k : new String[] {"tid", "fid", "authorid", "views"}) {
                t.put(k, p.get(k));
            }
            t.put("subject", p.get("title"));
            t.put("dateline", Forum.num(p, "dateline") / 1000);
            Map<String, Object> debate = cast(p.get("debate"));
            list.add(ForumHandler.withPost(t, debate.get("affirmpoint") + " / " + debate.get("negapoint")));
        }
        return list;
    }

    private static Map<String, Object> joined(Map<String, Object> thread, long uid) {
        for (Object o : (List<?>) thread.get("joined")) {
            if (Forum.num(cast(o), "uid") == uid) {
                return cast(o);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }
}
