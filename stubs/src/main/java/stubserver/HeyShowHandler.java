// Stand-in for the app server (a stub for tests and local runs): the short-show list.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows from /stubserver/data/heyshows.json, newest first.
 * getheylist: start (1-based; 0 counts as 1), length -> {"result":0,"heylist":[{tid, title, author, views, replies,
 * threadurl, imgurl, avatar}]}; tid is a string, URLs are on this stub. The client is heyshow's HeyShowListFragment.
 */
public final class HeyShowHandler implements ApiHandler, ThreadSource {
    static final String DATA = "/stubserver/data/heyshows.json";

    private final List<Map<String, Object>> shows = new ArrayList<Map<String, Object>>();
    /** When the shows were posted, as videorecommend tells (seconds). */
    private static final long DATELINE = 1714521600L;

    @SuppressWarnings("unchecked")
    HeyShowHandler() {
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        for (Object o : (List<Object>) root.get("shows")) {
            shows.add((Map<String, Object>) o);
        }
    }

    @Override
    public Object handle(Request r) {
        if ("videorecommend".equals(r.iface())) {
            return recommended(r);
        }
        int start = Math.max(1, r.intParam("start", 1));
        int length = r.intParam("length", 10);
        if (length <= 0) {
            length = 10;
        }
        List<Object> page = new ArrayList<Object>();
        for (int k = start - 1; k < shows.size() && k < start - 1 + length; k++) {
            page.add(item(shows.get(k), r));
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", 0);
        m.put("heylist", page);
        return m;
    }

    /**
     * videorecommend (the main app's short video list): start (1-based), num -> {"result":0,"list":[{tid, uid,
     * username, avatar, subject, imgurl, videourl, videowidth, videoheight, width, height, perfect, views,
     * dateline, isvideoshow, postmsg:[]}]}, the same shows as upright videos.
     */
    private Map<String, Object> recommended(Request r) {
        int start = Math.max(1, r.intParam("start", 1));
        int num = r.intParam("num", 10);
        if (num <= 0) {
            num = 10;
        }
        List<Object> page = new ArrayList<Object>();
        for (int k = start - 1; k < shows.size() && k < start - 1 + num; k++) {
            Map<String, Object> s = shows.get(k);
            Object tid = s.get("tid");
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("tid", String.valueOf(tid));
            m.put("uid", String.valueOf(1000 + k));
            m.put("username", s.get("author"));
            m.put("avatar", r.url("img/avatar_" + s.get("author") + ".png"));
            m.put("subject", s.get("title"));
            m.put("imgurl", r.url("img/hey" + tid + ".png"));
            m.put("videourl", r.url("video/" + tid + ".mp4"));
            m.put("videowidth", 720);
            m.put("videoheight", 1280);
            m.put("width", 720);
            m.put("height", 1280);
            m.put("perfect", String.valueOf(s.get("replies")));
            m.put("views", s.get("views"));
            m.put("dateline", String.valueOf(DATELINE));
            m.put("isvideoshow", true);
            m.put("praised", false);
            m.put("postmsg", new ArrayList<Object>());
            page.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", 0);
        m.put("list", page);
        return m;
    }

    private static Map<String, Object> item(Map<String, Object> s, Request r) {
        Object tid = s.get("tid");
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("tid", String.valueOf(tid));
        m.put("title", s.get("title"));
        m.put("author", s.get("author"));
        m.put("views", s.get("views"));
        m.put("replies", s.get("replies"));
        m.put("threadurl", r.url("forum.php?mod=viewthread&tid=" + tid));
        m.put("imgurl", r.url("img/hey" + tid + ".png"));
        m.put("avatar", r.url("img/avatar_" + s.get("author") + ".png"));
        return m;
    }

    /** The shows as video threads (shown in the sliding video pager), with the video and picture the lists give. */
    @Override
    public List<Map<String, Object>> listedThreads() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : shows) {
            Map<String, Object> video = new LinkedHashMap<String, Object>();
            video.put("viewvideo", 1);
            video.put("videourl", "video/" + s.get("tid") + ".mp4");
            video.put("videowidth", 720);
            video.put("videoheight", 1280);
            video.put("videoimg", "img/hey" + s.get("tid") + ".png");
            video.put("videoimgwidth", 720);
            video.put("videoimgheight", 1280);
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            t.put("tid", s.get("tid"));
            t.put("author", s.get("author"));
            t.put("subject", s.get("title"));
            t.put("dateline", DATELINE);
            t.put("views", s.get("views"));
            t.put("video", video);
            list.add(ForumHandler.withPost(t, String.valueOf(s.get("title"))));
        }
        return list;
    }
}
