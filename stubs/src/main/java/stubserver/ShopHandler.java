// Stand-in for the app server (a stub for tests and local runs): the main app's petal shop.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The petal shop from /stubserver/data/shop.json, paid with the members' petals (member field money of
 * {@link Forum}); needs the login cookie (result 2 without it).
 * <ul>
 * <li>auctionlist flag=getext -> {"result":0,"memext":petals}; flag=all|exchange|auction page -> {"result":0,"data":
 * [{tid,name,title,att,ctypeid,price,price_name,memext,goods_status,is_end}]} (10 a page).</li>
 * <li>auctiondetail tid -> {"result":0,"data":{...}} (ext_price the exchange price, now_price/base_price/
 * delta_price/ex_price (the member's bid)/people_num of an auction, starttimefrom/starttimeto epoch seconds).</li>
 * <li>auctioninvolve flag=getaddress -> {"result":0,"data":{realname,realphone,address},"anonymousdata":{...}};
 * flag=address (mobile, realname, address [orderid]) -> 0, 10107 phone, 10108 name, 10109 address;
 * flag=join tid (price) -> 0, 10102 not started, 10103 ended, 10104 exchanged already, 10105 too few petals,
 * 10111 no address, 10112 bid not base + n * delta, 10113 bid not above the highest (with now_price), 10114 bid
 * below one's own.</li>
 * <li>auctionmygift page -> {"result":0,"data":[{orderid,tid,name,imgthumb,ctypeid,status,virtual,is_confirm,
 * is_end,remark,express_name,express_number,new_express_status,day,hour,minute,rtype,gtype,is_due,dateline,message}]},
 * newest first: exchanges, raffle prizes and bids (ctypeid 3, status 2 while the highest, 0 outbid, 1 won).</li>
 * <li>auctionlottery -> {"result":0,"expend","set_ver","rule_explain","latest":[{username,goodsname,avatar}],
 * "data":[8 slots]}; auctiontodraw set_ver expend -> {"result":0,"orderid","data":{id,goods_type,show_order}}
 * (the petals are paid, a prize goes to the gifts or petals to the member), 1 with resultmsg for too few petals or
 * an old set_ver.</li>
 * <li>mywelfare page -> {"result":0,"date":[{cid,name,brand,keyword,message,remark,period,status,show_order}]}: the cards
 * the member took with {@link WelfareHandler}'s downwelfare, then the vouchers of shop.json; keyword is the code, message
 * Base64 of the code and the cid.</li>
 * </ul>
 */
public final class ShopHandler implements ApiHandler {
    static final String DATA = "/stubserver/data/shop.json";
    static final int NOT_STARTED = 10102;
    static final int ENDED = 10103;
    static final int JOINED = 10104;
    static final int TOO_FEW_PETALS = 10105;
    static final int BAD_PHONE = 10107;
    static final int BAD_NAME = 10108;
    static final int BAD_ADDRESS = 10109;
    static final int NO_ADDRESS = 10111;
    static final int BAD_STEP = 10112;
    static final int OUTBID = 10113;
    static final int BELOW_OWN = 10114;

    private final Forum forum;
    private final long start = System.currentTimeMillis() / 1000;
    private final List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
    private final Map<String, Object> raffle;
    private final List<Object> vouchers;
    private final Map<Long, Map<String, Object>> addresses = new HashMap<Long, Map<String, Object>>();
    private final Map<Long, List<Map<String, Object>>> gifts = new HashMap<Long, List<Map<String, Object>>>();
    private int orders;
    private int draws;
    /** The member benefits, whose taken cards mywelfare lists (set by the Registry). */
    WelfareHandler welfare;

    @SuppressWarnings("unchecked")
    ShopHandler(Forum forum) {
        this.forum = forum;
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        for (Object o : (List<Object>) root.get("goods")) {
            Map<String, Object> g = (Map<String, Object>) o;
            g.put("bids", new LinkedHashMap<Long, Long>());
            g.put("buyers", new ArrayList<Long>());
            goods.add(g);
        }
        raffle = (Map<String, Object>) root.get("raffle");
        vouchers = (List<Object>) root.get("vouchers");
        for (Object o : (List<Object>) root.get("addresses")) {
            Map<String, Object> a = (Map<String, Object>) o;
            addresses.put(Forum.num(a, "uid"), a);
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
            String flag = r.param("flag");
            if ("auctionlist".equals(iface) && "getext".equals(flag)) {
                Map<String, Object> m = Forum.reply(0);
                m.put("memext", Forum.num(me, "money"));
                return m;
            } else if ("auctionlist".equals(iface)) {
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> g : goods) {
                    long type = Forum.num(g, "ctypeid");
                    if ("all".equals(flag) || ("exchange".equals(flag) && type == 1) || ("auction".equals(flag) && type == 3)) {
                        list.add(row(g, me, r));
                    }
                }
                int page = Math.max(1, r.intParam("page", 1));
                Map<String, Object> m = Forum.reply(0);
                m.put("data", Forum.page(list, (page - 1) * 10 + 1, 10));
                return m;
            } else if ("auctiondetail".equals(iface)) {
                Map<String, Object> g = goods(r.intParam("tid", -1));
                if (g == null) {
                    Map<String, Object> m = Forum.reply(1);
                    m.put("resultmsg", "No such goods");
                    return m;
                }
                Map<String, Object> m = Forum.reply(0);
                m.put("data", detail(g, me, r));
                return m;
            } else if ("auctioninvolve".equals(iface) && "getaddress".equals(flag)) {
                return address(uid);
            } else if ("auctioninvolve".equals(iface) && "address".equals(flag)) {
                return saveAddress(uid, r);
            } else if ("auctioninvolve".equals(iface)) {
                return join(me, goods(r.intParam("tid", -1)), r.intParam("price", -1), r);
            } else if ("auctionmygift".equals(iface)) {
                for (Map<String, Object> gift : giftsOf(uid)) {
                    if (Forum.num(gift, "ctypeid") == 3) {
                        bidState(gift, uid);
                    }
                }
                int page = Math.max(1, r.intParam("page", 1));
                Map<String, Object> m = Forum.reply(0);
                m.put("data", Forum.page(giftsOf(uid), (page - 1) * 10 + 1, 10));
                return m;
            } else if ("auctionlottery".equals(iface)) {
                return lottery(r);
            } else if ("auctiontodraw".equals(iface)) {
                return draw(me, r);
            } else if ("mywelfare".equals(iface)) {
                List<Map<String, Object>> mine = welfare == null ? new ArrayList<Map<String, Object>>() : welfare.takenBy(me);
                for (Object o : vouchers) {
                    Map<String, Object> v = cast(o);
                    if (Forum.num(v, "uid") == uid) {
                        Map<String, Object> item = new LinkedHashMap<String, Object>(v);
                        item.remove("uid");
                        mine.add(item);
                    }
                }
                for (Map<String, Object> v : mine) {
                    // the screen reads the code from message: Base64 of the code followed by the card's cid
                    v.put("message", java.util.Base64.getEncoder().encodeToString((v.get("keyword") + String.valueOf(
                            v.get("cid"))).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                }
                int page = Math.max(1, r.intParam("page", 1));
                Map<String, Object> m = Forum.reply(0);
                m.put("date", Forum.page(mine, (page - 1) * 10 + 1, 10));
                return m;
            }
            return Registry.unknown();
        }
    }

    private Map<String, Object> goods(int tid) {
        for (Map<String, Object> g : goods) {
            if (Forum.num(g, "tid") == tid) {
                return g;
            }
        }
        return null;
    }

    private boolean ended(Map<String, Object> g) {
        return System.currentTimeMillis() / 1000 > start + Forum.num(g, "endoffset");
    }

    private boolean started(Map<String, Object> g) {
        return System.currentTimeMillis() / 1000 >= start + Forum.num(g, "startoffset");
    }

    @SuppressWarnings("unchecked")
    private static Map<Long, Long> bids(Map<String, Object> g) {
        return (Map<Long, Long>) g.get("bids");
    }

    private static long nowPrice(Map<String, Object> g) {
        long high = Forum.num(g, "base_price");
        for (long bid : bids(g).values()) {
            high = Math.max(high, bid);
        }
        return high;
    }

    private static long price(Map<String, Object> g) {
        return Forum.num(g, "ctypeid") == 3 ? nowPrice(g) : Forum.num(g, "price");
    }

    private Map<String, Object> row(Map<String, Object> g, Map<String, Object> me, Request r) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("tid", g.get("tid"));
        row.put("name", g.get("name"));
        row.put("title", g.get("title"));
        row.put("att", r.url((String) g.get("att")));
        row.put("ctypeid", g.get("ctypeid"));
        row.put("price", price(g));
        row.put("price_name", g.get("price_name"));
        row.put("memext", Forum.num(me, "money"));
        // as the shop's screens read it: 1 ended, 2 not started, 3 sold out, 0 on sale
        row.put("goods_status", ended(g) ? 1 : !started(g) ? 2 : Forum.num(g, "number") <= 0 ? 3 : 0);
        row.put("is_end", ended(g) ? 1 : 0);
        return row;
    }

    private Map<String, Object> detail(Map<String, Object> g, Map<String, Object> me, Request r) {
        Map<String, Object> d = row(g, me, r);
        d.put("attachment", r.url((String) g.get("att")));
        d.put("post_message", g.get("post_message"));
        d.put("rule_explain", g.get("rule_explain"));
        d.put("number", g.get("number"));
        d.put("virtual", g.get("virtual"));
        d.put("hot", g.get("hot"));
        d.put("real_price", g.get("real_price"));
        d.put("ext_price", Forum.num(g, "price"));
        d.put("base_price", Forum.num(g, "base_price"));
        d.put("delta_price", Forum.num(g, "delta_price"));
        d.put("now_price", nowPrice(g));
        Long own = bids(g).get(Forum.num(me, "uid"));
        d.put("ex_price", own == null ? 0 : own);
        d.put("people_num", bids(g).size());
        d.put("is_start", started(g) ? 1 : 0);
        d.put("starttimefrom", start + Forum.num(g, "startoffset"));
        d.put("starttimeto", start + Forum.num(g, "endoffset"));
        return d;
    }

    private Map<String, Object> address(long uid) {
        Map<String, Object> a = addresses.get(uid);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        Map<String, Object> masked = new LinkedHashMap<String, Object>();
        String name = a == null ? "" : (String) a.get("realname");
        String phone = a == null ? "" : (String) a.get("realphone");
        String address = a == null ? "" : (String) a.get("address");
        data.put("realname", name);
        data.put("realphone", phone);
        data.put("address", address);
        masked.put("realname", name.isEmpty() ? "" : name.charAt(0) + "**");
        masked.put("realphone", phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(7));
        masked.put("address", address);
        Map<String, Object> m = Forum.reply(0);
        m.put("data", data);
        m.put("anonymousdata", masked);
        return m;
    }

    private Map<String, Object> saveAddress(long uid, Request r) {
        String phone = r.param("mobile") == null ? "" : r.param("mobile").trim();
        String name = r.param("realname") == null ? "" : r.param("realname").trim();
        String address = r.param("address") == null ? "" : r.param("address").trim();
        if (!phone.matches("1\\d{10}")) {
            return Forum.reply(BAD_PHONE);
        }
        if (name.isEmpty() || name.length() > 20) {
            return Forum.reply(BAD_NAME);
        }
        if (address.isEmpty() || address.length() > 100) {
            return Forum.reply(BAD_ADDRESS);
        }
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("uid", uid);
        a.put("realname", name);
        a.put("realphone", phone);
        a.put("address", address);
        addresses.put(uid, a);
        int orderid = r.intParam("orderid", -1);
        for (Map<String, Object> gift : giftsOf(uid)) {
            if (Forum.num(gift, "orderid") == orderid) {
                gift.put("is_confirm", 1);
            }
        }
        return Forum.reply(0);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> join(Map<String, Object> me, Map<String, Object> g, long price, Request r) {
        long uid = Forum.num(me, "uid");
        if (g == null) {
            return Forum.reply(1);
        }
        if (!started(g)) {
            return Forum.reply(NOT_STARTED);
        }
        if (ended(g) || Forum.num(g, "number") <= 0) {
            return Forum.reply(ENDED);
        }
        if (Forum.num(g, "virtual") == 0 && !addresses.containsKey(uid)) {
            return Forum.reply(NO_ADDRESS);
        }
        long money = Forum.num(me, "money");
        if (Forum.num(g, "ctypeid") == 3) {
            long base = Forum.num(g, "base_price");
            long delta = Forum.num(g, "delta_price");
            Long own = bids(g).get(uid);
            if (price <= base || (price - base) % delta != 0) {
                return Forum.reply(BAD_STEP);
            }
            if (own != null && price < own) {
                return Forum.reply(BELOW_OWN);
            }
            if (price <= nowPrice(g)) {
                Map<String, Object> m = Forum.reply(OUTBID);
                m.put("now_price", nowPrice(g));
                return m;
            }
            long pay = price - (own == null ? 0 : own);
            if (money < pay) {
                return Forum.reply(TOO_FEW_PETALS);
            }
            me.put("money", money - pay);
            if (!bids(g).containsKey(uid)) { // the bid is listed in the member's gifts
                addGift(uid, (String) g.get("name"), (String) g.get("att"), 3, Forum.num(g, "tid"),
                        Forum.num(g, "virtual"), r);
            }
            bids(g).put(uid, price);
            return Forum.reply(0);
        }
        List<Long> buyers = (List<Long>) g.get("buyers");
        if (buyers.contains(uid)) {
            return Forum.reply(JOINED);
        }
        if (money < Forum.num(g, "price")) {
            return Forum.reply(TOO_FEW_PETALS);
        }
        me.put("money", money - Forum.num(g, "price"));
        g.put("number", Forum.num(g, "number") - 1);
        buyers.add(uid);
        addGift(uid, (String) g.get("name"), (String) g.get("att"), 1, Forum.num(g, "tid"), Forum.num(g, "virtual"), r);
        return Forum.reply(0);
    }

    /**
     * A bid as the gift list reads it: status 2 the highest bid while the auction runs (day, hour, minute left), 0
     * outbid or lost, 1 won; is_end once it ended.
     */
    private void bidState(Map<String, Object> gift, long uid) {
        Map<String, Object> g = goods((int) Forum.num(gift, "tid"));
        boolean highest = bids(g).get(uid) == nowPrice(g);
        long left = Math.max(0, start + Forum.num(g, "endoffset") - System.currentTimeMillis() / 1000);
        gift.put("is_end", ended(g) ? 1 : 0);
        gift.put("status", !highest ? 0 : ended(g) ? 1 : 2);
        gift.put("day", left / 86400);
        gift.put("hour", left % 86400 / 3600);
        gift.put("minute", left % 3600 / 60);
    }

    private List<Map<String, Object>> giftsOf(long uid) {
        List<Map<String, Object>> list = gifts.get(uid);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            gifts.put(uid, list);
        }
        return list;
    }

    private Map<String, Object> addGift(long uid, String name, String img, int ctypeid, long tid, long virtual,
            Request r) {
        Map<String, Object> gift = new LinkedHashMap<String, Object>();
        gift.put("orderid", ++orders);
        gift.put("tid", tid);
        gift.put("name", name);
        gift.put("imgthumb", img == null || img.isEmpty() ? "" : r.url(img));
        gift.put("ctypeid", ctypeid);
        gift.put("status", 1);
        gift.put("virtual", virtual);
        gift.put("is_confirm", virtual == 1 || (ctypeid != 2 && addresses.containsKey(uid)) ? 1 : 0);
        gift.put("is_end", 1);
        gift.put("remark", "");
        // the app reads: rtype 1 an exchange/bid record, 2 a raffle win (gtype 1 goods, 2 virtual); the card code
        // of virtual goods (only) in message, Base64 of the code followed by the order id
        gift.put("rtype", ctypeid == 2 ? 2 : 1);
        gift.put("gtype", virtual == 1 ? 2 : 1);
        gift.put("is_due", 0);
        gift.put("dateline", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        if (virtual == 1) {
            gift.put("message", java.util.Base64.getEncoder().encodeToString(
                    ("FANS-" + (1000 + orders) + orders).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
        gift.put("express_name", "");
        gift.put("express_number", "");
        gift.put("new_express_status", 0);
        gift.put("day", 0);
        gift.put("hour", 0);
        gift.put("minute", 0);
        giftsOf(uid).add(0, gift);
        return gift;
    }

    private Map<String, Object> lottery(Request r) {
        Map<String, Object> m = Forum.reply(0);
        m.put("expend", raffle.get("expend"));
        m.put("set_ver", raffle.get("set_ver"));
        m.put("rule_explain", raffle.get("rule_explain"));
        List<Object> latest = new ArrayList<Object>();
        for (Object o : (List<?>) raffle.get("latest")) {
            Map<String, Object> l = cast(o);
            Map<String, Object> user = forum.user((int) Forum.num(l, "uid"));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("username", user == null ? "" : user.get("nickname"));
            item.put("goodsname", l.get("goodsname"));
            item.put("avatar", user == null ? "" : r.url((String) user.get("avatar")));
            latest.add(item);
        }
        m.put("latest", latest);
        List<Object> slots = new ArrayList<Object>();
        for (Object o : (List<?>) raffle.get("prizes")) {
            Map<String, Object> p = new LinkedHashMap<String, Object>(cast(o));
            String img = (String) p.get("img");
            p.put("img", img == null || img.isEmpty() ? "" : r.url(img));
            slots.add(p);
        }
        m.put("data", slots);
        return m;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> draw(Map<String, Object> me, Request r) {
        long expend = Forum.num(raffle, "expend");
        String error = null;
        if (r.intParam("set_ver", -1) != Forum.num(raffle, "set_ver")) {
            error = "The prizes have changed, please try again";
        } else if (Forum.num(me, "money") < expend) {
            error = "Not enough petals";
        }
        if (error != null) {
            Map<String, Object> m = Forum.reply(1);
            m.put("resultmsg", error);
            return m;
        }
        List<Object> prizes = (List<Object>) raffle.get("prizes");
        Map<String, Object> prize = cast(prizes.get(draws++ % prizes.size()));
        long uid = Forum.num(me, "uid");
        me.put("money", Forum.num(me, "money") - expend + Forum.num(prize, "extnum"));
        long type = Forum.num(prize, "goods_type");
        long orderid = 0;
        if (type == 1 || type == 2) {
            orderid = Forum.num(addGift(uid, (String) prize.get("goodsname"), (String) prize.get("img"), 2, 0,
                    type == 2 ? 1 : 0, r), "orderid");
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("id", prize.get("id"));
        data.put("goods_type", type);
        data.put("show_order", prize.get("show_order"));
        Map<String, Object> m = Forum.reply(0);
        m.put("orderid", orderid);
        m.put("data", data);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }
}
