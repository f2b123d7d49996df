// Stand-in for the app server (a stub for tests and local runs): the feedback threads of the forum plugin (part 003).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The feedback threads of /stubserver/data/feedback.json.
 * Then the threads members posted under that topic (postthread, {@link ForumHandler#topicThreads}).
 * <ul>
 * <li>gethotfeedback fid, typeid (0: any), page (from 1) -> {"result":0,"data":[ten threads: tid,fid,subject,author,
 * authorid]}</li>
 * <li>feedbackvote flag=get, tid, type (same|notsame), page -> {"result":0,"data":[twenty members: uid,username,
 * avatar]}; an unknown thread gives {"result":1,"msg":...}</li>
 * </ul>
 */
public final class FeedbackHandler implements ApiHandler, ThreadSource {
    static final String DATA = "/stubserver/data/feedback.json";

    private final List<Map<String, Object>> threads = new ArrayList<Map<String, Object>>();

    @SuppressWarnings("unchecked")
    FeedbackHandler() {
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        threads.addAll((List<Map<String, Object>>) (List<?>) root.get("threads"));
    }

    @Override
    public Object handle(Request r) {
        int page = Math.max(1, r.intParam("page", 1));
        Map<String, Object> m = ForumHandler.result(0);
        if ("gethotfeedback".equals(r.iface())) {
            int fid = r.intParam("fid", 0);
            int typeId = r.intParam("typeid", 0);
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> t : threads) {
                if ((fid == 0 || ForumHandler.num(t.get("fid")) == fid)
                        && (typeId == 0 || ForumHandler.num(t.get("typeid")) == typeId)) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    for (String key : new String[] {"tid", "fid", "subject", "author", "authorid"}) {
                        item.put(key, t.get(key));
                    }
                    out.add(item);
                }
            }
            out.addAll(forum == null ? new ArrayList<Object>() : forum.topicThreads(fid, typeId));
            m.put("data", page(out, page, 10));
            return m;
        }
        int tid = r.intParam("tid", 0);
        for (Map<String, Object> t : threads) {
            if (ForumHandler.num(t.get("tid")) == tid) {
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> u : ForumHandler.list(t.get("same".equals(r.param("type")) ? "same" : "notsame"))) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>(u);
                    item.put("avatar", "");
                    out.add(item);
                }
                m.put("data", page(out, page, 20));
                return m;
            }
        }
        m = ForumHandler.result(1);
        m.put("msg", "No such thread");
        return m;
    }

    private static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The forum whose threads posted under a feedback topic are listed after the data's (set by the Registry). */
    ForumHandler forum;

    /** The feedback threads, each with its subject as its text. */
    @Override
    public List<Map<String, Object>> listedThreads() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : threads) {
            Map<String, Object> thread = new LinkedHashMap<String, Object>(t);
            thread.remove("same");
            thread.remove("notsame");
            list.add(ForumHandler.withPost(thread, String.valueOf(t.get("subject"))));
        }
        return list;
    }
}
