// Stand-in for the app server (a stub for tests and local runs): the fan-circle interfaces.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Circles, their members, join requests, topics, categories, friends and notifications from
 * /stubserver/data/circles.json, changed by what clients post (join, leave, approve, invite, create).
 * There is one signed-in user ("me" in the data). The users are the forum's members ({@link Forum}, by their user
 * names). A topic is one record with the forum: its posts (the first one its text and pictures, then the replies
 * posted in the forum) give its replies and last post. Parameters come from the query string and from a JSON
 * or form body. Clients: the fanscircle plugin (002) fragments and their parsers.
 */
public final class CircleHandler implements ApiHandler, ThreadSource {
    static final String DATA = "/stubserver/data/circles.json";

    /** Circle that is not open: a join becomes a request. */
    static final int CODE_APPLIED = 8210;
    /**
     * creategroup with a name that is already taken: ApplyCircleFragment shows the resultmsg of any code but 0 and
     * 0x2013 (which it reads as an application under review).
     */
    static final int CODE_NAME_EXISTS = 0x2014;
    static final int CODE_NO_CIRCLE = 8121;
    static final int CODE_NOT_MEMBER = 8220;
    static final int CODE_NO_RIGHT = 8301;

    /** Member levels as the member list reports them (the client lists 1 and 2 as the circle's managers). */
    static final int LEVEL_OWNER = 1;
    static final int LEVEL_ADMIN = 2;
    static final int LEVEL_MEMBER = 3;

    private final int me;
    private final Forum forum;
    private final List<Integer> friends = new ArrayList<Integer>();
    private final List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private final List<Map<String, Object>> topics = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> notifications = new ArrayList<Map<String, Object>>();

    /** One circle with its members (uid -> level), join requests and invited users. */
    private static final class Circle {
        int fid;
        String name;
        int fup;
        boolean open;
        int rank;
        boolean recommend;
        String blackboard;
        String intro;
        final Map<Integer, Integer> members = new LinkedHashMap<Integer, Integer>();
        final List<Integer> applicants = new ArrayList<Integer>();
        final List<Integer> invited = new ArrayList<Integer>();
        List<Object> threadTypes = new ArrayList<Object>();
    }

    @SuppressWarnings("unchecked")
    CircleHandler(Forum forum) {
        this.forum = forum;
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        me = num(root.get("me"));
        for (Object o : (List<Object>) root.get("friends")) {
            friends.add(num(o));
        }
        for (Object o : (List<Object>) root.get("categories")) {
            categories.add((Map<String, Object>) o);
        }
        for (Object o : (List<Object>) root.get("circles")) {
            Map<String, Object> m = (Map<String, Object>) o;
            Circle c = new Circle();
            c.fid = num(m.get("fid"));
            c.name = str(m.get("name"));
            c.fup = num(m.get("fup"));
            c.open = num(m.get("open")) == 1;
            c.rank = num(m.get("rank"));
            c.recommend = num(m.get("recommend")) == 1;
            c.blackboard = str(m.get("blackboard"));
            c.intro = str(m.get("intro"));
            for (Object mo : (List<Object>) m.get("members")) {
                Map<String, Object> member = (Map<String, Object>) mo;
                c.members.put(num(member.get("uid")), num(member.get("level")));
            }
            for (Object a : (List<Object>) m.get("applicants")) {
                c.applicants.add(num(a));
            }
            c.threadTypes = (List<Object>) m.get("threadtypes");
            circles.add(c);
        }
        for (Object o : (List<Object>) root.get("topics")) {
            // the text and its pictures are the first post, as the forum keeps a thread
            Map<String, Object> t = (Map<String, Object>) o;
            StringBuilder text = new StringBuilder(str(t.remove("message")));
            int images = num(t.remove("images"));
            for (int i = 0; i < images; i++) {
                text.append("[img]img/t").append(t.get("tid")).append('_').append(i).append(".png[/img]");
            }
            topics.add(ForumHandler.withPost(t, text.toString()));
        }
        for (Object o : (List<Object>) root.get("notifications")) {
            notifications.add((Map<String, Object>) o);
        }
    }

