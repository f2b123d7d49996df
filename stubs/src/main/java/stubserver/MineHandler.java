// Stand-in for the app server (a stub for tests and local runs): the main app's Mine tab.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * From /stubserver/data/mine.json and the members of {@link Forum}; all but getmyservice need the login cookie
 * (result 2 without it).
 * <ul>
 * <li>getmyservice -> {"result":0,"servicelist":[{id,name,icon,type,urlpath}]}.</li>
 * <li>getdiscount -> {"result":0,"starttime","endtime" (epoch seconds),"list":[{productid,producturl,originalprice,
 * saleprice,productname,title,imageurl}]}.</li>
 * <li>checkmedal -> {"result":0,"medalcounnt":N}, the medals earned and not yet announced (N is 0 after the first
 * check).</li>
 * <li>editnickname newname -> result 0 (the member's nickname changes); 1 with resultmsg for an empty name or one
 * another member uses.</li>
 * <li>setfollowshow isshow (0 shown, 1 hidden) -> result 0; gethome's followshow follows it.</li>
 * <li>setblacklist flag=list page -> {"result":0,"data":[{uid,username,avatar}]} (10 a page); flag=add black_uid /
 * flag=del del_uid -> result 0, or 1 with resultmsg (oneself, unknown member, not on the list). Kept in "blacklist"
 * (uid blocks buid) of mycentre.json.</li>
 * <li>addfollow uid -> result 0, 6300 oneself, 6301 already followed; "follows" of mycentre.json (dellfollow is
 * {@link FriendHandler}'s).</li>
 * <li>getmedallist [uid] -> {"result":0,"username","avatar","total","list":[{medalid,name,description,image,
 * greyimage,credit,grouptype,type,dotype,haved,weared,dateline}]}; dotype of a medal not owned: apply, draw, or moderate
 * once applied for.</li>
 * <li>setmedal (JSON body {medalid, do}) do=wear -> result 0, the medal worn (1 when not owned); do=apply -> result 0
 * with returntype draw (taken at once) or apply (waits for the moderators); 1 with resultmsg for an unknown medal, one
 * owned or one applied for.</li>
 * <li>honorcertshow id -> {"result":0,"memberinfo","threadinfo","cert","relateinfo"}; 1 for an unknown id.</li>
 * <li>getexchangepetalinfo -> {"result":0,"petalNum","vmallcreditNum","day_frequency_used","tid","switch",
 * "switchmsg","advertisement","rule":{day_frequency,exchange_quantitys,min_petals,coefficient}};
 * getexchangepetallog page -> {"result":0,"pagelength":10,"exchangelog":[{status (10 done),consumepetal,datetime,
 * vmallcredit}]}; postexchangepetal consumepetal -> result 11300 (petals become points), 1 with resultmsg when the
 * amount is not one of the rule's, the petals are too few or today's exchanges are used up. The info's tid opens
 * the rules thread, its advertisement's link (web/exchange) the rules page.</li>
 * </ul>
 * {@link #medalInfo} gives gethome's medalinfo.
 */
public final class MineHandler implements ApiHandler, ThreadSource {
    static final String DATA = "/stubserver/data/mine.json";
    /** postexchangepetal's result when the petals became points (the client shows success only for it). */
    static final int EXCHANGED = 11300;

    private final Forum forum;
    private final List<Object> services;
    private final Map<String, Object> discount;
    private final List<Map<String, Object>> medals = new ArrayList<Map<String, Object>>();
    private final List<Object> certificates;
    private final Map<String, Object> exchange;

    @SuppressWarnings("unchecked")
    MineHandler(Forum forum) {
        this.forum = forum;
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        services = (List<Object>) root.get("services");
        discount = (Map<String, Object>) root.get("discount");
        for (Object o : (List<Object>) root.get("medals")) {
            medals.add((Map<String, Object>) o);
        }
        certificates = (List<Object>) root.get("certificates");
        exchange = (Map<String, Object>) root.get("exchange");
    }

    @Override
    public Object handle(Request r) {
        String iface = r.iface();
        if ("getmyservice".equals(iface)) {
            Map<String, Object> m = Forum.reply(0);
            List<Object> list = new ArrayList<Object>();
            for (Object o : services) {
                Map<String, Object> s = new LinkedHashMap<String, Object>(cast(o));
                s.put("icon", r.url((String) s.get("icon")));
                list.add(s);
            }
            m.put("servicelist", list);
            return m;
        }
        synchronized (forum) {
            Map<String, Object> me = forum.me(r);
            if (me == null) {
                return Forum.reply(Forum.NOT_LOGGED_IN);
            }
            if ("getdiscount".equals(iface)) {
                return discount(r);
            }
            if ("checkmedal".equals(iface)) {
                Map<String, Object> m = Forum.reply(0);
                m.put("medalcounnt", Forum.num(me, "medalsannounced") != 0 ? 0 : earned(me).size());
                me.put("medalsannounced", 1);
                return m;
            }
            if ("editnickname".equals(iface)) {
                return editNickname(me, r.param("newname"));
            }
            if ("setfollowshow".equals(iface)) {
                me.put("followshow", r.intParam("isshow", 0) == 0 ? 0 : 1);
                return Forum.reply(0);
            }
            if ("setblacklist".equals(iface)) {
                return blacklist(me, r);
            }
            if ("addfollow".equals(iface)) {
                return addFollow(me, r.intParam("uid", -1));
            }
            if ("getmedallist".equals(iface)) {
                Map<String, Object> user = forum.user(r.intParam("uid", (int) Forum.num(me, "uid")));
                return medalList(user == null ? me : user, r);
            }
            if ("setmedal".equals(iface)) {
                return setMedal(me, r.intParam("medalid", -1), r.param("do"));
            }
            if ("honorcertshow".equals(iface)) {
                return certificate(r.intParam("id", -1), r);
            }
            if ("getexchangepetalinfo".equals(iface)) {
                return exchangeInfo(me, r);
            }
            if ("getexchangepetallog".equals(iface)) {
                List<Object> log = list(me, "exchangelog");
                int page = Math.max(1, r.intParam("page", 1));
                Map<String, Object> m = Forum.reply(0);
                m.put("pagelength", 10);
                m.put("exchangelog", Forum.page(log, (page - 1) * 10 + 1, 10));
                return m;
            }
            if ("postexchangepetal".equals(iface)) {
                return exchange(me, r.intParam("consumepetal", -1));
            }
            return Registry.unknown();
        }
    }

    /** gethome's medalinfo of a member: num earned, wear (the first earned) and medallist (all, with haved). */
    Map<String, Object> medalInfo(Map<String, Object> user, Request r) {
        List<Object> list = new ArrayList<Object>();
        Map<String, Object> wear = null;
        for (Map<String, Object> medal : medals) {
            Map<String, Object> m = medal(medal, user, r);
            if (Boolean.TRUE.equals(m.get("weared"))) {
                wear = m;
            }
            list.add(m);
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("num", earned(user).size());
        if (wear != null) {
            info.put("wear", wear);
        }
        info.put("medallist", list);
        return info;
    }

    private Map<String, Object> medal(Map<String, Object> medal, Map<String, Object> user, Request r) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("medalid", medal.get("medalid"));
        m.put("name", medal.get("name"));
        m.put("description", medal.get("description"));
        m.put("image", r.url((String) medal.get("image")));
        m.put("greyimage", r.url((String) medal.get("greyimage")));
        boolean haved = owns(medal, user);
        m.put("haved", haved);
        m.put("weared", haved && Forum.num(user, "wornmedal") == Forum.num(medal, "medalid"));
        m.put("credit", medal.get("credit"));
        m.put("grouptype", medal.get("grouptype"));
        m.put("type", medal.get("type"));
        m.put("dotype", haved ? "" : applied(medal, user) ? "moderate" : medal.get("dotype"));
        m.put("dateline", haved ? medal.get("dateline") : 0);
        return m;
    }

    private static boolean applied(Map<String, Object> medal, Map<String, Object> user) {
        Object a = medal.get("applicants");
        return a instanceof List && ((List<?>) a).contains(Forum.num(user, "uid"));
    }

    private Map<String, Object> medalList(Map<String, Object> user, Request r) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> medal : medals) {
            list.add(medal(medal, user, r));
        }
        Map<String, Object> m = Forum.reply(0);
        m.put("username", user.get("nickname"));
        m.put("avatar", r.url((String) user.get("avatar")));
        m.put("total", String.valueOf(earned(user).size()));
        m.put("list", list);
        return m;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> setMedal(Map<String, Object> me, int medalid, String action) {
        Map<String, Object> medal = null;
        for (Map<String, Object> m : medals) {
            if (Forum.num(m, "medalid") == medalid) {
                medal = m;
            }
        }
        String error = null;
        Map<String, Object> m = Forum.reply(0);
        if (medal == null) {
            error = "No such medal";
        } else if ("wear".equals(action)) {
            if (!owns(medal, me)) {
                error = "You don't have this medal";
            } else {
                me.put("wornmedal", medalid);
                m.put("resultmsg", "Medal worn");
            }
        } else if (owns(medal, me)) {
            error = "You already have this medal";
        } else if (applied(medal, me)) {
            error = "You have already applied for this medal";
        } else if ("draw".equals(medal.get("dotype"))) {
            ((List<Object>) medal.get("owners")).add(Forum.num(me, "uid"));
            m.put("returntype", "draw");
            m.put("resultmsg", "Medal received");
        } else {
            if (!(medal.get("applicants") instanceof List)) {
                medal.put("applicants", new ArrayList<Object>());
            }
            ((List<Object>) medal.get("applicants")).add(Forum.num(me, "uid"));
            m.put("returntype", "apply");
            m.put("resultmsg", "Application sent, waiting for review");
        }
        if (error != null) {
            m = Forum.reply(1);
            m.put("resultmsg", error);
        }
        return m;
    }

    private Map<String, Object> certificate(int hcid, Request r) {
        for (Object o : certificates) {
            Map<String, Object> c = cast(o);
            if (Forum.num(c, "hcid") != hcid) {
                continue;
            }
            Map<String, Object> user = forum.user((int) Forum.num(c, "uid"));
            Map<String, Object> member = new LinkedHashMap<String, Object>();
            member.put("uid", c.get("uid"));
            member.put("username", user == null ? "" : user.get("nickname"));
            member.put("headimg", user == null ? "" : r.url((String) user.get("avatar")));
            Map<String, Object> thread = new LinkedHashMap<String, Object>();
            thread.put("tid", String.valueOf(c.get("tid")));
            thread.put("subject", c.get("subject"));
            thread.put("dateline", c.get("dateline"));
            Map<String, Object> cert = new LinkedHashMap<String, Object>();
            for (String k : new String[] {"key", "name", "value", "notice", "total"}) {
                cert.put(k, c.get(k));
            }
            cert.put("image", r.url((String) c.get("image")));
            cert.put("dateline", c.get("certdateline"));
            Map<String, Object> m = Forum.reply(0);
            m.put("memberinfo", member);
            m.put("threadinfo", thread);
            m.put("cert", cert);
            m.put("relateinfo", c.get("relate"));
            return m;
        }
        return Forum.reply(1);
    }

    private Map<String, Object> exchangeInfo(Map<String, Object> me, Request r) {
        Map<String, Object> m = Forum.reply(0);
        m.put("petalNum", Forum.num(me, "money"));
        m.put("vmallcreditNum", Forum.num(me, "vmallcredit"));
        m.put("day_frequency_used", exchangesToday(me));
        m.put("tid", exchange.get("tid"));
        m.put("switch", exchange.get("switch"));
        m.put("switchmsg", exchange.get("switchmsg"));
        Map<String, Object> ad = new LinkedHashMap<String, Object>(cast(exchange.get("advertisement")));
        ad.put("image", r.url((String) ad.get("image")));
        ad.put("link", r.url((String) ad.get("link")));
        m.put("advertisement", ad);
        Map<String, Object> rule = new LinkedHashMap<String, Object>();
        for (String k : new String[] {"day_frequency", "exchange_quantitys", "min_petals", "coefficient"}) {
            rule.put(k, exchange.get(k));
        }
        m.put("rule", rule);
        return m;
    }

    private static long exchangesToday(Map<String, Object> me) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        return today.equals(me.get("exchangeday")) ? Forum.num(me, "exchangestoday") : 0;
    }

    private Map<String, Object> exchange(Map<String, Object> me, int petals) {
        boolean allowed = false;
        for (String q : String.valueOf(exchange.get("exchange_quantitys")).split(",")) {
            allowed |= q.trim().equals(String.valueOf(petals));
        }
        String error = null;
        if (!allowed) {
            error = "This amount can't be exchanged";
        } else if (Forum.num(me, "money") < petals || Forum.num(me, "money") < Forum.num(exchange, "min_petals")) {
            error = "Not enough petals";
        } else if (exchangesToday(me) >= Forum.num(exchange, "day_frequency")) {
            error = "No exchanges left today";
        }
        if (error != null) {
            Map<String, Object> m = Forum.reply(1);
            m.put("resultmsg", error);
            return m;
        }
        long points = petals * Forum.num(exchange, "coefficient");
        me.put("money", Forum.num(me, "money") - petals);
        me.put("vmallcredit", Forum.num(me, "vmallcredit") + points);
        me.put("exchangestoday", exchangesToday(me) + 1);
        me.put("exchangeday", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        Map<String, Object> log = new LinkedHashMap<String, Object>();
        log.put("status", 10); // done, as the exchange list reads it (any other status reads as failed)
        log.put("consumepetal", String.valueOf(petals));
        log.put("datetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        log.put("vmallcredit", String.valueOf(points));
        list(me, "exchangelog").add(0, log);
        return Forum.reply(EXCHANGED);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> member, String key) {
        if (!(member.get(key) instanceof List)) {
            member.put(key, new ArrayList<Object>());
        }
        return (List<Object>) member.get(key);
    }

    private List<Map<String, Object>> earned(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> medal : medals) {
            if (owns(medal, user)) {
                out.add(medal);
            }
        }
        return out;
    }

    private static boolean owns(Map<String, Object> medal, Map<String, Object> user) {
        for (Object uid : (List<?>) medal.get("owners")) {
            if (((Number) uid).longValue() == Forum.num(user, "uid")) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> discount(Request r) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> m = Forum.reply(0);
        m.put("starttime", now + Forum.num(discount, "startoffset"));
        m.put("endtime", now + Forum.num(discount, "endoffset"));
        List<Object> list = new ArrayList<Object>();
        for (Object o : (List<?>) discount.get("list")) {
            Map<String, Object> p = new LinkedHashMap<String, Object>(cast(o));
            p.put("producturl", r.url((String) p.get("producturl")));
            p.put("imageurl", r.url((String) p.get("imageurl")));
            list.add(p);
        }
        m.put("list", list);
        return m;
    }

    private Map<String, Object> editNickname(Map<String, Object> me, String name) {
        String error = null;
        if (name == null || name.trim().isEmpty()) {
            error = "The nickname is empty";
        } else {
            for (Map<String, Object> u : forum.users) {
                if (u != me && name.trim().equals(u.get("nickname"))) {
                    error = "This nickname is already used";
                }
            }
        }
        if (error != null) {
            Map<String, Object> m = Forum.reply(1);
            m.put("resultmsg", error);
            return m;
        }
        me.put("nickname", name.trim());
        return Forum.reply(0);
    }

    private Map<String, Object> blacklist(Map<String, Object> me, Request r) {
        long uid = Forum.num(me, "uid");
        List<Map<String, Object>> pairs = forum.list("blacklist");
        String flag = r.param("flag");
        if ("add".equals(flag) || "del".equals(flag)) {
            long other = "add".equals(flag) ? r.intParam("black_uid", -1) : r.intParam("del_uid", -1);
            Map<String, Object> pair = null;
            for (Map<String, Object> p : pairs) {
                if (Forum.num(p, "uid") == uid && Forum.num(p, "buid") == other) {
                    pair = p;
                }
            }
            String error = null;
            if ("add".equals(flag)) {
                if (other == uid || forum.user((int) other) == null) {
                    error = "This member can't be blocked";
                } else if (pair == null) {
                    pair = new LinkedHashMap<String, Object>();
                    pair.put("uid", uid);
                    pair.put("buid", other);
                    pairs.add(0, pair);
                }
            } else if (pair == null) {
                error = "This member is not on your blacklist";
            } else {
                pairs.remove(pair);
            }
            if (error != null) {
                Map<String, Object> m = Forum.reply(1);
                m.put("resultmsg", error);
                return m;
            }
            return Forum.reply(0);
        }
        List<Object> mine = new ArrayList<Object>();
        for (Map<String, Object> p : pairs) {
            Map<String, Object> user = Forum.num(p, "uid") == uid ? forum.user((int) Forum.num(p, "buid")) : null;
            if (user != null) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("uid", user.get("uid"));
                item.put("username", user.get("nickname"));
                item.put("avatar", r.url((String) user.get("avatar")));
                mine.add(item);
            }
        }
        int page = Math.max(1, r.intParam("page", 1));
        Map<String, Object> m = Forum.reply(0);
        m.put("data", Forum.page(mine, (page - 1) * 10 + 1, 10));
        return m;
    }

    private Map<String, Object> addFollow(Map<String, Object> me, int uid) {
        long myUid = Forum.num(me, "uid");
        if (uid == myUid) {
            return Forum.reply(6300);
        }
        if (forum.user(uid) == null) {
            Map<String, Object> m = Forum.reply(1);
            m.put("resultmsg", "No such member");
            return m;
        }
        if (FriendHandler.follows(forum, myUid, uid)) {
            return Forum.reply(6301);
        }
        Map<String, Object> pair = new LinkedHashMap<String, Object>();
        pair.put("uid", myUid);
        pair.put("fuid", uid);
        forum.list("follows").add(0, pair);
        return Forum.reply(0);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    /** The exchange rules, as the rules thread and page tell them. */
    private String rules() {
        return "1 petal = " + exchange.get("coefficient") + " mall points. Exchange " + exchange.get("exchange_quantitys")
                + " petals at a time, up to " + exchange.get("day_frequency") + " times a day.";
    }

    /** The exchange rules page (web/exchange, the exchange advertisement's link). */
    public String page() {
        return PollHandler.document("Exchange rules", "<p>" + PollHandler.html(rules()) + "</p>");
    }

    /** The exchange rules thread (getexchangepetalinfo's tid). */
    @Override
    public List<Map<String, Object>> listedThreads() {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("tid", exchange.get("tid"));
        t.put("subject", "Exchange rules");
        t.put("author", "Moderator");
        t.put("dateline", System.currentTimeMillis() / 1000);
        return java.util.Collections.singletonList(ForumHandler.withPost(t, rules()));
    }
}
