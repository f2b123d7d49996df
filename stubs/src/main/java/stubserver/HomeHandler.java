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
 * <li>followdynamicremind -> {"result":0,"isremind":0} (homefollow is the forum's, see ForumHandler).</li>
 * <li>getpostmsg -> {"result":0,"msg","postvideoshow":true};
 * getwhitehost -> {"result":"0","whitehost":[the stub's host]}.</li>
 * </ul>
 */
public final class HomeHandler implements ApiHandler {
    static final String DATA = "/stubserver/data/home.json";

    private final Map<String, Object> advert;
    private final List<Object> channels;
    private final String postmsg;
    private final List<Integer> adClicks = new ArrayList<Integer>();

    @SuppressWarnings("unchecked")
    HomeHandler() {
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        advert = (Map<String, Object>) root.get("advert");
        channels = (List<Object>) root.get("channels");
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

    /** The page of the ad with this id (what its link, web/ad?id=N, opens): its title and picture; null for another id. */
    public String page(int id) {
        if (((Number) advert.get("adid")).intValue() != id) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + PollHandler.html(advert.get("title"))
                + "</title></head><body><h1>" + PollHandler.html(advert.get("title")) + "</h1><img src=\"/"
                + PollHandler.html(advert.get("image")) + "\"></body></html>";
    }

    /** The ad ids whose clicks were reported, in order. */
    public synchronized List<Integer> adClicks() {
        return new ArrayList<Integer>(adClicks);
    }
}
