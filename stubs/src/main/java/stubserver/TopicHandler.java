// Stand-in for the app server (a stub for tests and local runs): a topic's page in the main app.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The topics of /stubserver/data/topics.json; their threads are the forum's listed under them
 * ({@link ForumHandler#topicItems}: forum.json's topicid, or a post's topicsid).
 * <ul>
 * <li>topicdetails topicid, begin (page, from 1) -> {"result":"0000",topicid,topicname,summary,imgurl (absolute),
 * num (its thread count),isclose,list:[ten threads of the page, newest first: tid,fid,subject,author,authorid,
 * dateline,views,replies,likes,sharetimes,imgcount,forumname,newthreadtype,topicid,topicname]}; an unknown topic gives
 * {"result":"1","resultmsg":...}. Read by the main app's TopicAdapterHost and TopicListCallback.</li>
 * <li>topicranking (JSON body or form, all optional) length, begin (page, from 1), searchkey (part of the name), vieweds
 * (thread ids the member viewed) -> {"result":0,"date":{"list":[topics, pinned (is_top) first, then by views],
 * "recently":[topics of the viewed threads]}}, each {topic_id,topic_name,is_hot,is_top,topic_order,is_new,topic_bg,
 * views,todayviews,posts,dateline}. Read by the main app's TopicRankFragment, TopicChoseActivity and
 * RecommendPresenter.</li>
 * </ul>
 */
public final class TopicHandler implements ApiHandler {
    static final String DATA = "/stubserver/data/topics.json";
    static final int PAGE_SIZE = 10;

    private final List<Map<String, Object>> topics = new ArrayList<Map<String, Object>>();
    /** The forum, whose threads the topics list (set by the Registry). */
    ForumHandler forum;

    @SuppressWarnings("unchecked")
    TopicHandler() {
        Map<String, Object> root = (Map<String, Object>) Json.resource(DATA);
        topics.addAll((List<Map<String, Object>>) (List<?>) root.get("topics"));
    }

    @Override
    public Object handle(Request r) {
        return "topicranking".equals(r.iface()) ? ranking(r) : details(r);
    }

    @SuppressWarnings("unchecked")
    private Object ranking(Request r) {
        // The chooser and the ranking send a JSON body; the publish screen's topic search posts a form.
        Map<String, Object> body = new LinkedHashMap<String, Object>(r.params());
        if (r.body().trim().startsWith("{")) {
            body = (Map<String, Object>) Json.parse(r.body().trim());
        }
        int length = body.get("length") == null ? 20 : ForumHandler.num(body.get("length"));
        int begin = body.get("begin") == null ? 1 : Math.max(1, ForumHandler.num(body.get("begin")));
        String key = body.get("searchkey") == null ? "" : String.valueOf(body.get("searchkey")).toLowerCase();
        List<Object> viewed = body.get("vieweds") instanceof List ? (List<Object>) body.get("vieweds")
                : new ArrayList<Object>();
        List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(topics);
        java.util.Collections.sort(sorted, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int top = ForumHandler.num(b.get("is_top")) - ForumHandler.num(a.get("is_top"));
                return top != 0 ? top : ForumHandler.num(b.get("views")) - ForumHandler.num(a.get("views"));
            }
        });
        List<Object> all = new ArrayList<Object>();
        List<Object> recently = new ArrayList<Object>();
        for (Map<String, Object> topic : sorted) {
            if (String.valueOf(topic.get("topicname")).toLowerCase().contains(key)) {
                all.add(rankItem(r, topic));
            }
            for (Object t : forum.topicItems(r, ForumHandler.num(topic.get("topicid")))) {
                Object tid = ((Map<String, Object>) t).get("tid");
                boolean seen = false;
                for (Object v : viewed) {
                    seen |= ForumHandler.num(v) == ForumHandler.num(tid);
                }
                if (seen) {
                    recently.add(rankItem(r, topic));
                    break;
                }
            }
        }
        Map<String, Object> date = new LinkedHashMap<String, Object>();
        date.put("list", Forum.page(all, (begin - 1) * length + 1, length));
        date.put("recently", recently);
        Map<String, Object> m = Forum.reply(0);
        m.put("date", date);
        return m;
    }

    private Map<String, Object> rankItem(Request r, Map<String, Object> topic) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("topic_id", String.valueOf(topic.get("topicid")));
        m.put("topic_name", topic.get("topicname"));
        for (String k : new String[] {"is_hot", "is_top", "topic_order", "is_new", "views", "todayviews", "dateline"}) {
            m.put(k, topic.get(k));
        }
        String img = (String) topic.get("imgurl");
        m.put("topic_bg", img == null || img.isEmpty() ? "" : r.url(img));
        m.put("posts", String.valueOf(forum.topicItems(r, ForumHandler.num(topic.get("topicid"))).size()));
        return m;
    }

    @SuppressWarnings("unchecked")
    private Object details(Request r) {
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
            List<Object> all = forum.topicItems(r, id);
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
