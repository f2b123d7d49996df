// Stand-in for the app server (a stub for tests and local runs): the snapshot (hand photo) interfaces.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hand photos from /stubserver/data/handphotos.json plus photos added while running (listed first), by the forum's
 * members ({@link Forum}); the clients are snapshot's fragments and picture adapter. Paging: start is 1-based, num
 * the page size; praised tells whether the signed-in member likes a picture.
 * gethandphotolist: type (1 recommended, 2 all), typeid (one category), start, num -> {"result":0,"list":[{tid,
 * uid, username, avatar, message, imgurl, width, height, color, perfect, multigraph, ishandphoto, praised}]}.
 * getsomeonehandphoto: uid, start, num -> {"result":0,"totalnum","username","avatar","isvgroup","handphotolist":[...]}
 * or {"result":1} for an unknown user.
 * gethandphotoactivity: start, num -> {"result":0,"types":[categories],"list":[{tid, typeid, expired, imgurl,
 * title}]}.
 * addperfect: tid -> {"result":0} and one more like from the signed-in member, {"result":7101} when that member
 * likes it already, {"result":2,"resultmsg"} for an unknown picture or no signed-in member.
 * handphotogetperfectall: the members who like a photo, see {@link #praisers}.
 * The main app's photo tab: gethandphotobest (recommended photos: start, num -> {"result":0,"list":[{tid, uid,
 * username, avatar, subject, imgurl, width, height, color, perfect, multigraph, praised, views, dateline,
 * postmsg:[], replyuser:[], isvideoshow:false}]}), gethandphotofind (photos of all or one type: typeid, start,
 * num -> the same items under "list" and "findlist", with the categories under "types"), gethandphotoevent
 * (photo events: start, num -> {"result":0,"types":[categories],"list":[{tid, typeid, expired, imgurl, title,
 * views, num, jointhread:[the event type's photos]}],"handphoto_banner":[{image, url, title, tid}]}).
 */
public final class HandPhotoHandler implements ApiHandler, ThreadSource {
    static final String DATA = "/stubserver/data/handphotos.json";

    private final Forum forum;
    private final Set<Integer> verified = new HashSet<Integer>();
    private final List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
    private final List<Object> types = new ArrayList<Object>();
    private final List<Map<String, Object>> activities = new ArrayList<Map<String, Object>>();
    /** When the photos were posted, as the main app's photo tab tells (seconds). */
    private static final long DATELINE = 1714521600L;
    /** Member uid -> the tids that member likes. */
    private final Map<Integer, Set<Integer>> likes = new HashMap<Integer, Set<Integer>>();

    @SuppressWarnings("unchecked")
    HandPhotoHandler(Forum forum) {
        this.forum = forum;
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        for (Object o : (List<Object>) root.get("verified")) {
            verified.add(intOf(o));
        }
        for (Object o : (List<Object>) root.get("photos")) {
            photos.add((Map<String, Object>) o);
        }
        types.addAll((List<Object>) root.get("types"));
        for (Object o : (List<Object>) root.get("activities")) {
            activities.add((Map<String, Object>) o);
        }
    }

    @Override
    public Object handle(Request r) {
        synchronized (forum) {
            return answer(r);
        }
    }

    @SuppressWarnings("unchecked")
    private Object answer(Request r) {
        String iface = r.iface();
        Map<String, Object> me = forum.me(r);
        Set<Integer> liked = me == null ? new HashSet<Integer>() : likesOf((int) Forum.num(me, "uid"));
        if ("addperfect".equals(iface)) {
            return me == null ? Forum.notSignedIn() : like(r.intParam("tid", -1), liked);
        }
        int start = Math.max(1, r.intParam("start", 1));
        int num = Math.max(1, r.intParam("num", 20));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if ("handphotogetperfectall".equals(iface)) {
            return praisers(r.intParam("tid", -1), liked, start, num, r);
        }
        if ("gethandphotoactivity".equals(iface)) {
            m.put("result", 0);
            List<Object> categories = new ArrayList<Object>();
            for (Object o : types) {
                Map<String, Object> t = new LinkedHashMap<String, Object>((Map<String, Object>) o);
                t.put("icon", r.url((String) t.get("icon")));
                t.put("imgurl", r.url((String) t.get("imgurl")));
                categories.add(t);
            }
            m.put("types", categories);
            List<Object> page = new ArrayList<Object>();
            for (int k = start - 1; k < activities.size() && k < start - 1 + num; k++) {
                Map<String, Object> a = activities.get(k);
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("tid", a.get("tid"));
                item.put("typeid", a.get("typeid"));
                item.put("expired", a.get("expired"));
                item.put("imgurl", r.url((String) a.get("image")));
                item.put("title", a.get("title"));
                page.add(item);
            }
            m.put("list", page);
            return m;
        }
        if ("gethandphotobest".equals(iface) || "gethandphotofind".equals(iface)) {
            boolean best = "gethandphotobest".equals(iface);
            int typeid = r.intParam("typeid", 0);
            List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : photos) {
                if (best ? Boolean.TRUE.equals(p.get("recommend")) : (typeid == 0 || intOf(p.get("typeid")) == typeid)) {
                    chosen.add(p);
                }
            }
            List<Object> items = appPage(chosen, start, num, liked, r);
            // The discover grid takes "0000" as success (SnapShotListCallback); optInt readers see 0.
            m.put("result", best ? (Object) 0 : "0000");
            m.put("list", items);
            if (!best) {
                m.put("findlist", items);
                m.put("types", categories(r));
            }
            return m;
        }
        if ("gethandphotoevent".equals(iface)) {
            m.put("result", 0);
            m.put("types", categories(r));
            List<Object> page = new ArrayList<Object>();
            List<Object> banner = new ArrayList<Object>();
            for (int k = start - 1; k < activities.size() && k < start - 1 + num; k++) {
                Map<String, Object> a = activities.get(k);
                List<Map<String, Object>> joined = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> p : photos) {
                    if (intOf(p.get("typeid")) == intOf(a.get("typeid"))) {
                        joined.add(p);
                    }
                }
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("tid", a.get("tid"));
                item.put("typeid", a.get("typeid"));
                item.put("expired", a.get("expired"));
                item.put("imgurl", r.url((String) a.get("image")));
                item.put("title", a.get("title"));
                item.put("views", String.valueOf(joined.size() * 10));
                item.put("num", joined.size());
                item.put("jointhread", appPage(joined, 1, 3, liked, r));
                page.add(item);
                if (banner.isEmpty()) {
                    Map<String, Object> b = new LinkedHashMap<String, Object>();
                    b.put("image", r.url((String) a.get("image")));
                    b.put("url", "");
                    b.put("title", a.get("title"));
                    b.put("tid", a.get("tid"));
                    b.put("handphoto_activity", true);
                    banner.add(b);
                }
            }
            m.put("list", page);
            m.put("handphoto_banner", banner);
            return m;
        }
        List<Map<String, Object>> selected = new ArrayList<Map<String, Object>>();
        if ("getsomeonehandphoto".equals(iface)) {
            int uid = r.intParam("uid", -1);
            Map<String, Object> user = forum.user(uid);
            if (user == null) {
                m.put("result", 1);
                m.put("resultmsg", "no such user");
                return m;
            }
            for (Map<String, Object> p : photos) {
                if (intOf(p.get("uid")) == uid) {
                    selected.add(p);
                }
            }
            m.put("result", 0);
            m.put("totalnum", selected.size());
            m.put("username", user.get("username"));
            m.put("avatar", r.url((String) user.get("avatar")));
            m.put("isvgroup", verified.contains(uid));
            m.put("handphotolist", page(selected, start, num, liked, r));
            return m;
        }
        int typeid = r.intParam("typeid", 0);
        boolean recommended = r.intParam("type", 2) == 1;
        for (Map<String, Object> p : photos) {
            if ((typeid == 0 || intOf(p.get("typeid")) == typeid)
                    && (!recommended || Boolean.TRUE.equals(p.get("recommend")))) {
                selected.add(p);
            }
        }
        m.put("result", 0);
        m.put("list", page(selected, start, num, liked, r));
        return m;
    }

    /**
     * Adds the photo thread tid by a member, listed first on the wall under its subject, in that member's photos and in
     * its category. Without a size (no uploaded picture named by aid), the size of the message's first [img=W,H] tag.
     */
    public void addPhoto(int tid, int uid, String subject, String message, int typeid, int width, int height, int color) {
        synchronized (forum) {
            add(tid, uid, subject, message, typeid, width, height, color);
        }
    }

    private void add(int tid, int uid, String subject, String message, int typeid, int width, int height, int color) {
        Matcher size = Pattern.compile("\\[img=(\\d+),(\\d+)\\]").matcher(message);
        if (width == 0 && size.find()) {
            width = Integer.parseInt(size.group(1));
            height = Integer.parseInt(size.group(2));
        }
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("tid", tid);
        p.put("uid", uid);
        p.put("message", subject);
        p.put("image", "img/hp" + tid + ".png?mode=big");
        p.put("width", width);
        p.put("height", height);
        p.put("color", color);
        p.put("perfect", 0);
        p.put("multigraph", 1);
        p.put("typeid", typeid);
        p.put("recommend", false);
        photos.add(0, p);
    }

    private Set<Integer> likesOf(int uid) {
        Set<Integer> set = likes.get(uid);
        if (set == null) {
            set = new HashSet<Integer>();
            likes.put(uid, set);
        }
        return set;
    }

    private Map<String, Object> like(int tid, Set<Integer> liked) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        Map<String, Object> photo = null;
        for (Map<String, Object> p : photos) {
            if (intOf(p.get("tid")) == tid) {
                photo = p;
            }
        }
        if (photo == null) {
            m.put("result", 2);
            m.put("resultmsg", "This picture no longer exists");
        } else if (!liked.add(tid)) {
            m.put("result", 7101);
        } else {
            photo.put("perfect", intOf(photo.get("perfect")) + 1);
            m.put("result", 0);
        }
        return m;
    }

    /**
     * handphotogetperfectall: tid, start, num -> {"result":0,"isperfect":1 when the signed-in member likes it,
     * "total" (its likes),"perfectlist":[{fromuid, fromuser, avaterurl}]} (the members who liked it while running).
     */
    private Map<String, Object> praisers(int tid, Set<Integer> liked, int start, int num, Request r) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        int total = 0;
        for (Map<String, Object> p : photos) {
            if (intOf(p.get("tid")) == tid) {
                total = intOf(p.get("perfect"));
            }
        }
        List<Object> list = new ArrayList<Object>();
        int k = 0;
        for (Map.Entry<Integer, Set<Integer>> e : likes.entrySet()) {
            if (e.getValue().contains(tid) && ++k >= start && list.size() < num) {
                Map<String, Object> user = forum.user(e.getKey());
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("fromuid", e.getKey());
                item.put("fromuser", user == null ? "" : user.get("username"));
                item.put("avaterurl", user == null ? "" : r.url((String) user.get("avatar")));
                list.add(item);
            }
        }
        m.put("result", 0);
        m.put("isperfect", liked.contains(tid) ? 1 : 0);
        m.put("total", total);
        m.put("perfectlist", list);
        return m;
    }

    private List<Object> page(List<Map<String, Object>> list, int start, int num, Set<Integer> liked, Request r) {
        List<Object> page = new ArrayList<Object>();
        for (int k = start - 1; k < list.size() && k < start - 1 + num; k++) {
            Map<String, Object> p = list.get(k);
            Map<String, Object> user = forum.user(intOf(p.get("uid")));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("tid", p.get("tid"));
            item.put("uid", p.get("uid"));
            item.put("username", user == null ? "" : user.get("username"));
            item.put("avatar", user == null ? "" : r.url((String) user.get("avatar")));
            item.put("message", p.get("message"));
            item.put("imgurl", r.url((String) p.get("image")));
            item.put("width", p.get("width"));
            item.put("height", p.get("height"));
            item.put("color", p.get("color"));
            item.put("perfect", p.get("perfect"));
            item.put("multigraph", p.get("multigraph"));
            item.put("ishandphoto", 1);
            item.put("praised", liked.contains(intOf(p.get("tid"))));
            page.add(item);
        }
        return page;
    }

    @SuppressWarnings("unchecked")
    private List<Object> categories(Request r) {
        List<Object> categories = new ArrayList<Object>();
        for (Object o : types) {
            Map<String, Object> t = new LinkedHashMap<String, Object>((Map<String, Object>) o);
            t.put("icon", r.url((String) t.get("icon")));
            t.put("imgurl", r.url((String) t.get("imgurl")));
            categories.add(t);
        }
        return categories;
    }

    /** Photos as the main app's photo tab reads them (subject for the message, its poster's details). */
    private List<Object> appPage(List<Map<String, Object>> list, int start, int num, Set<Integer> liked, Request r) {
        List<Object> page = new ArrayList<Object>();
        for (Object o : page(list, start, num, liked, r)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> item = (Map<String, Object>) o;
            item.put("subject", item.get("message"));
            item.put("views", intOf(item.get("perfect")) * 3 + 10);
            item.put("dateline", String.valueOf(DATELINE));
            item.put("isvideoshow", false);
            item.put("poststatus", "0");
            item.put("isVGroup", 0);
            item.put("postmsg", new ArrayList<Object>());
            item.put("replyuser", new ArrayList<Object>());
            item.put("allreplies", "0");
            item.put("sharetimes", "0");
            page.add(item);
        }
        return page;
    }

    private static int intOf(Object o) {
        return o == null ? 0 : ((Number) o).intValue();
    }

    /**
     * The photos (by their members, the picture at its size before the message) and the photo events (by the member
     * authorid, the picture before the title) as threads of their category's plate.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> listedThreads() {
        synchronized (forum) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : photos) {
                Map<String, Object> t = new LinkedHashMap<String, Object>();
                t.put("tid", p.get("tid"));
                t.put("typeid", p.get("typeid"));
                t.put("authorid", p.get("uid"));
                t.put("subject", p.get("message"));
                t.put("views", intOf(p.get("perfect")) * 3 + 10);
                list.add(t);
                t.put("message", "[img=" + p.get("width") + "," + p.get("height") + "]" + p.get("image") + "[/img]"
                        + p.get("message"));
            }
            for (Map<String, Object> a : activities) {
                Map<String, Object> t = new LinkedHashMap<String, Object>();
                t.put("tid", a.get("tid"));
                t.put("typeid", a.get("typeid"));
                t.put("authorid", a.get("authorid"));
                t.put("subject", a.get("title"));
                list.add(t);
                t.put("message", "[img]" + a.get("image") + "[/img]" + a.get("title"));
            }
            for (Map<String, Object> t : list) {
                for (Object type : types) {
                    if (intOf(((Map<String, Object>) type).get("typeid")) == intOf(t.get("typeid"))) {
                        t.put("fid", ((Map<String, Object>) type).get("fid"));
                    }
                }
                t.put("dateline", DATELINE);
                ForumHandler.withPost(t, String.valueOf(t.remove("message")));
            }
            return list;
        }
    }
}
