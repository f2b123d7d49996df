// Stand-in for the app server (a stub for tests and local runs): the main app's member benefits and rankings.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Benefits from "welfare" of /stubserver/data/shop.json, rankings from /stubserver/data/ranking.json, members of
 * {@link Forum}.
 * <ul>
 * <li>getwelfare type=details -> {"result":0,"welfarelist":[{id,name,icon,type,urlpath}]}.</li>
 * <li>welfareclassify welfareid -> {"result":0,"welfare":{wid,wname,direction},"classify":[{ccid,name,brand,remark,
 * period,show_order,status (as WelfareStampsAdapter reads it: 1 none left or taken by the member, which hides the take
 * button; 0 can be taken),keyword (the member's code once taken)}]}; 1 with
 * resultmsg for an unknown welfare.</li>
 * <li>downwelfare (JSON body {wid, ccid}) -> result 0 (a code is handed out, the card's stock drops; the card is then
 * listed in {@link ShopHandler}'s mywelfare); 2 without the login cookie, 1 with resultmsg when none is left or the
 * member has one already.</li>
 * <li>getgeeklist type start length -> {"result":0,"isdisplay":1,"filtergroupid":false,"topuser":{the signed-in
 * member's place: score "0" and no grade when not ranked},"geeklist":[{uid,username,msg,score,header,isvip,isfollow,isself}]}:
 * the first page starts with the member's own row (isself; score 0 and no msg when not ranked), then the ranked members
 * from the first (start and length count those).</li>
 * </ul>
 */
public final class WelfareHandler implements ApiHandler {
    private final Forum forum;
    private final List<Object> list;
    private final List<Object> classes;
    private final Map<String, Object> rankings;
    private int codes;

    @SuppressWarnings("unchecked")
    WelfareHandler(Forum forum) {
        this.forum = forum;
        Map<String, Object> welfare = (Map<String, Object>) ((Map<String, Object>) Json.resource(ShopHandler.DATA))
                .get("welfare");
        list = (List<Object>) welfare.get("list");
        classes = (List<Object>) welfare.get("classes");
        rankings = (Map<String, Object>) ((Map<String, Object>) Json.resource("/stubserver/data/ranking.json"))
                .get("lists");
    }

    @Override
    public Object handle(Request r) {
        synchronized (forum) {
            Map<String, Object> me = forum.me(r);
            String iface = r.iface();
            if ("getwelfare".equals(iface)) {
                List<Object> out = new ArrayList<Object>();
                for (Object o : list) {
                    Map<String, Object> w = new LinkedHashMap<String, Object>(cast(o));
                    w.put("icon", r.url((String) w.get("icon")));
                    out.add(w);
                }
                Map<String, Object> m = Forum.reply(0);
                m.put("welfarelist", out);
                return m;
            }
            if ("getgeeklist".equals(iface)) {
                return ranking(me, r);
            }
            Map<String, Object> welfare = null;
            for (Object o : classes) {
                Map<String, Object> w = cast(o);
                boolean named = "welfareclassify".equals(iface) && String.valueOf(w.get("welfareid")).equals(r.param("welfareid"));
                if (named || ("downwelfare".equals(iface) && Forum.num(w, "wid") == r.intParam("wid", -1))) {
                    welfare = w;
                }
            }
            if (welfare == null) {
                Map<String, Object> m = Forum.reply(1);
                m.put("resultmsg", "No such benefit");
                return m;
            }
            if ("downwelfare".equals(iface)) {
                if (me == null) {
                    return Forum.reply(Forum.NOT_LOGGED_IN);
                }
                return take(me, welfare, r.intParam("ccid", -1));
            }
            Map<String, Object> head = new LinkedHashMap<String, Object>();
            head.put("wid", welfare.get("wid"));
            head.put("wname", welfare.get("wname"));
            head.put("direction", welfare.get("direction"));
            List<Object> cards = new ArrayList<Object>();
            for (Object o : (List<?>) welfare.get("cards")) {
                Map<String, Object> c = cast(o);
                Map<String, Object> card = new LinkedHashMap<String, Object>();
                for (String k : new String[] {"ccid", "name", "brand", "remark", "period", "show_order"}) {
                    card.put(k, c.get(k));
                }
                String code = me == null ? null : codeOf(c, me);
                card.put("status", code == null && Forum.num(c, "stock") > 0 ? 0 : 1);
                card.put("keyword", code == null ? "" : code);
                cards.add(card);
            }
            Map<String, Object> m = Forum.reply(0);
            m.put("welfare", head);
            m.put("classify", cards);
            return m;
        }
    }

    private static String codeOf(Map<String, Object> card, Map<String, Object> me) {
        Object taken = card.get("taken");
        return taken instanceof Map ? (String) ((Map<?, ?>) taken).get(Forum.num(me, "uid")) : null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> take(Map<String, Object> me, Map<String, Object> welfare, int ccid) {
        Map<String, Object> card = null;
        for (Object o : (List<?>) welfare.get("cards")) {
            if (Forum.num(cast(o), "ccid") == ccid) {
                card = cast(o);
            }
        }
        String error = null;
        if (card == null) {
            error = "No such card";
        } else if (codeOf(card, me) != null) {
            error = "You have taken this card already";
        } else if (Forum.num(card, "stock") <= 0) {
            error = "All cards are gone";
        }
        if (error != null) {
            Map<String, Object> m = Forum.reply(1);
            m.put("resultmsg", error);
            return m;
        }
        if (!(card.get("taken") instanceof Map)) {
            card.put("taken", new LinkedHashMap<Long, String>());
        }
        ((Map<Long, String>) card.get("taken")).put(Forum.num(me, "uid"), "CODE-" + ccid + "-" + (++codes));
        card.put("stock", Forum.num(card, "stock") - 1);
        return Forum.reply(0);
    }

    /** The cards the member took (downwelfare), as mywelfare lists them: {cid, name, brand, keyword (the code), remark, period, status, show_order}. */
    List<Map<String, Object>> takenBy(Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object w : classes) {
            for (Object o : (List<?>) cast(w).get("cards")) {
                Map<String, Object> c = cast(o);
                String code = codeOf(c, me);
                if (code != null) {
                    Map<String, Object> v = new LinkedHashMap<String, Object>();
                    v.put("cid", c.get("ccid"));
                    v.put("name", c.get("name"));
                    v.put("brand", c.get("brand"));
                    v.put("keyword", code);
                    v.put("remark", c.get("remark"));
                    v.put("period", c.get("period"));
                    v.put("status", 1);
                    v.put("show_order", c.get("show_order"));
                    out.add(v);
                }
            }
        }
        return out;
    }

    private Map<String, Object> ranking(Map<String, Object> me, Request r) {
        List<?> entries = (List<?>) rankings.get(String.valueOf(r.intParam("type", 1)));
        List<Object> rows = new ArrayList<Object>();
        Map<String, Object> top = null;
        if (me != null) {
            top = new LinkedHashMap<String, Object>();
            top.put("username", me.get("nickname"));
            top.put("score", "0");
            top.put("grade", "");
            top.put("header", r.url((String) me.get("avatar")));
            top.put("isvip", false);
        }
        // the signed-in member's own row comes first (the list shows it as her strip and numbers the others from 1)
        Map<String, Object> own = null;
        if (me != null) {
            own = new LinkedHashMap<String, Object>();
            own.put("uid", String.valueOf(me.get("uid")));
            own.put("username", me.get("nickname"));
            own.put("msg", "");
            own.put("score", 0);
            own.put("header", r.url((String) me.get("avatar")));
            own.put("isvip", false);
            own.put("isfollow", false);
            own.put("isself", true);
        }
        int place = 0;
        for (Object o : entries == null ? new ArrayList<Object>() : entries) {
            Map<String, Object> e = cast(o);
            Map<String, Object> user = forum.user((int) Forum.num(e, "uid"));
            if (user == null) {
                continue;
            }
            place++;
            boolean self = me != null && Forum.num(me, "uid") == Forum.num(e, "uid");
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("uid", String.valueOf(e.get("uid")));
            row.put("username", user.get("nickname"));
            row.put("msg", e.get("msg"));
            row.put("score", e.get("score"));
            row.put("header", r.url((String) user.get("avatar")));
            row.put("isvip", false);
            row.put("isfollow", me != null && FriendHandler.follows(forum, Forum.num(me, "uid"), Forum.num(e, "uid")));
            row.put("isself", self);
            rows.add(row);
            if (self) {
                top.put("score", String.valueOf(e.get("score")));
                top.put("grade", String.valueOf(place));
                own.putAll(row);
            }
        }
        Map<String, Object> m = Forum.reply(0);
        m.put("isdisplay", 1);
        m.put("filtergroupid", false);
        if (top != null) {
            m.put("topuser", top);
        }
        List<Object> page = Forum.page(rows, r.intParam("start", 1), r.intParam("length", 10));
        if (own != null && r.intParam("start", 1) <= 1) {
            page.add(0, own);
        }
        m.put("geeklist", page);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }
}
