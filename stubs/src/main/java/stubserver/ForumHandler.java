// Stand-in for the app server (a stub for tests and local runs): the forum interfaces of the forum plugin (part 003).
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The forum from /stubserver/data/forum.json plus what clients post while it runs. The members, their
 * sign-in sessions (the cookie a3ps_2132_auth that the sign-in page emuiAuth.php sets) and their
 * favourites ("favorites", also listed and deleted by {@link ListHandler}: myfavorite, delfavorite) are
 * the shared {@link Forum}'s; interfaces that need a member answer {"result":2,"resultmsg"} (not logged in) without
 * one. The parameters come from the query, a url-encoded body, or a
 * JSON object body (the forum client posts its parameters as JSON).
 * <ul>
 * <li>getforumall -> {"result":0,"handphotofid":N,"group":[{fid,name,displayorder,status:1,
 * forum:[{fid,fup,name,displayorder,status:1,threadclass:[{typeid,fid,name}],sub:[{fid,fup,name,...}]}]}]}</li>
 * <li>getforum (the forum home's hot plates) -> {"result":0,"forum_recmmend":[{fid,type,todayposts,icon:{}}]}</li>
 * <li>favorite type (forum|thread), id -> {"result":0,"favid":N}, 3203 with the favid when it is there
 * already</li>
 * <li>getforumdisplay: a plate's threads, see {@link #threadList}</li>
 * <li>getthreadclass fid -> {"result":0,"required":false,"list":[{typeid,fid,name}]}; postthread, see
 * {@link #postThread}</li>
 * </ul>
 */
public final class ForumHandler implements ApiHandler {
    static final String DATA = "/stubserver/data/forum.json";

    private final Forum forum;
    private final List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
    /** Threads, each with its posts (the first one is the thread's own text), newest last. */
    private final List<Map<String, Object>> threads = new ArrayList<Map<String, Object>>();
    private final int handPhotoFid;
    /** The photo wall, where photo threads (handphoto=1) are listed too. */
    private final HandPhotoHandler handPhotos;
    /** The uploaded pictures that posts name by aid. */
    private final AttachmentHandler attachments;
    /** The request being answered (its base URL makes the image URLs absolute). */
    private Request current;

    @SuppressWarnings("unchecked")
    ForumHandler(Forum forum, HandPhotoHandler handPhotos, AttachmentHandler attachments) {
        this.forum = forum;
        this.handPhotos = handPhotos;
        this.attachments = attachments;
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        groups.addAll((List<Map<String, Object>>) (List<?>) root.get("groups"));
        hot.addAll((List<Map<String, Object>>) (List<?>) root.get("hot"));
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
        synchronized (forum) {
            current = r;
            if ("getforumall".equals(iface)) {
                return mainAppPlates(allPlates(), user(r));
            } else if ("getforum".equals(iface)) {
                return hotPlates();
            } else if ("getvideoshowslide".equals(iface)) {
                return videoSlides(p);
            } else if ("viewthread".equals(iface)) {
                // the main app's name of getpostlist (tid, start, num, uid; orderby is not used)
                return postList(p, user(r), true);
            } else if ("getindexforumsnew".equals(iface)) {
                return tabPlates(user(r));
            } else if ("getforumdisplay".equals(iface)) {
                return threadList(p, user(r));
            } else if ("getpostlist".equals(iface)) {
                return postList(p, user(r), false);
            } else if ("getposition".equals(iface)) {
                return position(p);
            } else if ("hotkeyword".equals(iface)) {
                Map<String, Object> m = result(0);
                m.put("hotkeywords", java.util.Arrays.asList("battery", "camera", "launcher"));
                return m;
            } else if ("search".equals(iface)) {
                return search(p);
            } else if ("getthreadclass".equals(iface)) {
                Map<String, Object> plate = forumOrSubPlate(p.intParam("fid", 0)); // a plate, sub plate or circle
                if (plate == null) {
                    return result(3301);
                }
                Map<String, Object> m = result(0);
                m.put("required", false);
                m.put("list", threadClasses(plate));
                return m;
            } else if ("search_module".equals(iface) || "searchall".equals(iface)) {
                return searchAll(p);
            } else if ("getforumtypes".equals(iface)) {
                return forumTypes(p.intParam("fid", 0));
            } else if ("ratecomshow".equals(iface)) {
                return comments(p.intParam("pid", 0));
            } else if ("getconfig".equals(iface)) {
                // the forum's posting limits; allowat: how many members one post may mention
                Map<String, Object> m = result(0);
                m.put("maxpostsize", 58000);
                m.put("minpostsize", 10);
                m.put("maxtitlesize", 80);
                m.put("floodctrl", 30);
                m.put("allowat", 15);
                return m;
            } else if ("getreportmsg".equals(iface)) {
                Map<String, Object> m = result(0);
                m.put("messagearray", java.util.Arrays.asList("Advertising", "Abuse", "Off topic"));
                return m;
            }
            Map<String, Object> user = user(r);
            if (user == null) {
                return Forum.notSignedIn();
            }
            int uid = num(user.get("uid"));
            if ("favorite".equals(iface)) {
                return addFavorite(uid, p);
            } else if ("newreply".equals(iface)) {
                return newReply(uid, p);
            } else if ("editpost".equals(iface)) {
                return editPost(uid, p);
            } else if ("addcomment".equals(iface)) {
                return addComment(user, p);
            } else if ("addrecommend".equals(iface)) {
                return recommend(uid, p);
            } else if ("votepoll".equals(iface)) {
                return vote(uid, p);
            } else if ("adduserreport".equals(iface)) {
                return report(uid, p);
            } else if ("addreport".equals(iface)) {
                return report(uid, p);
            } else if ("postthread".equals(iface)) {
                return postThread(uid, p);
            } else if ("addpraise".equals(iface)) {
                return praise(uid, p);
            } else if ("addrate".equals(iface)) {
                return rate(uid, p);
            } else if ("homefollow".equals(iface)) {
                return followFeed(uid, p);
            }
        }
        return Registry.unknown();
    }

    /** The signed-in member of the request, or null. */
    Map<String, Object> user(Request r) {
        return forum.me(r);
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

    /** The name of a plate of any level (or of a circle, which the main app opens as a plate), or null. */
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
        if (circles != null && circles.asPlate(fid) != null) {
            return (String) circles.asPlate(fid).get("name");
        }
        return null;
    }

    private Map<String, Object> addFavorite(int uid, Params p) {
        String type = p.param("type");
        int id = p.intParam("id", 0);
        if (type == null || id <= 0) {
            return result(1);
        }
        List<Map<String, Object>> favorites = forum.list("favorites");
        for (Map<String, Object> f : favorites) {
            if (num(f.get("uid")) == uid && type.equals(f.get("type")) && num(f.get("id")) == id) {
                Map<String, Object> m = result(3203);
                m.put("favid", f.get("favid"));
                return m;
            }
        }
        int favId = 0;
        for (Map<String, Object> f : favorites) {
            favId = Math.max(favId, num(f.get("favid")));
        }
        Map<String, Object> thread = "thread".equals(type) ? thread(id) : null;
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("uid", uid);
        f.put("type", type);
        f.put("favid", favId + 1);
        f.put("id", id);
        f.put("idtype", "thread".equals(type) ? "tid" : "fid");
        f.put("title", thread != null ? thread.get("subject") : plateName(id));
        f.put("description", "");
        f.put("dateline", System.currentTimeMillis());
        f.put("displayorder", 0);
        f.put("heatlevel", 0);
        favorites.add(f);
        Map<String, Object> m = result(0);
        m.put("favid", f.get("favid"));
        return m;
    }

    /**
     * getforumdisplay fid, typeid (0 = all), begin (1-based), length (0 = none, the favourite state
     * only), orderby (lastpost, dateline, replies, stamp: the featured (digest) threads; none = sticky first, then by
     * last post) -> {"result":0,"favid","isfavorite","threads","threadlist":[{tid,fid,typeid,subject,message,
     * author,authorid,avatar,dateline,lastpost,replies,views,displayorder,digest,attachimg}],"requiredclass":false,
     * "threadclass":[{typeid,fid,name}],"forumname","forumstatus" (3 a circle, 1 a plate),"groupisopen","inthisgroup"};
     * 3323 for a plate that does not exist. Dates are in seconds for the plugins (ver=1), in milliseconds for the main
     * app, which sends no ver.
     */
    private Map<String, Object> threadList(Params p, Map<String, Object> user) {
        final int fid = p.intParam("fid", 0);
        if (plateName(fid) == null) {
            return result(3323);
        }
        int typeId = p.intParam("typeid", 0);
        final String order = p.param("orderby") == null ? "" : p.param("orderby");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : circles != null && circles.asPlate(fid) != null ? circles.plateThreads(fid) : threads) {
            if (num(t.get("fid")) == fid && (typeId <= 0 || num(t.get("typeid")) == typeId)
                    && (!"stamp".equals(order) || num(t.get("digest")) > 0)) {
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
            Map<String, Object> item = threadItem(list.get(k));
            if (p.param("ver") == null) {
                item.put("dateline", num(item.get("dateline")) * 1000L);
                item.put("lastpost", num(item.get("lastpost")) * 1000L);
            }
            page.add(item);
        }
        Map<String, Object> m = result(0);
        int favId = 0;
        if (user != null) {
            for (Map<String, Object> f : forum.list("favorites")) {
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
        // The plate's topics, which the topic step of a new thread offers (none is required).
        Map<String, Object> plate = forumPlate(fid);
        m.put("requiredclass", false);
        m.put("threadclass", plate == null ? new ArrayList<Object>() : threadClasses(plate));
        Map<String, Object> circle = circles == null ? null : circles.asPlate(fid);
        m.put("forumname", plateName(fid));
        m.put("forumstatus", circle != null ? 3 : 1);
        m.put("groupisopen", circle != null ? circle.get("groupisopen") : 0);
        m.put("inthisgroup", circle != null ? circle.get("inthisgroup") : 0);
        return m;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> posts(Map<String, Object> thread) {
        return (List<Map<String, Object>>) thread.get("posts");
    }

    static long lastPost(Map<String, Object> thread) {
        List<Map<String, Object>> posts = posts(thread);
        return ((Number) posts.get(posts.size() - 1).get("dateline")).longValue();
    }

    private Map<String, Object> userById(int uid) {
        return forum.user(uid);
    }

    /** The user name of a thread's or post's author; a thread another answer lists may name one who is no member. */
    private String authorName(Map<String, Object> record) {
        Map<String, Object> author = userById(num(record.get("authorid")));
        Object name = author != null ? author.get("username") : record.get("author");
        return name == null ? "" : String.valueOf(name);
    }

    /** The pictures ([img=w,h]url[/img]) of a text, as attachimg entries with urls on this server. */
    static List<Object> pictures(String text, Request current) {
        List<Object> out = new ArrayList<Object>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[img(=\\d+,\\d+)?\\]([^\\[]*)\\[/img\\]").matcher(text);
        while (m.find()) {
            Map<String, Object> pic = new LinkedHashMap<String, Object>();
            pic.put("thumb", current.url(m.group(2)));
            pic.put("attachment", current.url(m.group(2)));
            pic.put("aid", 0);
            out.add(pic);
        }
        return out;
    }

    private Map<String, Object> threadItem(Map<String, Object> t) {
        Map<String, Object> first = posts(t).get(0);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("tid", t.get("tid"));
        m.put("fid", t.get("fid"));
        m.put("typeid", t.get("typeid"));
        m.put("subject", t.get("subject"));
        m.put("message", first.get("message"));
        m.put("author", authorName(t));
        m.put("authorid", t.get("authorid"));
        m.put("avatar", current.url("img/avatar" + t.get("authorid") + ".png"));
        m.put("dateline", t.get("dateline"));
        m.put("lastpost", lastPost(t));
        m.put("replies", posts(t).size() - 1);
        m.put("views", t.get("views"));
        m.put("displayorder", t.get("displayorder"));
        m.put("digest", t.get("digest"));
        m.put("attachimg", pictures(String.valueOf(first.get("message")), current));
        return m;
    }

    /** What the stub keeps of posted reports: "uid tid rid message", newest last. */
    final List<String> reports = new ArrayList<String>();

    private Map<String, Object> thread(int tid) {
        for (Map<String, Object> t : threads) {
            if (num(t.get("tid")) == tid) {
                return t;
            }
        }
        // A thread another answer lists (a circle's seeded topic, a recommended thread, a photo, an event, a show...)
        // is held as a thread from its first opening on (a posted one is held already).
        for (ThreadSource source : sources) {
            for (Map<String, Object> t : source.listedThreads()) {
                if (num(t.get("tid")) == tid) {
                    posts(t).get(0).put("pid", nextPid());
                    threads.add(t);
                    return t;
                }
            }
        }
        return null;
    }

    /** The web page of thread tid (huawei/webview/viewthread.php?tid=N): its subject and floors; null for no thread. */
    public String page(int tid) {
        synchronized (forum) {
            Map<String, Object> t = thread(tid);
            if (t == null) {
                return null;
            }
            StringBuilder floors = new StringBuilder();
            for (Map<String, Object> post : posts(t)) {
                floors.append("<p><b>").append(PollHandler.html(authorName(post))).append("</b> ")
                        .append(PollHandler.html(post.get("message"))).append("</p>");
            }
            return PollHandler.document(t.get("subject"), floors.toString());
        }
    }

    /** The handlers whose answers list threads (set by the Registry). */
    final List<ThreadSource> sources = new ArrayList<ThreadSource>();

    /**
     * A thread as the forum keeps it, built from a record a {@link ThreadSource} lists: t holds tid, fid, authorid,
     * subject, dateline (seconds) and may hold typeid, views, author (a name for one who is no member) and video;
     * the text is its first post.
     */
    static Map<String, Object> withPost(Map<String, Object> t, String message) {
        for (String key : new String[] {"tid", "fid", "typeid", "authorid", "dateline", "views", "displayorder", "digest"}) {
            t.put(key, t.get(key) == null ? 0 : num(t.get(key)));
        }
        Map<String, Object> post = new LinkedHashMap<String, Object>();
        post.put("authorid", t.get("authorid"));
        post.put("author", t.get("author"));
        post.put("dateline", t.get("dateline"));
        post.put("message", message);
        t.put("posts", new ArrayList<Object>(java.util.Collections.singletonList(post)));
        return t;
    }

    /**
     * getpostlist tid, start (1-based floor), num (0 = none, the thread's state only), uid (only
     * that author's floors) -> {"result":0, fid, fname, typeid, replies, views, recommendnums,
     * isrecommend, isfavorite, favid, isself, isfollow (the member follows the author), special (1 with a "poll"),
     * threadurl (the thread's web page on this server, the link a share sends), total, config (min/max post size),
     * model_list,
     * "postlist":[{position, pid, tid, fid, first, subject, message, author, authorid, avatar, mtype (the phone the
     * floor was sent from, {@link #device}; "" from a computer, which the app offers no edit of), editmsg (the note of
     * its last edit, or ""), dateline, commentcount, commentdata:[{id, tid, pid, author, authorid, comment, dateline}],
     * ratelog:[{uid, username, avatar, score:{item:value}}], totalrate, ratelogextcredits (a rated floor's totals:
     * {item:{name, total}})}]};
     * 3301 for a thread that does not exist. The floors' dates are in seconds (the forum plugin), in milliseconds
     * when millis (viewthread, the main app).
     */
    private Map<String, Object> postList(Params p, Map<String, Object> user, boolean millis) {
        Map<String, Object> t = thread(p.intParam("tid", 0));
        if (t == null) {
            return result(3301);
        }
        int uid = user == null ? 0 : num(user.get("uid"));
        int start = Math.max(1, p.intParam("start", 1));
        int n = p.intParam("num", 20);
        int onlyUid = p.intParam("uid", 0);
        List<Map<String, Object>> posts = posts(t);
        List<Object> page = new ArrayList<Object>();
        int k = 0;
        for (int i = 0; i < posts.size(); i++) {
            Map<String, Object> post = posts.get(i);
            if (onlyUid > 0 && num(post.get("authorid")) != onlyUid) {
                continue;
            }
            k++;
            if (k < start || page.size() >= n) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("position", i + 1);
            m.put("pid", post.get("pid"));
            m.put("tid", t.get("tid"));
            m.put("fid", t.get("fid"));
            m.put("first", i == 0 ? 1 : 0);
            m.put("subject", i == 0 ? t.get("subject") : "");
            // Pictures and attached files on this server: [img]img/x.png[/img] -> [img]<base>img/x.png[/img],
            // [attach]{..."url":"files/x.pdf"}[/attach] -> [attach]{..."url":"<base>files/x.pdf"}[/attach].
            m.put("message", String.valueOf(post.get("message")).replace("]img/", "]" + current.url("img/"))
                    .replace("\"url\":\"files/", "\"url\":\"" + current.url("files/")));
            m.put("author", authorName(post));
            m.put("authorid", post.get("authorid"));
            m.put("avatar", current.url("img/avatar" + post.get("authorid") + ".png"));
            m.put("mtype", post.get("mtype") == null ? "" : post.get("mtype"));
            m.put("editmsg", post.get("editmsg") == null ? "" : post.get("editmsg"));
            m.put("dateline", millis ? num(post.get("dateline")) * 1000L : post.get("dateline"));
            List<Map<String, Object>> comments = list(post.get("comments"));
            m.put("commentcount", comments.size());
            m.put("commentdata", comments);
            m.put("ratelog", list(post.get("ratelog")));
            m.put("totalrate", list(post.get("ratelog")).size());
            if (!list(post.get("ratelog")).isEmpty()) {
                // A rated floor's totals by credit (only item 1, petals, is given).
                int petals = 0;
                for (Map<String, Object> log : list(post.get("ratelog"))) {
                    petals += num(((Map<?, ?>) log.get("score")).get("1"));
                }
                Map<String, Object> total = new LinkedHashMap<String, Object>();
                total.put("name", "Petals");
                total.put("total", petals);
                m.put("ratelogextcredits", java.util.Collections.singletonMap("1", total));
            }
            page.add(m);
        }
        Map<String, Object> m = result(0);
        m.put("fid", t.get("fid"));
        m.put("fname", plateName(num(t.get("fid"))));
        m.put("typeid", t.get("typeid"));
        m.put("replies", posts.size() - 1);
        m.put("views", t.get("views"));
        List<Object> recommenders = recommenders(t);
        m.put("recommendnums", recommenders.size());
        m.put("isrecommend", recommenders.contains(uid) ? 1 : 0);
        int favId = 0;
        for (Map<String, Object> f : forum.list("favorites")) {
            if (num(f.get("uid")) == uid && "thread".equals(f.get("type")) && num(f.get("id")) == num(t.get("tid"))) {
                favId = num(f.get("favid"));
            }
        }
        m.put("isfavorite", favId > 0);
        m.put("favid", favId);
        m.put("isself", uid > 0 && uid == num(t.get("authorid")) ? 1 : 0);
        m.put("isfollow", FriendHandler.follows(forum, uid, num(t.get("authorid"))) ? 1 : 0);
        m.put("isreward", 1);
        if (t.get("video") != null) {
            m.put("video", video(t));
        }
        if (t.get("thread_feedback") != null) {
            m.put("isfeedback", 1);
            m.put("thread_feedback", t.get("thread_feedback"));
        }
        // Members may rate (score 1: petals, -5..5) a thread once.
        m.put("raterange", uid > 0 ? 1 : 0);
        m.put("isscore", rates.containsKey(uid + " " + t.get("tid")) ? 1 : 0);
        if (t.get("poll") != null) {
            // pollstatus: 1 may vote, 2 signed out (no permission), 3 voted already (the button hides).
            @SuppressWarnings("unchecked")
            Map<String, Object> poll = new LinkedHashMap<String, Object>((Map<String, Object>) t.get("poll"));
            List<Map<String, Object>> voters = list(poll.remove("voters"));
            poll.put("pollstatus", uid == 0 ? 2 : ((List<?>) voters).contains(uid) ? 3 : 1);
            m.put("special", 1);
            m.put("poll", poll);
        }
        m.put("threadurl", current.url("huawei/webview/viewthread.php?tid=" + t.get("tid")));
        m.put("total", posts.size());
        Map<String, Object> config = new LinkedHashMap<String, Object>();
        config.put("minpostsize", 2);
        config.put("maxpostsize", 10000);
        m.put("config", config);
        m.put("model_list", "");
        m.put("postlist", page);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> recommenders(Map<String, Object> t) {
        if (t.get("recommenders") == null) {
            t.put("recommenders", new ArrayList<Object>());
        }
        return (List<Object>) t.get("recommenders");
    }

    /** getposition tid, pid -> {"result":0,"position"} (1-based floor); 3301 when not found. */
    private Map<String, Object> position(Params p) {
        Map<String, Object> t = thread(p.intParam("tid", 0));
        int pid = p.intParam("pid", 0);
        if (t != null) {
            List<Map<String, Object>> posts = posts(t);
            for (int i = 0; i < posts.size(); i++) {
                if (num(posts.get(i).get("pid")) == pid) {
                    Map<String, Object> m = result(0);
                    m.put("position", i + 1);
                    return m;
                }
            }
        }
        return result(3301);
    }

    /** ratecomshow action=comment, pid -> {"result":0,"commentcount","comments":[...]} (a floor's comments). */
    private Map<String, Object> comments(int pid) {
        for (Map<String, Object> t : threads) {
            for (Map<String, Object> post : posts(t)) {
                if (num(post.get("pid")) == pid) {
                    List<Map<String, Object>> comments = list(post.get("comments"));
                    Map<String, Object> m = result(0);
                    m.put("commentcount", comments.size());
                    m.put("comments", comments);
                    return m;
                }
            }
        }
        return result(3301);
    }

    /**
     * search mod=forum, srchtxt, srchtype (title: subjects; else subjects and texts), srhfid (one
     * plate), begin, length -> {"result":0,"searchid":1,"num":total,"searchlist":[thread items, with iconurl where
     * the thread has an icon]}, newest first.
     */
    private Map<String, Object> search(Params p) {
        String text = p.param("srchtxt") == null ? "" : p.param("srchtxt").trim().toLowerCase();
        boolean titleOnly = !"fulltext".equals(p.param("srchtype"));
        int fid = p.intParam("srhfid", 0);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (int i = threads.size() - 1; i >= 0; i--) {
            Map<String, Object> t = threads.get(i);
            String hay = String.valueOf(t.get("subject"))
                    + (titleOnly ? "" : " " + posts(t).get(0).get("message"));
            if (!text.isEmpty() && hay.toLowerCase().contains(text) && (fid <= 0 || num(t.get("fid")) == fid)) {
                found.add(t);
            }
        }
        int begin = Math.max(1, p.intParam("begin", 1));
        int length = p.intParam("length", 20);
        List<Object> page = new ArrayList<Object>();
        for (int k = begin - 1; k < found.size() && page.size() < length; k++) {
            Map<String, Object> item = threadItem(found.get(k));
            if (found.get(k).get("icon") != null) {
                item.put("iconurl", current.url(String.valueOf(found.get(k).get("icon"))));
            }
            page.add(item);
        }
        Map<String, Object> m = result(0);
        m.put("searchid", 1);
        m.put("num", found.size());
        m.put("searchlist", page);
        return m;
    }

    /** The forum plate (not a sub plate) with this fid, or null. */
    private Map<String, Object> forumPlate(int fid) {
        for (Map<String, Object> g : groups) {
            for (Map<String, Object> f : list(g.get("forums"))) {
                if (num(f.get("fid")) == fid) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * postthread fid, typeid, topicsid (the topic it is listed under, see {@link #topicItems}), subject, message, aid
     * (uploaded aids joined by "-"), handphoto (1: a photo thread, also listed on the photo wall under its subject,
     * with its first picture's size and color) -> {"result":0,"tid"}; 3 with a message for an empty subject, or an
     * empty message without pictures.
     * videoshow=1 with materialid, videowidth, videoheight: a video thread (needs no text) showing the video uploaded
     * for that material ({@link VideoHandler#video}).
     * feedback=1 with backtype, frequency, device_identification, contact_information: a problem feedback, whose
     * rows viewthread gives as thread_feedback ({@link PublishHandler#feedbackRows}).
     */
    private Map<String, Object> postThread(int uid, Params p) {
        String subject = p.param("subject") == null ? "" : p.param("subject").trim();
        String message = p.param("message") == null ? "" : p.param("message").trim();
        String aids = p.param("aid") == null ? "" : p.param("aid");
        if (subject.isEmpty() || (message.isEmpty() && aids.isEmpty() && p.intParam("videoshow", 0) != 1)) {
            Map<String, Object> m = result(3);
            m.put("resultmsg", subject.isEmpty() ? "The title is empty" : "The content is empty");
            return m;
        }
        // A new tid: above every tid the forum holds or another answer lists.
        int tid = 0;
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(threads);
        for (ThreadSource source : sources) {
            all.addAll(source.listedThreads());
        }
        for (Map<String, Object> t : all) {
            tid = Math.max(tid, num(t.get("tid")));
        }
        tid++;
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("tid", tid);
        t.put("fid", p.intParam("fid", 0));
        t.put("typeid", p.intParam("typeid", 0));
        if (p.intParam("topicsid", 0) > 0) {
            t.put("topicid", p.intParam("topicsid", 0));
        }
        t.put("authorid", uid);
        t.put("subject", subject);
        t.put("dateline", System.currentTimeMillis() / 1000);
        t.put("views", 0);
        t.put("displayorder", 0);
        t.put("digest", 0);
        if (p.intParam("videoshow", 0) == 1 && videos != null) {
            t.put("video", videos.video(p.param("materialid"), p.intParam("videowidth", 0), p.intParam("videoheight", 0)));
        }
        if (p.intParam("feedback", 0) == 1 && publish != null) {
            t.put("thread_feedback", publish.feedbackRows(p.param("backtype"), p.param("frequency"),
                    p.param("device_identification"), p.param("contact_information")));
        }
        Map<String, Object> post = new LinkedHashMap<String, Object>();
        post.put("pid", nextPid());
        post.put("authorid", uid);
        post.put("dateline", t.get("dateline"));
        post.put("mtype", device(p));
        post.put("message", shownAttachments(message));
        List<Object> posts = new ArrayList<Object>();
        posts.add(post);
        t.put("posts", posts);
        threads.add(t);
        listAsMyPost(uid, "thread", t, post.get("pid"));
        if (circles != null) {
            circles.addTopic(t);
        }
        if (p.intParam("handphoto", 0) == 1) {
            int[] first = aids.isEmpty() ? null : attachments.size(Long.parseLong(aids.split("-")[0]));
            handPhotos.addPhoto(tid, uid, subject, message, p.intParam("typeid", 0), first == null ? 0 : first[0],
                    first == null ? 0 : first[1], p.intParam("color", 0));
        }
        Map<String, Object> m = result(0);
        m.put("tid", tid);
        return m;
    }

    /** Lists a member's new thread or reply in my centre's "posts" (myposts), as mycentre.json holds them. */
    private void listAsMyPost(int uid, String type, Map<String, Object> t, Object pid) {
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("uid", uid);
        e.put("type", type);
        e.put("tid", t.get("tid"));
        e.put("pid", pid);
        e.put("title", t.get("subject"));
        e.put("dateline", System.currentTimeMillis());
        e.put("displayorder", 0);
        e.put("heatlevel", 0);
        forum.list("posts").add(e);
    }

    /** The forum's threads, those posted and those opened included (for {@link PostsHandler}). */
    List<Map<String, Object>> threads() {
        return threads;
    }

    /** The thread tid as viewthread opens it (one another answer lists included), or null (for {@link PostsHandler}). */
    Map<String, Object> openThread(int tid) {
        return thread(tid);
    }

    /** The phone a post is sent from through this interface: its MachineID (the plugins send it), else "Phone". */
    private static String device(Params p) {
        return p.param("MachineID") == null ? "Phone" : p.param("MachineID");
    }

    private int nextPid() {
        int max = 0;
        for (Map<String, Object> t : threads) {
            for (Map<String, Object> post : posts(t)) {
                max = Math.max(max, num(post.get("pid")));
            }
        }
        return max + 1;
    }

    /**
     * newreply tid, message (may carry [attach]aid[/attach]) -> {"result":0,"pid"}; the reply is
     * the thread's last floor. An empty message gives 3 ("The content is empty").
     */
    private Map<String, Object> newReply(int uid, Params p) {
        Map<String, Object> t = thread(p.intParam("tid", 0));
        if (t == null) {
            return result(3301);
        }
        String message = p.param("message") == null ? "" : p.param("message").trim();
        if (message.isEmpty()) {
            Map<String, Object> m = result(3);
            m.put("resultmsg", "The content is empty");
            return m;
        }
        // An uploaded picture ([attach]aid[/attach]) shows as the picture at its url.
        Map<String, Object> post = new LinkedHashMap<String, Object>();
        post.put("pid", nextPid());
        post.put("authorid", uid);
        post.put("dateline", System.currentTimeMillis() / 1000);
        post.put("mtype", device(p));
        post.put("message", shownAttachments(message));
        posts(t).add(post);
        listAsMyPost(uid, "reply", t, post.get("pid"));
        Map<String, Object> m = result(0);
        m.put("pid", post.get("pid"));
        return m;
    }

    /**
     * editpost tid, isfirst (1: the thread's own text, its first floor, with subject and typeid; else the floor pid),
     * message (the whole new text: the pictures kept and added are in it, so aid and del, the pictures added and
     * removed, change nothing more) -> {"result":0,"tid","pid"}; viewthread and getpostlist then give the new text
     * and the note of the edit (editmsg).
     * 3301 for no such thread or floor, 4 for another member's floor, 3 for an empty subject or an empty message
     * without pictures.
     */
    private Map<String, Object> editPost(int uid, Params p) {
        Map<String, Object> t = thread(p.intParam("tid", 0));
        boolean first = p.intParam("isfirst", 0) == 1;
        Map<String, Object> post = t != null && first ? posts(t).get(0) : null;
        for (Map<String, Object> floor : t != null && !first ? posts(t) : new ArrayList<Map<String, Object>>()) {
            if (num(floor.get("pid")) == p.intParam("pid", 0)) {
                post = floor;
            }
        }
        if (post == null) {
            return result(3301);
        }
        if (num(post.get("authorid")) != uid) {
            Map<String, Object> m = result(4);
            m.put("resultmsg", "Only the author may edit this post");
            return m;
        }
        String subject = p.param("subject") == null ? "" : p.param("subject").trim();
        String message = p.param("message") == null ? "" : p.param("message").trim();
        if ((first && subject.isEmpty()) || (message.isEmpty() && (p.param("aid") == null || p.param("aid").isEmpty()))) {
            Map<String, Object> m = result(3);
            m.put("resultmsg", first && subject.isEmpty() ? "The title is empty" : "The content is empty");
            return m;
        }
        post.put("message", shownAttachments(message));
        post.put("editmsg", "Last edited by " + authorName(post) + " at "
                + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        if (first) {
            t.put("subject", subject);
            t.put("typeid", p.intParam("typeid", num(t.get("typeid"))));
        }
        Map<String, Object> m = result(0);
        m.put("tid", t.get("tid"));
        m.put("pid", post.get("pid"));
        return m;
    }

    /** addcomment tid, pid, message -> {"result":0,"comment":{...}}; the comment is listed under the floor. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> addComment(Map<String, Object> user, Params p) {
        Map<String, Object> t = thread(p.intParam("tid", 0));
        int pid = p.intParam("pid", 0);
        String message = p.param("message") == null ? "" : p.param("message").trim();
        if (t == null) {
            return result(3301);
        }
        if (message.isEmpty()) {
            Map<String, Object> m = result(3);
            m.put("resultmsg", "The content is empty");
            return m;
        }
        for (Map<String, Object> post : posts(t)) {
            if (num(post.get("pid")) == pid) {
                if (post.get("comments") == null) {
                    post.put("comments", new ArrayList<Object>());
                }
                List<Object> comments = (List<Object>) post.get("comments");
                Map<String, Object> c = new LinkedHashMap<String, Object>();
                c.put("id", comments.size() + 1);
                c.put("tid", t.get("tid"));
                c.put("pid", pid);
                c.put("author", user.get("username"));
                c.put("authorid", user.get("uid"));
                c.put("comment", message);
                c.put("dateline", System.currentTimeMillis() / 1000);
                comments.add(c);
                Map<String, Object> m = result(0);
                m.put("comment", c);
                return m;
            }
        }
        return result(3301);
    }

    /** addrecommend tid -> {"result":"0000"} once per user; then 1 "You have already praised". */
    private Map<String, Object> recommend(int uid, Params p) {
        Map<String, Object> t = thread(p.intParam("tid", 0));
        if (t == null) {
            return result(3301);
        }
        List<Object> recommenders = recommenders(t);
        if (recommenders.contains(uid)) {
            Map<String, Object> m = result(1);
            m.put("resultmsg", "You have already praised this thread");
            return m;
        }
        recommenders.add(uid);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", "0000");
        return m;
    }

    /**
     * votepoll tid, pollanswers (option ids joined by "|" or ",") -> {"result":0}; each user votes
     * once (then 1), and the options' votes and percents change.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> vote(int uid, Params p) {
        Map<String, Object> t = thread(p.intParam("tid", 0));
        if (t == null || t.get("poll") == null) {
            return result(3301);
        }
        Map<String, Object> poll = (Map<String, Object>) t.get("poll");
        List<Object> voters = (List<Object>) poll.get("voters");
        if (voters == null) {
            voters = new ArrayList<Object>();
            poll.put("voters", voters);
        }
        if (voters.contains(uid)) {
            Map<String, Object> m = result(1);
            m.put("resultmsg", "You have already voted");
            return m;
        }
        String answers = p.param("pollanswers") == null ? "" : p.param("pollanswers");
        Map<String, Object> info = (Map<String, Object>) poll.get("pollinfo");
        boolean any = false;
        for (String id : answers.split("[|,]")) {
            for (Object o : info.values()) {
                Map<String, Object> opt = (Map<String, Object>) o;
                if (String.valueOf(opt.get("polloptionid")).equals(id.trim())) {
                    opt.put("votes", num(opt.get("votes")) + 1);
                    any = true;
                }
            }
        }
        if (!any) {
            Map<String, Object> m = result(1);
            m.put("resultmsg", "Choose an option");
            return m;
        }
        voters.add(uid);
        poll.put("voterscount", voters.size());
        long total = 0;
        for (Object o : info.values()) {
            total += num(((Map<String, Object>) o).get("votes"));
        }
        for (Object o : info.values()) {
            Map<String, Object> opt = (Map<String, Object>) o;
            opt.put("percent", total == 0 ? 0.0 : 100.0 * num(opt.get("votes")) / total);
        }
        return result(0);
    }

    /** addreport tid, rid, message -> {"result":0}; an empty message gives 1. */
    private Map<String, Object> report(int uid, Params p) {
        String message = p.param("message") == null ? "" : p.param("message").trim();
        if (message.isEmpty()) {
            Map<String, Object> m = result(1);
            m.put("resultmsg", "Choose a reason");
            return m;
        }
        reports.add(uid + " " + p.intParam("tid", 0) + " " + p.intParam("rid", 0) + " " + message);
        return result(0);
    }

    /**
     * getindexforumsnew (the main app's forum tab) -> {"result":0,"forumlist":[{fid,name}]}: the hot forum plates,
     * then the plates the signed-in member follows.
     */
    private Map<String, Object> tabPlates(Map<String, Object> user) {
        List<Integer> fids = new ArrayList<Integer>();
        for (Map<String, Object> h : hot) {
            if ("forum".equals(h.get("type"))) {
                fids.add(num(h.get("fid")));
            }
        }
        for (Map<String, Object> f : forum.list("favorites")) {
            if (user != null && num(f.get("uid")) == num(user.get("uid")) && "forum".equals(f.get("type"))
                    && !fids.contains(num(f.get("id")))) {
                fids.add(num(f.get("id")));
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (int fid : fids) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("fid", fid);
            m.put("name", plateName(fid));
            out.add(m);
        }
        Map<String, Object> m = result(0);
        m.put("forumlist", out);
        return m;
    }

    /**
     * getforumall as the main app reads it, beside the plugin's "group": "forumlist" (the groups, each with its
     * "forum" list of plates {fid,fup,name,displayorder,status,jump}), "hotforumlist" [{fid,name,todayposts}] and the member's "favoritelist" [{fid,name,jump}].
     */
    private Map<String, Object> mainAppPlates(Map<String, Object> m, Map<String, Object> user) {
        List<Object> groupList = new ArrayList<Object>();
        for (Map<String, Object> g : groups) {
            Map<String, Object> group = plate(g, 0, "group");
            group.remove("type");
            List<Object> forums = new ArrayList<Object>();
            for (Map<String, Object> f : list(g.get("forums"))) {
                Map<String, Object> plate = plate(f, num(g.get("fid")), "forum");
                plate.remove("type");
                plate.put("jump", "forum");
                forums.add(plate);
            }
            group.put("forum", forums);
            groupList.add(group);
        }
        m.put("forumlist", groupList);
        List<Object> hotList = new ArrayList<Object>();
        for (Map<String, Object> h : hot) {
            Map<String, Object> plate = new LinkedHashMap<String, Object>();
            plate.put("fid", h.get("fid"));
            plate.put("name", plateName(num(h.get("fid"))));
            plate.put("todayposts", 0);
            hotList.add(plate);
        }
        m.put("hotforumlist", hotList);
        List<Object> followed = new ArrayList<Object>();
        for (Map<String, Object> f : forum.list("favorites")) {
            if (user != null && num(f.get("uid")) == num(user.get("uid")) && "forum".equals(f.get("type"))) {
                Map<String, Object> plate = new LinkedHashMap<String, Object>();
                plate.put("fid", f.get("id"));
                plate.put("name", plateName(num(f.get("id"))));
                plate.put("jump", "forum");
                followed.add(plate);
            }
        }
        m.put("favoritelist", followed);
        return m;
    }

    /**
     * addpraise tid [pid] (the main app's praise of a thread, or of a floor with pid) -> {"result":0,"status"}: status 1
     * when the member praises, 0 when the member takes an earlier praise back. A thread's praises are its
     * recommenders (getpostlist/viewthread recommendnums, isrecommend).
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> praise(int uid, Params p) {
        Map<String, Object> t = thread(p.intParam("tid", 0));
        if (t == null) {
            return result(3301);
        }
        List<Object> praisers = recommenders(t);
        int pid = p.intParam("pid", 0);
        for (Map<String, Object> post : posts(t)) {
            if (pid > 0 && num(post.get("pid")) == pid) {
                if (post.get("praisers") == null) {
                    post.put("praisers", new ArrayList<Object>());
                }
                praisers = (List<Object>) post.get("praisers");
            }
        }
        boolean praised = !praisers.remove((Object) uid);
        if (praised) {
            praisers.add(uid);
        }
        Map<String, Object> m = result(0);
        m.put("status", praised ? 1 : 0);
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

        /** Parameters given by the stub itself (one interface answering through another). */
        Params(Map<String, String> values) {
            this.values.putAll(values);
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

    /**
     * getforumtypes fid (the publish screen's plate and its topics) -> {"result":0,"forumtypes":{"plate":{fid,name},
     * "threadclass":[{typeid,fid,name}],"requiredclass":false}}; 3301 for a plate that does not exist.
     */
    private Map<String, Object> forumTypes(int fid) {
        Map<String, Object> plate = forumOrSubPlate(fid);
        if (plate == null) {
            return result(3301);
        }
        Map<String, Object> types = new LinkedHashMap<String, Object>();
        Map<String, Object> item = plate(plate, 0, "forum");
        item.remove("type");
        types.put("plate", item);
        types.put("threadclass", threadClasses(plate));
        types.put("requiredclass", false);
        Map<String, Object> m = result(0);
        m.put("forumtypes", types);
        return m;
    }

    /**
     * search_module (the main app's search) and searchall (its search within one plate, srchfid) srchtxt, begin,
     * length -> {"result":0,"searchid":1,"tidlist":{"count","threads":[thread items whose subject or text holds
     * srchtxt, newest first]},"forumlist":{"count","forums":[{fid,name,iconurl}]},"userlist":{"count","users":
     * [{uid,username,avatar,groupname}]}} (plates and members whose names hold srchtxt); 3 for an empty srchtxt.
     */
    private Map<String, Object> searchAll(Params p) {
        String text = p.param("srchtxt") == null ? "" : p.param("srchtxt").trim().toLowerCase();
        if (text.isEmpty()) {
            Map<String, Object> m = result(3);
            m.put("resultmsg", "Enter a keyword");
            return m;
        }
        Map<String, String> query = new LinkedHashMap<String, String>();
        query.put("srchtxt", text);
        query.put("srchtype", "fulltext");
        query.put("srhfid", p.param("srchfid"));
        query.put("begin", p.param("begin"));
        query.put("length", p.param("length"));
        Map<String, Object> found = search(new Params(query));
        Map<String, Object> tids = new LinkedHashMap<String, Object>();
        tids.put("count", found.get("num"));
        tids.put("threads", found.get("searchlist"));
        List<Object> plates = new ArrayList<Object>();
        for (Map<String, Object> g : groups) {
            for (Map<String, Object> f : list(g.get("forums"))) {
                List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(list(f.get("subs")));
                all.add(0, f);
                for (Map<String, Object> plate : all) {
                    if (String.valueOf(plate.get("name")).toLowerCase().contains(text)) {
                        Map<String, Object> item = new LinkedHashMap<String, Object>();
                        item.put("fid", String.valueOf(plate.get("fid")));
                        item.put("name", plate.get("name"));
                        item.put("iconurl", current.url("img/plate" + plate.get("fid") + ".png"));
                        plates.add(item);
                    }
                }
            }
        }
        List<Object> users = new ArrayList<Object>();
        for (Map<String, Object> u : forum.users) {
            if (String.valueOf(u.get("username")).toLowerCase().contains(text)) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("uid", String.valueOf(u.get("uid")));
                item.put("username", u.get("username"));
                item.put("avatar", current.url("img/avatar" + u.get("uid") + ".png"));
                item.put("groupname", u.get("groupname"));
                users.add(item);
            }
        }
        Map<String, Object> m = result(0);
        m.put("searchid", 1);
        m.put("tidlist", tids);
        m.put("forumlist", section("forums", plates));
        m.put("userlist", section("users", users));
        return m;
    }

    private static Map<String, Object> section(String name, List<Object> items) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("count", items.size());
        m.put(name, items);
        return m;
    }

    /** A thread's video with its file and cover on this server (viewvideo 1: shown in the sliding video pager). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> video(Map<String, Object> t) {
        Map<String, Object> v = new LinkedHashMap<String, Object>((Map<String, Object>) t.get("video"));
        v.put("videourl", current.url(String.valueOf(v.get("videourl"))));
        v.put("videoimg", current.url(String.valueOf(v.get("videoimg"))));
        return v;
    }

    /** getvideoshowslide: tid, id (0 for the first page) -> {"result":0,"videoslide":[the other video threads]}. */
    private Map<String, Object> videoSlides(Params p) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> t : threads) {
            if (t.get("video") != null && num(t.get("tid")) != p.intParam("tid", 0) && p.intParam("id", 0) == 0) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("id", t.get("tid"));
                m.put("tid", t.get("tid"));
                m.put("fid", t.get("fid"));
                m.put("subject", t.get("subject"));
                m.put("authorid", t.get("authorid"));
                m.put("video", video(t));
                list.add(m);
            }
        }
        Map<String, Object> m = result(0);
        m.put("videoslide", list);
        return m;
    }

    /** The reports posted so far, "uid tid rid message", newest last. */
    public List<String> getReports() {
        synchronized (forum) {
            return new ArrayList<String>(reports);
        }
    }

    /** The rates given: "uid tid" -> the score of item 1. */
    final Map<String, Integer> rates = new LinkedHashMap<String, Integer>();

    /**
     * addrate pid, tid -> {"result":0,"groupname","scores":{"1":{id,ratename,residue,max,min}}} (what the member of
     * that group may give);
     * with ratesubmit=yes and score1 -> result 0 (kept in {@link #rates}), 1 with a message (resultmsg and msg) when
     * the score is out of range or the member rated the thread already.
     */
    private Map<String, Object> rate(int uid, Params p) {
        String key = uid + " " + p.intParam("tid", 0);
        if (!"yes".equals(p.param("ratesubmit"))) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", 1);
            item.put("ratename", "Petals");
            item.put("residue", 10);
            item.put("max", 5);
            item.put("min", -5);
            Map<String, Object> scores = new LinkedHashMap<String, Object>();
            scores.put("1", item);
            Map<String, Object> m = result(0);
            m.put("groupname", forum.user(uid).get("groupname")); // the rate screen: "<group> can give ..."
            m.put("scores", scores);
            return m;
        }
        int score = p.intParam("score1", 0);
        if (rates.containsKey(key) || score < -5 || score > 5 || score == 0) {
            Map<String, Object> m = result(1);
            m.put("resultmsg", rates.containsKey(key) ? "You have already rated this thread" : "Give a score from -5 to 5");
            m.put("msg", m.get("resultmsg")); // 003 reads resultmsg, 001 msg
            return m;
        }
        rates.put(key, score);
        // The floor lists its raters (ratelog: uid, username, avatar, the score of each item).
        Map<String, Object> t = thread(p.intParam("tid", 0));
        for (Map<String, Object> post : t == null ? new ArrayList<Map<String, Object>>() : posts(t)) {
            if (num(post.get("pid")) == p.intParam("pid", 0)) {
                if (post.get("ratelog") == null) {
                    post.put("ratelog", new ArrayList<Object>());
                }
                Map<String, Object> log = new LinkedHashMap<String, Object>();
                log.put("uid", uid);
                log.put("username", forum.user(uid) == null ? "" : forum.user(uid).get("username"));
                log.put("avatar", current.url("img/avatar" + uid + ".png"));
                log.put("score", java.util.Collections.singletonMap("1", score));
                list(post.get("ratelog")).add(log);
            }
        }
        return result(0);
    }

    /** getforumtypes' answer for the plate fid, or for the hand-photo plate when fid is 0 (see {@link PublishHandler}). */
    Map<String, Object> plateTypes(Request r, int fid) {
        synchronized (forum) {
            current = r;
            return forumTypes(fid == 0 ? handPhotoFid : fid);
        }
    }

    /** The uploaded videos that video threads name by materialid (set by the Registry). */
    VideoHandler videos;

    /** The problem types and frequencies that feedback threads name by value (set by the Registry). */
    PublishHandler publish;

    /** The forum plate, sub plate or circle ({@link CircleHandler#asPlate}) with this fid, or null. */
    private Map<String, Object> forumOrSubPlate(int fid) {
        for (Map<String, Object> g : groups) {
            for (Map<String, Object> f : list(g.get("forums"))) {
                for (Map<String, Object> s : list(f.get("subs"))) {
                    if (num(s.get("fid")) == fid) {
                        return s;
                    }
                }
            }
        }
        Map<String, Object> circle = circles == null ? null : circles.asPlate(fid);
        return circle != null ? circle : forumPlate(fid);
    }

    /**
     * getpostforums (the plates the publish screen's plate selector offers) -> getforumall's answer as the main app
     * reads it ({@link #mainAppPlates}: forumlist, hotforumlist, favoritelist), each plate with its sub plates
     * ("sub": [{fid,fup,name,displayorder,status,jump}]), "handphotofid", and the circles' categories ("grouplist", see
     * {@link CircleHandler#publishCategories}).
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> postForums(Request r) {
        synchronized (forum) {
            current = r;
            Map<String, Object> m = mainAppPlates(result(0), user(r));
            List<Object> groupList = (List<Object>) m.get("forumlist");
            for (int g = 0; g < groups.size(); g++) {
                List<Map<String, Object>> plates = list(((Map<String, Object>) groupList.get(g)).get("forum"));
                List<Map<String, Object>> data = list(groups.get(g).get("forums"));
                for (int f = 0; f < data.size(); f++) {
                    List<Object> subs = new ArrayList<Object>();
                    for (Map<String, Object> s : list(data.get(f).get("subs"))) {
                        Map<String, Object> sub = plate(s, num(data.get(f).get("fid")), "sub");
                        sub.remove("type");
                        sub.put("jump", "forum");
                        subs.add(sub);
                    }
                    plates.get(f).put("sub", subs);
                }
            }
            m.put("handphotofid", handPhotoFid);
            if (circles != null) {
                m.put("grouplist", circles.publishCategories());
            }
            return m;
        }
    }

    /** The circles, which new threads may go to and which the main app opens as plates (set by the Registry). */
    CircleHandler circles;

    /** The threads members posted under a plate's topic (typeId above 0), as the feedback list gives them. */
    List<Object> topicThreads(int fid, int typeId) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> t : threads) {
            if (typeId > 0 && num(t.get("fid")) == fid && num(t.get("typeid")) == typeId) {
                Map<String, Object> author = userById(num(t.get("authorid")));
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("tid", t.get("tid"));
                item.put("fid", t.get("fid"));
                item.put("subject", t.get("subject"));
                item.put("author", author == null ? "" : author.get("username"));
                item.put("authorid", t.get("authorid"));
                out.add(item);
            }
        }
        return out;
    }

    /**
     * homefollow length, begin (1-based page) -> {"result":"0000","showtype","is_notdynamic" (1: the members followed
     * posted nothing),"recommended_threads":[the threads of the members the member follows, newest first, as
     * {@link #feedItem}]}.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> followFeed(int uid, Params p) {
        List<Map<String, Object>> followed = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : threads) {
            if (FriendHandler.follows(forum, uid, num(t.get("authorid")))) {
                followed.add(t);
            }
        }
        int length = Math.max(1, p.intParam("length", 10));
        int begin = Math.max(1, p.intParam("begin", 1));
        List<Object> page = new ArrayList<Object>();
        for (Object t : Forum.page(Forum.newestFirst(followed), (begin - 1) * length + 1, length)) {
            page.add(feedItem(uid, (Map<String, Object>) t));
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", "0000");
        m.put("showtype", p.intParam("showtype", 0));
        m.put("is_notdynamic", followed.isEmpty() ? 1 : 0);
        m.put("recommended_threads", page);
        return m;
    }

    /** The threads listed under a topic (topicid in the data, topicsid of postthread), newest first, as feed items. */
    List<Object> topicItems(Request r, int topicId) {
        synchronized (forum) {
            current = r;
            List<Map<String, Object>> listed = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : threads) {
                if (t.get("topicid") != null && num(t.get("topicid")) == topicId) {
                    listed.add(t);
                }
            }
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> t : Forum.newestFirst(listed)) {
                out.add(feedItem(user(r) == null ? 0 : num(user(r).get("uid")), t));
            }
            return out;
        }
    }

    /**
     * A thread as the main app's feeds read it (FocusBean's recommended_threads): {tid, fid, subject, message, author,
     * authorid, headimg, groupname, dateline (seconds), views, replies, likes, sharetimes, imgurl:[{thumb, attachment}],
     * imgcount, forumname, isfollow (uid follows the author), newthreadtype 0 (a post)}.
     */
    private Map<String, Object> feedItem(int uid, Map<String, Object> t) {
        Map<String, Object> author = userById(num(t.get("authorid")));
        Map<String, Object> m = threadItem(t);
        m.put("headimg", m.remove("avatar"));
        m.put("groupname", author == null ? "" : author.get("groupname"));
        m.put("likes", String.valueOf(recommenders(t).size()));
        m.put("sharetimes", "0");
        m.put("imgurl", m.remove("attachimg"));
        m.put("imgcount", ((List<?>) m.get("imgurl")).size());
        m.put("forumname", plateName(num(t.get("fid"))));
        m.put("isfollow", FriendHandler.follows(forum, uid, num(t.get("authorid"))));
        m.put("newthreadtype", 0);
        return m;
    }

    /** A post's text with each uploaded picture ([attach]aid[/attach]) shown as the picture at its url. */
    private String shownAttachments(String message) {
        java.util.regex.Matcher a = java.util.regex.Pattern.compile("\\[attach\\](\\d+)\\[/attach\\]").matcher(message);
        StringBuffer shown = new StringBuffer();
        while (a.find()) {
            int[] size = attachments.size(Long.parseLong(a.group(1)));
            a.appendReplacement(shown, (size == null ? "[img]" : "[img=" + size[0] + "," + size[1] + "]") + "img/attach"
                    + a.group(1) + ".jpg[/img]");
        }
        a.appendTail(shown);
        return shown.toString();
    }
}