    @Override
    public Object handle(Request r) {
        synchronized (forum) { // a topic's posts are the forum's too (ForumHandler holds this lock first)
            return answer(r);
        }
    }

    private synchronized Object answer(Request r) {
        Map<String, String> p = params(r);
        String iface = r.iface();
        if ("mygroup".equals(iface)) {
            return myGroups();
        } else if ("recommendgroup".equals(iface)) {
            return circleList("recomdgrouplist", recommended(), p, r, false);
        } else if ("gethotgroup".equals(iface)) {
            return circleList("hotgrouplist", byRank(), p, r, false);
        } else if ("searchgroup".equals(iface)) {
            return circleList("searchlist", search(p.get("srchtxt")), p, r, true);
        } else if ("mygroupthread".equals(iface)) {
            return topicList("list", myTopics(), p, r);
        } else if ("gethotgroupthread".equals(iface)) {
            return topicList("gethotgrouplist", hotTopics(), p, r);
        } else if ("searchgroupthread".equals(iface)) {
            return searchTopics(p);
        } else if ("allgroup".equals(iface)) {
            return allGroups(r);
        } else if ("getgroupall".equals(iface)) {
            return categoryNames();
        } else if ("moregroup".equals(iface)) {
            return moreGroups(r);
        } else if ("getgroupthread".equals(iface)) {
            return groupThreads(p, r);
        } else if ("getgroupinfo".equals(iface)) {
            return groupInfo(p, r);
        } else if ("getgroupmemberlist".equals(iface)) {
            return memberList(p, r);
        } else if ("joingroup".equals(iface)) {
            return join(p);
        } else if ("outgroup".equals(iface)) {
            return leave(p);
        } else if ("getcheckuserlist".equals(iface)) {
            return checkList(p, r);
        } else if ("checkuser".equals(iface)) {
            return check(p);
        } else if ("getfriendlist".equals(iface)) {
            return friendList(p, r);
        } else if ("invitegroup".equals(iface)) {
            return invite(p);
        } else if ("creategroup".equals(iface)) {
            return create(p);
        } else if ("getgroupnotification".equals(iface)) {
            return page("notificationlist", new ArrayList<Object>(notifications), p, 1);
        }
        return Registry.unknown();
    }

    // ---- circle lists ----

