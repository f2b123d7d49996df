// Stand-in for the app server (a stub for tests and local runs): what the publish screen loads for a kind of post.
package stubserver;

import java.util.Map;

/**
 * getspecialtypes type (snapshot|video|feedback), fid -> getforumtypes' answer ({"result":0,"forumtypes":{plate,
 * threadclass,requiredclass}}) for: snapshot, the hand-photo plate; feedback, the plate fid (the feedback plate of
 * /stubserver/data/publish.json when 0) with the problem types ("types") and frequencies ("frequencyclass") of that
 * file; other kinds, the plate fid. The posts themselves go to postthread ({@link ForumHandler}); a feedback's rows
 * are named here ({@link #feedbackRows}).
 * getpostforums: the plates a new thread may go to ({@link ForumHandler#postForums}).
 */
final class PublishHandler implements ApiHandler {
    private final ForumHandler plates;
    private final Map<String, Object> feedback;

    @SuppressWarnings("unchecked")
    PublishHandler(ForumHandler plates) {
        this.plates = plates;
        feedback = (Map<String, Object>) ((Map<String, Object>) Json.resource("/stubserver/data/publish.json"))
                .get("feedback");
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object handle(Request r) {
        if ("getpostforums".equals(r.iface())) {
            return plates.postForums(r);
        }
        String type = r.param("type");
        int fid = "snapshot".equals(type) ? 0 : r.intParam("fid", 0);
        if ("feedback".equals(type) && fid == 0) {
            fid = ForumHandler.num(feedback.get("fid"));
        }
        Map<String, Object> m = plates.plateTypes(r, fid);
        if ("feedback".equals(type) && m.get("forumtypes") != null) {
            Map<String, Object> types = (Map<String, Object>) m.get("forumtypes");
            types.put("types", feedback.get("types"));
            types.put("frequencyclass", feedback.get("frequencyclass"));
        }
        return m;
    }

    /** A feedback thread's rows as viewthread gives them (thread_feedback: key, name, content), types and frequencies by name. */
    java.util.List<Object> feedbackRows(String type, String frequency, String phone, String contact) {
        java.util.List<Object> rows = new java.util.ArrayList<Object>();
        String[][] told = {{"backtype", "Problem type", named("types", type)},
            {"frequency", "Frequency", named("frequencyclass", frequency)},
            {"device_identification", "Phone", phone}, {"contact_information", "Contact", contact}};
        for (String[] row : told) {
            if (row[2] != null && !row[2].isEmpty()) {
                Map<String, Object> item = new java.util.LinkedHashMap<String, Object>();
                item.put("key", row[0]);
                item.put("name", row[1]);
                item.put("content", row[2]);
                rows.add(item);
            }
        }
        return rows;
    }

    /** The name of the value in the feedback list (types or frequencyclass), or the value itself. */
    private String named(String list, String value) {
        for (Object o : (java.util.List<?>) feedback.get(list)) {
            if (String.valueOf(((Map<?, ?>) o).get("value")).equals(value)) {
                return String.valueOf(((Map<?, ?>) o).get("name"));
            }
        }
        return value;
    }
}
