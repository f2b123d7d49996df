// Stand-in for the app server (a stub for tests and local runs): a topic's page in the main app.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The topics of /stubserver/data/topics.json.
 * <ul>
 * <li>topicdetails topicid, begin (page, from 1) -> {"result":"0000",topicid,topicname,summary,imgurl (absolute),
 * num (its thread count),isclose,list:[ten threads of the page: tid,fid,subject,author,authorid,dateline,views,
 * replies,likes,sharetimes,imgcount,forumname,newthreadtype,topicid,topicname]}; an unknown topic gives
 * {"result":"1","resultmsg":...}. Read by the main app's TopicAdapterHost and TopicListCallback.</li>
 * </ul>
 */
public final class TopicHandler implements ApiHandler {
    static final String DATA = "/stubserver/data/topics.json";
    static final int PAGE_SIZE = 10;

    private final List<Map<String, Object>> topics = new ArrayList<Map<String, Object>>();

    @SuppressWarnings("unchecked")
    TopicHandler() {
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        topics.addAll((List<Map<String, Object>>) (List<?>) root.get("topics"));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object handle(Request r) {
        int id = r.intParam("topicid", 0);
        for (Map<String, Object> topic : topics) {
            if (ForumHandler.num(topic.get("topicid")) != id) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("result", "0000");
            for (String key : new String[] {"topicid", "topicname", "summary", "isclose"}) {
                m.put(key, topic.get(key));
            }
            String img = (String) topic.get("imgurl");
            m.put("imgurl", img == null || img.isEmpty() ? "" : r.url(img));
            List<Object> all = (List<Object>) topic.get("list");
            m.put("num", all.size());
            int page = Math.max(1, r.intParam("begin", 1));
            List<Object> list = new ArrayList<Object>();
            for (Object o : Forum.page(all, (page - 1) * PAGE_SIZE + 1, PAGE_SIZE)) {
                Map<String, Object> t = new LinkedHashMap<String, Object>((Map<String, Object>) o);
                t.put("topicid", id);
                t.put("topicname", topic.get("topicname"));
                list.add(t);
            }
            m.put("list", list);
            return m;
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", "1");
        m.put("resultmsg", "No such topic");
        return m;
    }
}
