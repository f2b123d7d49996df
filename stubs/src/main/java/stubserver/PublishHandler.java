// Stand-in for the app server (a stub for tests and local runs): what the publish screen loads for a kind of post.
package stubserver;

import java.util.Map;

/**
 * getspecialtypes type (snapshot|video|feedback), fid -> getforumtypes' answer ({"result":0,"forumtypes":{plate,
 * threadclass,requiredclass}}) for: snapshot, the hand-photo plate; feedback, the plate fid (the feedback plate of
 * /stubserver/data/publish.json when 0) with the problem types ("types") and frequencies ("frequencyclass") of that
 * file; other kinds, the plate fid. The posts themselves go to postthread ({@link ForumHandler}).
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
}