    private Map<String, Object> myGroups() {
        List<Object> list = new ArrayList<Object>();
        for (Circle c : circles) {
            if (c.members.containsKey(me)) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("fid", c.fid);
                m.put("name", c.name);
                m.put("groupstatus", 1);
                m.put("todayposts", topicsOf(c.fid).size());
                list.add(m);
            }
        }
        Map<String, Object> m = ok();
        m.put("mygrouplist", list);
        return m;
    }

    private List<Circle> recommended() {
        List<Circle> list = new ArrayList<Circle>();
        for (Circle c : circles) {
            if (c.recommend && !c.members.containsKey(me)) {
                list.add(c);
            }
        }
        return list;
    }

    private List<Circle> byRank() {
        List<Circle> list = new ArrayList<Circle>(circles);
        Collections.sort(list, new Comparator<Circle>() {
            @Override
            public int compare(Circle a, Circle b) {
                return a.rank - b.rank;
            }
        });
        return list;
    }

    private List<Circle> search(String text) {
        List<Circle> list = new ArrayList<Circle>();
        String key = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        for (Circle c : circles) {
            if (!key.isEmpty() && c.name.toLowerCase(Locale.ROOT).contains(key)) {
                list.add(c);
            }
        }
        return list;
    }

    /** A page (start is 1-based) of circles in the short form the circle parsers read. */
    private Map<String, Object> circleList(String key, List<Circle> all, Map<String, String> p, Request r,
            boolean total) {
        List<Object> items = new ArrayList<Object>();
        for (Circle c : all) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("fid", c.fid);
            m.put("name", c.name);
            m.put("icon", icon(c, r));
            m.put("membernum", c.members.size());
            m.put("groupstatus", status(c));
            m.put("status", status(c));
            items.add(m);
        }
        Map<String, Object> m = page(key, items, p, 1);
        if (total) {
            m.put("totalnum", items.size());
        }
        return m;
    }

    private Map<String, Object> allGroups(Request r) {
        List<Object> groups = new ArrayList<Object>();
        for (Map<String, Object> top : categories) {
            List<Object> subs = new ArrayList<Object>();
            List<Object> hot = new ArrayList<Object>();
            for (Object so : (List<?>) top.get("subs")) {
                Map<?, ?> sub = (Map<?, ?>) so;
                List<Object> list = new ArrayList<Object>();
                for (Circle c : circles) {
                    if (c.fup == num(sub.get("fid"))) {
                        Map<String, Object> m = new LinkedHashMap<String, Object>();
                        m.put("fid", c.fid);
                        m.put("groupname", c.name);
                        m.put("grouppic", icon(c, r));
                        m.put("groupmembercount", c.members.size());
                        m.put("status", status(c));
                        list.add(m);
                        for (Map<String, Object> t : topicsOf(c.fid)) {
                            hot.add(topic(t, r));
                        }
                    }
                }
                Map<String, Object> s = new LinkedHashMap<String, Object>();
                s.put("subfup", sub.get("fid"));
                s.put("subname", sub.get("name"));
                s.put("groupnum", list.size());
                s.put("grouplist", list);
                subs.add(s);
            }
            Map<String, Object> g = new LinkedHashMap<String, Object>();
            g.put("fup", top.get("fid"));
            g.put("fupname", top.get("name"));
            g.put("topthreads", hot.size() > 3 ? hot.subList(0, 3) : hot);
            g.put("sublist", subs);
            groups.add(g);
        }
        Map<String, Object> m = ok();
        m.put("allgrouplist", groups);
        return m;
    }

    /**
     * moregroup: fid (a sub category), start, num -> {"result":0,"grouplist":[{fid, groupname, grouppic,
     * groupmembercount, status}]}, the circles of that category.
     */
    private Map<String, Object> moreGroups(Request r) {
        int fup = r.intParam("fid", -1);
        List<Object> list = new ArrayList<Object>();
        for (Circle c : circles) {
            if (c.fup == fup) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("fid", c.fid);
                m.put("groupname", c.name);
                m.put("grouppic", icon(c, r));
                m.put("groupmembercount", c.members.size());
                m.put("status", status(c));
                list.add(m);
            }
        }
        Map<String, Object> m = ok();
        m.put("grouplist", list);
        return m;
    }

    /** Top categories (fup 0) and their sub categories, as one flat list. */
    private Map<String, Object> categoryNames() {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> top : categories) {
            list.add(name(top.get("fid"), 0, top.get("name")));
            for (Object so : (List<?>) top.get("subs")) {
                Map<?, ?> sub = (Map<?, ?>) so;
                list.add(name(sub.get("fid"), top.get("fid"), sub.get("name")));
            }
        }
        Map<String, Object> m = ok();
        m.put("namelist", list);
        return m;
    }

    private static Map<String, Object> name(Object fid, Object fup, Object name) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("fid", fid);
        m.put("fup", fup);
        m.put("name", name);
        return m;
    }

    // ---- one circle ----

    private Map<String, Object> groupInfo(Map<String, String> p, Request r) {
        Circle c = circle(p.get("fid"));
        if (c == null) {
            return fail(CODE_NO_CIRCLE, "This circle does not exist");
        }
        Map<String, Object> m = ok();
        m.put("icon", icon(c, r));
        m.put("name", c.name);
        m.put("grouprank", c.rank);
        m.put("membernum", c.members.size());
        m.put("groupthreadnum", topicsOf(c.fid).size());
        m.put("inthisgroup", status(c));
        m.put("groupurl", r.url("web/circle?fid=" + c.fid));
        m.put("groupisopen", c.open ? 1 : 0);
        m.put("canmanage", isManager(c) ? 1 : 0);
        m.put("blackboard", c.blackboard);
        m.put("groupintro", c.intro);
        return m;
    }

    /** getgroupthread: the circle's header data, pinned topics, thread types and one page (start 0-based). */
    private Map<String, Object> groupThreads(Map<String, String> p, Request r) {
        Circle c = circle(p.get("fid"));
        if (c == null) {
            return fail(CODE_NO_CIRCLE, "This circle does not exist");
        }
        int typeId = intOf(p.get("typeid"), 0);
        final String order = p.get("orderby");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : topicsOf(c.fid)) {
            if (typeId == 0 || num(t.get("typeid")) == typeId) {
                list.add(t);
            }
        }
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return "dateline".equals(order) ? Long.compare(numL(b.get("dateline")), numL(a.get("dateline")))
                        : Long.compare(ForumHandler.lastPost(b), ForumHandler.lastPost(a));
            }
        });
        List<Object> stick = new ArrayList<Object>();
        List<Object> normal = new ArrayList<Object>();
        boolean visible = c.open || c.members.containsKey(me);
        if (visible) {
            for (Map<String, Object> t : list) {
                if (num(t.get("displayorder")) > 0) {
                    stick.add(topic(t, r));
                } else {
                    normal.add(topic(t, r));
                }
            }
        }
        Map<String, Object> m = page("groupthreadlist", normal, p, 0);
        m.put("name", c.name);
        m.put("grouprank", c.rank);
        m.put("membernum", c.members.size());
        m.put("groupthreadnum", list.size());
        m.put("icon", icon(c, r));
        m.put("todayposts", list.size());
        m.put("groupisopen", c.open ? 1 : 0);
        m.put("inthisgroup", status(c));
        m.put("groupurl", r.url("web/circle?fid=" + c.fid));
        Map<String, Object> manage = new LinkedHashMap<String, Object>();
        manage.put("checkuser", isManager(c) ? 1 : 0);
        m.put("canmanage", manage);
        m.put("stickthreadlist", intOf(p.get("start"), 0) == 0 ? stick : new ArrayList<Object>());
        m.put("threadtypes", c.threadTypes);
        m.put("threads", normal.size());
        return m;
    }

    private Map<String, Object> memberList(Map<String, String> p, Request r) {
        Circle c = circle(p.get("fid"));
        if (c == null) {
            return fail(CODE_NO_CIRCLE, "This circle does not exist");
        }
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<Integer, Integer> e : c.members.entrySet()) {
            Map<String, Object> m = user(e.getKey(), r, "userpic");
            m.put("level", e.getValue());
            list.add(m);
        }
        return page("groupmemberlist", list, p, 1);
    }

    private Map<String, Object> join(Map<String, String> p) {
        Circle c = circle(p.get("fid"));
        if (c == null) {
            return fail(CODE_NO_CIRCLE, "This circle does not exist");
        }
        if (c.members.containsKey(me)) {
            return ok();
        }
        if (!c.open) {
            if (!c.applicants.contains(me)) {
                c.applicants.add(me);
            }
            return fail(CODE_APPLIED, "Your request to join was sent");
        }
        c.members.put(me, LEVEL_MEMBER);
        c.invited.remove(Integer.valueOf(me));
        return ok();
    }

    private Map<String, Object> leave(Map<String, String> p) {
        Circle c = circle(p.get("fid"));
        if (c == null) {
            return fail(CODE_NO_CIRCLE, "This circle does not exist");
        }
        if (c.members.remove(me) == null) {
            return fail(CODE_NOT_MEMBER, "You are not a member of this circle");
        }
        return ok();
    }

    private Map<String, Object> checkList(Map<String, String> p, Request r) {
        Circle c = circle(p.get("gid"));
        if (c == null) {
            return fail(CODE_NO_CIRCLE, "This circle does not exist");
        }
        if (!isManager(c)) {
            return fail(CODE_NO_RIGHT, "Only managers can check requests");
        }
        List<Object> list = new ArrayList<Object>();
        for (Integer uid : c.applicants) {
            list.add(user(uid, r, "avaterurl"));
        }
        return page("userlist", list, p, 1);
    }

    /** checkuser: type 1 lets the applicant in, type 2 refuses the request. */
    private Map<String, Object> check(Map<String, String> p) {
        Circle c = circle(p.get("gid"));
        if (c == null) {
            return fail(CODE_NO_CIRCLE, "This circle does not exist");
        }
        if (!isManager(c)) {
            return fail(CODE_NO_RIGHT, "Only managers can check requests");
        }
        Integer uid = intOf(p.get("uid"), -1);
        if (!c.applicants.remove(uid)) {
            return fail(CODE_NOT_MEMBER, "This user has not asked to join");
        }
        if (intOf(p.get("type"), 0) == 1) {
            c.members.put(uid, LEVEL_MEMBER);
        }
        return ok();
    }

    /** Friends with their state in the circle: 0 none, 1 member, 2 invited, 3 asked to join. */
    private Map<String, Object> friendList(Map<String, String> p, Request r) {
        Circle c = circle(p.get("fid"));
        List<Object> list = new ArrayList<Object>();
        for (Integer uid : friends) {
            Map<String, Object> m = user(uid, r, "avatar");
            Map<String, Object> extra = new LinkedHashMap<String, Object>();
            int state = 0;
            if (c != null) {
                state = c.members.containsKey(uid) ? 1 : c.invited.contains(uid) ? 2 : c.applicants.contains(uid) ? 3 : 0;
            }
            extra.put("groupstatus", state);
            m.put("extrainfo", extra);
            list.add(m);
        }
        Map<String, Object> m = ok();
        m.put("list", list);
        return m;
    }

    private Map<String, Object> invite(Map<String, String> p) {
        Circle c = circle(p.get("gid"));
        if (c == null) {
            return fail(CODE_NO_CIRCLE, "This circle does not exist");
        }
        Integer uid = intOf(p.get("touid"), -1);
        if (!friends.contains(uid)) {
            return fail(CODE_NO_RIGHT, "You can only invite friends");
        }
        if (c.members.containsKey(uid)) {
            return fail(CODE_APPLIED, "Already a member");
        }
        if (!c.invited.contains(uid)) {
            c.invited.add(uid);
        }
        return ok();
    }

    /** creategroup: a new open circle in the sub category "fup", with me as its owner. */
    private Map<String, Object> create(Map<String, String> p) {
        String name = p.get("name") == null ? "" : p.get("name").trim();
        int fup = intOf(p.get("fup"), 0);
        if (name.isEmpty() || fup <= 0) {
            return fail(CODE_NO_CIRCLE, "A name and a category are needed");
        }
        int fid = 100;
        for (Circle c : circles) {
            if (c.name.equalsIgnoreCase(name)) {
                return fail(CODE_NAME_EXISTS, "A circle with this name exists");
            }
            fid = Math.max(fid, c.fid);
        }
        Circle c = new Circle();
        c.fid = fid + 1;
        c.name = name;
        c.fup = fup;
        c.open = true;
        c.rank = circles.size() + 1;
        c.blackboard = "";
        c.intro = p.get("introduction") == null ? "" : p.get("introduction");
        c.members.put(me, LEVEL_OWNER);
        circles.add(c);
        Map<String, Object> m = ok();
        m.put("fid", c.fid);
        return m;
    }

    // ---- topics ----

    private List<Map<String, Object>> topicsOf(int fid) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : topics) {
            if (num(t.get("fid")) == fid) {
                list.add(t);
            }
        }
        return list;
    }

    private List<Map<String, Object>> myTopics() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : topics) {
            Circle c = circle(String.valueOf(t.get("fid")));
            if (c != null && c.members.containsKey(me)) {
                list.add(t);
            }
        }
        return Forum.newestFirst(list);
    }

    private List<Map<String, Object>> hotTopics() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : topics) {
            Circle c = circle(String.valueOf(t.get("fid")));
            if (c != null && c.open) {
                list.add(t);
            }
        }
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return num(b.get("views")) - num(a.get("views"));
            }
        });
        return list;
    }

    private Map<String, Object> topicList(String key, List<Map<String, Object>> all, Map<String, String> p, Request r) {
        List<Object> items = new ArrayList<Object>();
        for (Map<String, Object> t : all) {
            items.add(topic(t, r));
        }
        return page(key, items, p, 1);
    }

    private Map<String, Object> searchTopics(Map<String, String> p) {
        String key = p.get("srchtxt") == null ? "" : p.get("srchtxt").trim().toLowerCase(Locale.ROOT);
        int fid = intOf(p.get("srchfid"), 0);
        List<Object> items = new ArrayList<Object>();
        for (Map<String, Object> t : topics) {
            boolean inCircle = fid == 0 || num(t.get("fid")) == fid;
            if (inCircle && !key.isEmpty() && str(t.get("subject")).toLowerCase(Locale.ROOT).contains(key)) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("tid", t.get("tid"));
                m.put("title", t.get("subject"));
                items.add(m);
            }
        }
        Map<String, Object> m = page("searchlist", items, p, 1);
        m.put("totalnum", items.size());
        return m;
    }

    /** One topic in the form TopicInfo.fromJson reads: its first post's text and pictures, its replies. */
    private Map<String, Object> topic(Map<String, Object> t, Request r) {
        int tid = num(t.get("tid"));
        int author = num(t.get("authorid"));
        Circle c = circle(String.valueOf(t.get("fid")));
        String text = str(ForumHandler.posts(t).get(0).get("message"));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("tid", tid);
        m.put("subject", t.get("subject"));
        m.put("message", text.replaceAll("\\[(img|attach)[^\\]]*\\][^\\[]*\\[/(img|attach)\\]", "").trim());
        m.put("attachimglist", ForumHandler.pictures(text, r));
        Map<String, Object> user = user(author, r, "userpic");
        m.put("author", user.get("username"));
        m.put("authorid", author);
        m.put("userpic", user.get("userpic"));
        // the data keeps epoch seconds; TopicInfo's times are formatted as milliseconds
        m.put("dateline", numL(t.get("dateline")) * 1000);
        m.put("lastpost", ForumHandler.lastPost(t) * 1000);
        m.put("views", t.get("views"));
        m.put("replies", ForumHandler.posts(t).size() - 1);
        m.put("typeid", t.get("typeid"));
        m.put("displayorder", t.get("displayorder"));
        m.put("digest", t.get("digest"));
        m.put("heats", num(t.get("heats")));
        m.put("special", "0");
        m.put("name", c == null ? "" : c.name);
        return m;
    }

    // ---- helpers ----

    private Circle circle(String fid) {
        int id = intOf(fid, -1);
        for (Circle c : circles) {
            if (c.fid == id) {
                return c;
            }
        }
        return null;
    }

    /** 0 not joined, 1 member, 2 asked to join. */
    private int status(Circle c) {
        return c.members.containsKey(me) ? 1 : c.applicants.contains(me) ? 2 : 0;
    }

    /** The owner and the admins manage a circle. */
    private boolean isManager(Circle c) {
        Integer level = c.members.get(me);
        return level != null && (level == LEVEL_OWNER || level == LEVEL_ADMIN);
    }

    /** The forum's member uid: uid, username and the avatar as picKey. */
    private Map<String, Object> user(int uid, Request r, String picKey) {
        Map<String, Object> member = forum.user(uid);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("uid", uid);
        m.put("username", member == null ? "" : member.get("username"));
        m.put(picKey, member == null ? "" : r.url(str(member.get("avatar"))));
        return m;
    }

    private static String icon(Circle c, Request r) {
        return r.url("img/circle" + c.fid + ".png");
    }

    /** A page of items: start counts from "base" (1 for most interfaces, 0 for getgroupthread). */
    private static Map<String, Object> page(String key, List<Object> items, Map<String, String> p, int base) {
        int start = Math.max(0, intOf(p.get("start"), base) - base);
        int num = intOf(p.get("num"), 20);
        if (num <= 0) {
            num = 20;
        }
        List<Object> part = new ArrayList<Object>();
        for (int k = start; k < items.size() && k < start + num; k++) {
            part.add(items.get(k));
        }
        Map<String, Object> m = ok();
        m.put(key, part);
        return m;
    }

    /** Query and form parameters, plus the fields of a JSON object body (JSON requests send their map so). */
    private static Map<String, String> params(Request r) {
        Map<String, String> p = new LinkedHashMap<String, String>(r.params());
        String body = r.body().trim();
        if (body.startsWith("{")) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) Json.parse(body)).entrySet()) {
                Object v = e.getValue();
                p.put(String.valueOf(e.getKey()), v == null ? null : String.valueOf(v));
            }
        }
        return p;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", 0);
        return m;
    }

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", code);
        m.put("resultmsg", msg);
        return m;
    }

    private static int intOf(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int num(Object o) {
        return o == null ? 0 : ((Number) o).intValue();
    }

    private static long numL(Object o) {
        return o == null ? 0 : ((Number) o).longValue();
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /**
     * The circles a new thread may go to, as getpostforums gives them ("grouplist"): each top category
     * {fid,name,is_group:1,groupfup:[its sub categories {fid,name}]}; moregroup lists a sub category's circles.
     */
    synchronized List<Object> publishCategories() {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> top : categories) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("fid", top.get("fid"));
            m.put("name", top.get("name"));
            m.put("is_group", 1);
            m.put("groupfup", top.get("subs"));
            list.add(m);
        }
        return list;
    }

    /**
     * A circle as a plate a thread is posted to ({fid,name,displayorder,threadclass: its thread types but "All",
     * groupisopen, inthisgroup as getgroupthread gives them}), or null.
     */
    synchronized Map<String, Object> asPlate(int fid) {
        Circle c = circle(String.valueOf(fid));
        if (c == null) {
            return null;
        }
        List<Object> types = new ArrayList<Object>();
        for (Object o : c.threadTypes) {
            if (num(((Map<?, ?>) o).get("typeid")) > 0) {
                types.add(o);
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("fid", c.fid);
        m.put("name", c.name);
        m.put("displayorder", c.rank);
        m.put("threadclass", types);
        m.put("groupisopen", c.open ? 1 : 0);
        m.put("inthisgroup", status(c));
        return m;
    }

    /** A thread posted to a circle (ForumHandler's postthread with a circle's fid): one of its topics, the same record. */
    synchronized void addTopic(Map<String, Object> thread) {
        if (circle(String.valueOf(thread.get("fid"))) != null) {
            topics.add(thread);
        }
    }

    /** The circle's topics as ForumHandler lists a plate's threads (getforumdisplay): the records themselves. */
    synchronized List<Map<String, Object>> plateThreads(int fid) {
        return topicsOf(fid);
    }

    /** Every circle's topics as plateThreads gives them. */
    @Override
    public synchronized List<Map<String, Object>> listedThreads() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Circle c : circles) {
            list.addAll(plateThreads(c.fid));
        }
        return list;
    }
}
