// Stand-in for the app server (a stub for tests and local runs): the main app's start and home screen interfaces.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * From /stubserver/data/home.json:
 * <ul>
 * <li>getstartadvert -> {"result":0,"hasadvert","adid","title","image","link","tid","isheyshow"} (URLs on this stub).</li>
 * <li>click (type=advertising with a JSON body {"id":N}; other types, such as a push click, with form data) -> {"result":0};
 * the ad ids clicked are kept ({@link #adClicks()}).</li>
 * <li>getchannellist -> {"result":0,"welfarelist":[{name,type,urlpath}]}.</li>
 * <li>homefollow: length, begin (1-based page) -> {"result":"0000","showtype":..,"recommended_threads":[...]};
 * followdynamicremind -> {"result":0,"isremind":0}.</li>
 * <li>getpostmsg -> {"result":0,"msg","postvideoshow":true};
 * getwhitehost -> {"result":"0","whitehost":[the stub's host]}.</li>
 * </ul>
 */
public final class HomeHandler implements ApiHandler {
    static final String DATA = "/stubserver/data/home.json";

    private final Map<String, Object> advert;
    private final List<Object> channels;
    private final List<Object> follow;
    private final String postmsg;
    private final List<Integer> adClicks = new ArrayList<Integer>();

    @SuppressWarnings("unchecked")
    HomeHandler() {
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        advert = (Map<String, Object>) root.get("advert");
        channels = (List<Object>) root.get("channels");
        follow = (List<Object>) root.get("follow");
        postmsg = (String) root.get("postmsg");
    }

    @Override
    public Object handle(Request r) {
        String iface = r.iface();
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if ("getstartadvert".equals(iface)) {
            m.put("result", 0);
            for (Map.Entry<String, Object> e : advert.entrySet()) {
                Object v = e.getValue();
                m.put(e.getKey(), "image".equals(e.getKey()) || "link".equals(e.getKey()) ? r.url((String) v) : v);
            }
        } else if ("click".equals(iface)) {
            Object body = r.body().trim().startsWith("{") ? Json.parse(r.body()) : null;
            if (body instanceof Map && ((Map<?, ?>) body).get("id") instanceof Number) {
                synchronized (this) {
                    adClicks.add(((Number) ((Map<?, ?>) body).get("id")).intValue());
                }
            }
            m.put("result", 0);
        } else if ("getchannellist".equals(iface)) {
            m.put("result", 0);
            m.put("welfarelist", channels);
        } else if ("homefollow".equals(iface)) {
            int length = Math.max(1, r.intParam("length", 10));
            int begin = Math.max(1, r.intParam("begin", 1));
            List<Object> page = new ArrayList<Object>();
            for (int k = (begin - 1) * length; k < follow.size() && k < begin * length; k++) {
                page.add(follow.get(k));
            }
            m.put("result", "0000");
            m.put("showtype", r.intParam("showtype", 0));
            m.put("is_notdynamic", 0);
            m.put("recommended_threads", page);
        } else if ("followdynamicremind".equals(iface)) {
            m.put("result", 0);
            m.put("isremind", 0);
        } else if ("getpostmsg".equals(iface)) {
            m.put("result", 0);
            m.put("msg", postmsg);
            m.put("postvideoshow", true);
        } else if ("getwhitehost".equals(iface)) {
            m.put("result", "0");
            String host = r.baseUrl().replaceFirst("^https?://", "").replaceFirst("[:/].*$", "");
            m.put("whitehost", Collections.singletonList(host));
        } else {
            return Registry.unknown();
        }
        return m;
    }

    /** The ad ids whose clicks were reported, in order. */
    public synchronized List<Integer> adClicks() {
        return new ArrayList<Integer>(adClicks);
    }
}
