// Stand-in for the app server (a stub for tests and local runs): the home tab's recommended threads.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * From /stubserver/data/recommend.json:
 * <ul>
 * <li>intelligentrecommend, JSON body {"ignoretids":[..],"length":N,"appstart":b} -> the first N threads as
 * {"result":0,"list":[..],"newcount","newtids","lasttid"}, new = not among the ignored (already shown) ones;
 * with {"historytids":[..]} instead -> those threads again.</li>
 * <li>gethomeframe -> {"result":0} (no pop-up frame).</li>
 * </ul>
 */
public final class RecommendHandler implements ApiHandler, ThreadSource {
    private final List<Map<String, Object>> threads;

    @SuppressWarnings("unchecked")
    RecommendHandler() {
        threads = (List<Map<String, Object>>) ((Map<String, Object>) Json.resource("/stubserver/data/recommend.json"))
                .get("threads");
    }

    @Override
    public Object handle(Request r) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", 0);
        if (!"intelligentrecommend".equals(r.iface())) {
            return m;
        }
        Object parsed = r.body().trim().startsWith("{") ? Json.parse(r.body()) : null;
        Map<?, ?> body = parsed instanceof Map ? (Map<?, ?>) parsed : new LinkedHashMap<String, Object>();
        List<String> history = strings(body.get("historytids"));
        List<String> ignored = strings(body.get("ignoretids"));
        int length = body.get("length") instanceof Number ? ((Number) body.get("length")).intValue() : 20;
        List<Object> list = new ArrayList<Object>();
        List<String> fresh = new ArrayList<String>();
        String last = "";
        for (Map<String, Object> t : threads) {
            String tid = String.valueOf(t.get("tid"));
            boolean wanted = !body.containsKey("historytids") || history.contains(tid);
            if (wanted && list.size() < length) {
                list.add(t);
                last = tid;
                if (!body.containsKey("historytids") && !ignored.contains(tid)) {
                    fresh.add(tid);
                }
            }
        }
        m.put("list", list);
        m.put("newcount", fresh.size());
        m.put("newtids", fresh);
        m.put("lasttid", last);
        return m;
    }

    private static List<String> strings(Object o) {
        List<String> out = new ArrayList<String>();
        if (o instanceof List) {
            for (Object v : (List<?>) o) {
                out.add(v instanceof Number ? String.valueOf(((Number) v).longValue()) : String.valueOf(v));
            }
        }
        return out;
    }

    /** The recommended threads, each with its subject as its text. */
    @Override
    public List<Map<String, Object>> listedThreads() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : threads) {
            list.add(ForumHandler.withPost(new LinkedHashMap<String, Object>(t), String.valueOf(t.get("subject"))));
        }
        return list;
    }
}
