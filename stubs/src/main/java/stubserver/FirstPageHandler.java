// Stand-in for the app server (a stub for tests and local runs): the first page's interfaces.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The banner and news feed from /stubserver/data/firstpage.json; the client is fansfirstpage's
 * FansFirstPageFragment.
 * getTopInformationlist: updatetime = the rsptime the client has -> {"result":0,"needupdate":0,"rsptime"} when it
 * is current, else {"result":0,"needupdate":1,"rsptime","topformationlist":[{title, informationid, informationurl,
 * imageurl:{xxhdpi}}]}.
 * getInformationlist: start (1-based, default 1), num (default 5) -> {"result":0,"informationlist":[{author, title,
 * dateline, informationurl, informationid, replies, summary, special, pattern, type, userpic, digest, displayorder,
 * heats, imageurl:{img1, img2, img3} (none for an item without "images")}]}, empty past the end.
 */
public final class FirstPageHandler implements ApiHandler, ThreadSource {
    static final String DATA = "/stubserver/data/firstpage.json";
    static final int DEFAULT_NUM = 5;

    private final String rsptime;
    private final List<Map<String, Object>> banners = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> feed = new ArrayList<Map<String, Object>>();

    @SuppressWarnings("unchecked")
    FirstPageHandler() {
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        rsptime = (String) root.get("rsptime");
        for (Object o : (List<Object>) root.get("topformationlist")) {
            banners.add((Map<String, Object>) o);
        }
        for (Object o : (List<Object>) root.get("informationlist")) {
            feed.add((Map<String, Object>) o);
        }
    }

    @Override
    public Object handle(Request r) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", 0);
        if ("getTopInformationlist".equals(r.iface())) {
            boolean current = rsptime.equals(r.param("updatetime"));
            m.put("needupdate", current ? 0 : 1);
            m.put("rsptime", rsptime);
            if (!current) {
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> b : banners) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("title", b.get("title"));
                    item.put("informationid", b.get("informationid"));
                    item.put("informationurl", r.url((String) b.get("informationurl")));
                    Map<String, Object> image = new LinkedHashMap<String, Object>();
                    image.put("xxhdpi", r.url((String) b.get("image")));
                    item.put("imageurl", image);
                    list.add(item);
                }
                m.put("topformationlist", list);
            }
            return m;
        }
        int start = Math.max(1, r.intParam("start", 1));
        int num = r.intParam("num", DEFAULT_NUM);
        List<Object> page = new ArrayList<Object>();
        for (int k = start - 1; k < feed.size() && k < start - 1 + num; k++) {
            page.add(information(feed.get(k), r));
        }
        m.put("informationlist", page);
        return m;
    }

    /**
     * The forum threads the banner and the feed link to (a tid in the link): the title, the feed's summary as the text,
     * by its author (a banner's by the member authorid), from its dateline (a banner from rsptime).
     */
    @Override
    public List<Map<String, Object>> listedThreads() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(banners);
        all.addAll(feed);
        for (Map<String, Object> f : all) {
            Matcher tid = Pattern.compile("tid=(\\d+)").matcher((String) f.get("informationurl"));
            if (tid.find()) {
                Map<String, Object> t = new LinkedHashMap<String, Object>();
                t.put("tid", Integer.parseInt(tid.group(1)));
                t.put("authorid", f.get("authorid")); // a banner's member
                t.put("author", f.get("author")); // a feed row's named author
                t.put("subject", f.get("title"));
                String when = f.containsKey("dateline") ? (String) f.get("dateline") : rsptime;
                t.put("dateline", java.time.LocalDateTime.parse(when, java.time.format.DateTimeFormatter
                        .ofPattern("yyyyMMddHHmmss")).toEpochSecond(java.time.ZoneOffset.UTC));
                list.add(ForumHandler.withPost(t, String.valueOf(f.containsKey("summary") ? f.get("summary") : t.get("subject"))));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> information(Map<String, Object> f, Request r) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        for (String key : new String[] {"author", "title", "dateline", "informationid", "replies", "summary",
                "special", "pattern", "type", "digest", "displayorder", "heats"}) {
            item.put(key, f.get(key));
        }
        item.put("informationurl", r.url((String) f.get("informationurl")));
        item.put("userpic", r.url((String) f.get("userpic")));
        List<Object> images = (List<Object>) f.get("images");
        if (images == null) {
            return item; // a text-only post without an imageurl object
        }
        Map<String, Object> imageurl = new LinkedHashMap<String, Object>();
        for (int i = 0; i < 3; i++) {
            imageurl.put("img" + (i + 1), i < images.size() ? r.url((String) images.get(i)) : "");
        }
        item.put("imageurl", imageurl);
        return item;
    }
}
