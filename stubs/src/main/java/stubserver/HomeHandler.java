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
 * <li>click type, id (a JSON body {"id":N}, as the ad and video clicks send it, or form data, as the push and service
 * clicks do) -> {"result":0}, the click kept ({@link #clicks()}); 1 with resultmsg without an id.</li>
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
    private final List<String> clicks = new ArrayList<String>();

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
            String id = r.param("id");
            if (id == null || id.trim().isEmpty()) {
                m.put("result", 1);
                m.put("resultmsg", "No id");
                return m;
            }
            synchronized (this) {
                clicks.add(r.param("type") + ":" + id.trim());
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
        return PollHandler.document(advert.get("title"), "<img src=\"/" + PollHandler.html(advert.get("image")) + "\">");
    }

    /** The clicks reported, in order, each as "type:id" (e.g. "openpush:77"). */
    public synchronized List<String> clicks() {
        return new ArrayList<String>(clicks);
    }
}
