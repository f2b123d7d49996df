// Stand-in for the app server (a stub for tests and local runs): the forum interfaces of the forum plugin (part 003).
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The forum from /stubserver/data/forum.json plus what clients post while it runs. A request is signed
 * in when it carries the cookie a3ps_2132_auth with a user's token; interfaces that need a user answer
 * {"result":2} (not logged in) otherwise. The parameters come from the query, a url-encoded body, or a
 * JSON object body (the forum client posts its parameters as JSON).
 * <ul>
 * <li>getforumall -> {"result":0,"handphotofid":N,"group":[{fid,name,displayorder,status:1,
 * forum:[{fid,fup,name,displayorder,status:1,threadclass:[{typeid,fid,name}],sub:[{fid,fup,name,...}]}]}]}</li>
 * <li>getforum (the forum home's hot plates) -> {"result":0,"forum_recmmend":[{fid,type,todayposts,icon:{}}]}</li>
 * <li>myfavorite type=forum|thread, start, num -> {"result":0,"favoritelist":[{favid,id,title,dateline,todayposts}]}</li>
 * <li>favorite type, id -> {"result":0,"favid":N}, 3203 with the favid when it is there already;
 * delfavorite favid -> {"result":0}</li>
 * <li>getforumdisplay: a plate's threads, see {@link #threadList}</li>
 * </ul>
 */
public final class ForumHandler implements ApiHandler {
    static final String DATA = "/stubserver/data/forum.json";
    static final String AUTH_COOKIE = "a3ps_2132_auth";

    private final List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> favorites = new ArrayList<Map<String, Object>>();
    /** Threads, each with its posts (the first one is the thread's own text), newest last. */
    private final List<Map<String, Object>> threads = new ArrayList<Map<String, Object>>();
    private final int handPhotoFid;
    private int nextFavId = 1;

    @SuppressWarnings("unchecked")
    ForumHandler() {
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        users.addAll((List<Map<String, Object>>) (List<?>) root.get("users"));
        groups.addAll((List<Map<String, Object>>) (List<?>) root.get("groups"));
        hot.addAll((List<Map<String, Object>>) (List<?>) root.get("hot"));
        for (Object o : (List<Object>) root.get("favorites")) {
            Map<String, Object> f = new LinkedHashMap<String, Object>((Map<String, Object>) o);
            f.put("favid", nextFavId++);
            f.put("dateline", 1718000000L);
            favorites.add(f);
        }
        handPhotoFid = ((Number) root.get("handphotofid")).intValue();
        for (Object o : (List<Object>) root.get("threads")) {
            Map<String, Object> t = new LinkedHashMap<String, Object>((Map<String, Object>) o);
            List<Object> posts = new ArrayList<Object>();
            for (Object p : (List<Object>) t.get("posts")) {
                posts.add(new LinkedHashMap<String, Object>((Map<String, Object>) p));
            }
            t.put("posts", posts);
            threads.add(t);
        }
    }

    @Override
    public Object handle(Request r) {
        Params p = new Params(r);
        String iface = r.iface();
        synchronized (this) {
            if ("getforumall".equals(iface)) {
                return allPlates();
            } else if ("getforum".equals(iface)) {
                return hotPlates();
            } else if ("getforumdisplay".equals(iface)) {
                return threadList(p, user(r));
            }
            Map<String, Object> user = user(r);
            if (user == null) {
                return result(2);
            }
            int uid = num(user.get("uid"));
            if ("myfavorite".equals(iface)) {
                return myFavorites(uid, p);
            } else if ("favorite".equals(iface)) {
                return addFavorite(uid, p);
            } else if ("delfavorite".equals(iface)) {
                return deleteFavorite(uid, p.intParam("favid", 0));
            }
        }
        return Registry.unknown();
    }

    /** The signed-in user of the request, or null. */
    Map<String, Object> user(Request r) {
        String token = r.cookie(AUTH_COOKIE);
        for (Map<String, Object> u : users) {
            if (u.get("token").equals(token)) {
                return u;
            }
        }
        return null;
    }

    private Map<String, Object> allPlates() {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> g : groups) {
            Map<String, Object> group = plate(g, 0, "group");
            List<Object> forums = new ArrayList<Object>();
            for (Map<String, Object> f : list(g.get("forums"))) {
                Map<String, Object> forum = plate(f, num(g.get("fid")), "forum");
                forum.put("threadclass", threadClasses(f));
                List<Object> subs = new ArrayList<Object>();
                for (Map<String, Object> s : list(f.get("subs"))) {
                    subs.add(plate(s, num(f.get("fid")), "sub"));
                }
                forum.put("sub", subs);
                forums.add(forum);
            }
            group.put("forum", forums);
            out.add(group);
        }
        Map<String, Object> m = result(0);
        m.put("handphotofid", handPhotoFid);
        m.put("group", out);
        return m;
    }

    private static Map<String, Object> plate(Map<String, Object> data, int parent, String type) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("fid", data.get("fid"));
        m.put("fup", parent);
        m.put("type", type);
        m.put("name", data.get("name"));
        m.put("displayorder", data.get("displayorder"));
        m.put("status", 1);
        return m;
    }

    private static List<Object> threadClasses(Map<String, Object> forum) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : list(forum.get("threadclass"))) {
            Map<String, Object> m = new LinkedHashMap<String, Object>(c);
            m.put("fid", forum.get("fid"));
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> hotPlates() {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> h : hot) {
            Map<String, Object> m = new LinkedHashMap<String, Object>(h);
            m.put("todayposts", 0);
            out.add(m);
        }
        Map<String, Object> m = result(0);
        m.put("forum_recmmend", out);
        return m;
    }

    /** The name of a plate of any level, or null. */
    String plateName(int fid) {
        for (Map<String, Object> g : groups) {
            for (Map<String, Object> f : list(g.get("forums"))) {
                if (num(f.get("fid")) == fid) {
                    return (String) f.get("name");
                }
                for (Map<String, Object> s : list(f.get("subs"))) {
                    if (num(s.get("fid")) == fid) {
                        return (String) s.get("name");
                    }
                }
            }
        }
        return null;
    }

    private Map<String, Object> myFavorites(int uid, Params p) {
        String type = p.param("type") == null ? "forum" : p.param("type");
        int start = Math.max(1, p.intParam("start", 1));
        int n = p.intParam("num", 20);
        List<Object> out = new ArrayList<Object>();
        int k = 0;
        for (Map<String, Object> f : favorites) {
            if (num(f.get("uid")) == uid && type.equals(f.get("type"))) {
                k++;
                if (k >= start && out.size() < n) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("favid", f.get("favid"));
                    m.put("id", f.get("id"));
                    m.put("title", "forum".equals(type) ? plateName(num(f.get("id"))) : f.get("title"));
                    m.put("dateline", f.get("dateline"));
                    m.put("todayposts", 0);
                    out.add(m);
                }
            }
        }
        Map<String, Object> m = result(0);
        m.put("favoritelist", out);
        return m;
    }

    private Map<String, Object> addFavorite(int uid, Params p) {
        String type = p.param("type");
        int id = p.intParam("id", 0);
        if (type == null || id <= 0) {
            return result(1);
        }
        for (Map<String, Object> f : favorites) {
            if (num(f.get("uid")) == uid && type.equals(f.get("type")) && num(f.get("id")) == id) {
                Map<String, Object> m = result(3203);
                m.put("favid", f.get("favid"));
                return m;
            }
        }
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("uid", uid);
        f.put("type", type);
        f.put("id", id);
        f.put("favid", nextFavId++);
        f.put("dateline", System.currentTimeMillis() / 1000);
        favorites.add(f);
        Map<String, Object> m = result(0);
        m.put("favid", f.get("favid"));
        return m;
    }

    private Map<String, Object> deleteFavorite(int uid, int favId) {
        for (Iterator<Map<String, Object>> it = favorites.iterator(); it.hasNext(); ) {
            Map<String, Object> f = it.next();
            if (num(f.get("uid")) == uid && num(f.get("favid")) == favId) {
                it.remove();
                return result(0);
            }
        }
        return result(4902);
    }

    /**
     * getforumdisplay fid, typeid (0 = all), begin (1-based), length (0 = none, the favourite state
     * only), orderby (lastpost, dateline, replies; none = sticky first, then by last post) ->
     * {"result":0,"favid","isfavorite","threads","threadlist":[{tid,fid,typeid,subject,message,
     * author,authorid,avatar,dateline,lastpost,replies,views,displayorder,digest,attachimg}]}; 3323
     * for a plate that does not exist.
     */
    private Map<String, Object> threadList(Params p, Map<String, Object> user) {
        final int fid = p.intParam("fid", 0);
        if (plateName(fid) == null) {
            return result(3323);
        }
        int typeId = p.intParam("typeid", 0);
        final String order = p.param("orderby") == null ? "" : p.param("orderby");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : threads) {
            if (num(t.get("fid")) == fid && (typeId <= 0 || num(t.get("typeid")) == typeId)) {
                list.add(t);
            }
        }
        java.util.Collections.sort(list, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                if (order.isEmpty()) {
                    int stick = num(b.get("displayorder")) - num(a.get("displayorder"));
                    if (stick != 0) {
                        return stick;
                    }
                }
                if ("replies".equals(order)) {
                    return posts(b).size() - posts(a).size();
                } else if ("dateline".equals(order)) {
                    return Long.compare(num(b.get("dateline")), num(a.get("dateline")));
                }
                return Long.compare(lastPost(b), lastPost(a));
            }
        });
        int begin = Math.max(1, p.intParam("begin", 1));
        int length = p.intParam("length", 20);
        List<Object> page = new ArrayList<Object>();
        for (int k = begin - 1; k < list.size() && k < begin - 1 + length; k++) {
            page.add(threadItem(list.get(k)));
        }
        Map<String, Object> m = result(0);
        int favId = 0;
        if (user != null) {
            for (Map<String, Object> f : favorites) {
                if (num(f.get("uid")) == num(user.get("uid")) && "forum".equals(f.get("type"))
                        && num(f.get("id")) == fid) {
                    favId = num(f.get("favid"));
                }
            }
        }
        m.put("favid", favId);
        m.put("isfavorite", favId > 0);
        m.put("threads", list.size());
        m.put("threadlist", page);
        return m;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> posts(Map<String, Object> thread) {
        return (List<Map<String, Object>>) thread.get("posts");
    }

    private static long lastPost(Map<String, Object> thread) {
        List<Map<String, Object>> posts = posts(thread);
        return ((Number) posts.get(posts.size() - 1).get("dateline")).longValue();
    }

    private Map<String, Object> userById(int uid) {
        for (Map<String, Object> u : users) {
            if (num(u.get("uid")) == uid) {
                return u;
            }
        }
        return null;
    }

    /** The pictures ([img=w,h]url[/img]) of a text, as attachimg entries with urls on this server. */
    private static List<Object> pictures(String text) {
        List<Object> out = new ArrayList<Object>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[img(=\\d+,\\d+)?\\]([^\\[]*)\\[/img\\]").matcher(text);
        while (m.find()) {
            Map<String, Object> pic = new LinkedHashMap<String, Object>();
            pic.put("thumb", m.group(2));
            pic.put("attachment", m.group(2));
            pic.put("aid", 0);
            out.add(pic);
        }
        return out;
    }

    private Map<String, Object> threadItem(Map<String, Object> t) {
        Map<String, Object> first = posts(t).get(0);
        Map<String, Object> author = userById(num(t.get("authorid")));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("tid", t.get("tid"));
        m.put("fid", t.get("fid"));
        m.put("typeid", t.get("typeid"));
        m.put("subject", t.get("subject"));
        m.put("message", first.get("message"));
        m.put("author", author == null ? "" : author.get("username"));
        m.put("authorid", t.get("authorid"));
        m.put("avatar", "img/avatar" + t.get("authorid") + ".png");
        m.put("dateline", t.get("dateline"));
        m.put("lastpost", lastPost(t));
        m.put("replies", posts(t).size() - 1);
        m.put("views", t.get("views"));
        m.put("displayorder", t.get("displayorder"));
        m.put("digest", t.get("digest"));
        m.put("attachimg", pictures(String.valueOf(first.get("message"))));
        return m;
    }

    static Map<String, Object> result(int code) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", code);
        return m;
    }

    static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) o;
    }

    /** The request's parameters: query and form ones, then those of a JSON object body. */
    static final class Params {
        private final Map<String, String> values = new LinkedHashMap<String, String>();

        @SuppressWarnings("unchecked")
        Params(Request r) {
            values.putAll(r.params());
            String body = r.body().trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) Json.parse(body)).entrySet()) {
                    values.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            }
        }

        String param(String name) {
            return values.get(name);
        }

        int intParam(String name, int def) {
            try {
                return values.get(name) == null ? def : Integer.parseInt(values.get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }
}
