// Stand-in for the app server (a stub for tests and local runs): the videos of published threads.
package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <ul>
 * <li>getvideouploadurl filemd5, filesha256, filesize (a signed-in member) -> {"result":0,"materialRsps":{materialId,
 * fileId,"uploadInfo":{url,headers}}}: the url is this server's uploadvideo address of the new material; 1 without a
 * size, 2 when not signed in.</li>
 * <li>uploadvideo materialid: where the upload engine PUTs the file (the url is the permission, as a signed one)
 * -> {"result":0}; the material counts as uploaded once a body arrived (1 for an unknown material or no body).</li>
 * </ul>
 * A thread posted with videoshow=1 and an uploaded materialid shows the video at video/ID.mp4 ({@link #video}).
 */
final class VideoHandler implements ApiHandler {
    private final Forum forum;
    private long lastId = 5000;
    /** Bytes received for each material (0 until its upload arrived). */
    private final Map<String, Integer> received = new HashMap<String, Integer>();

    VideoHandler(Forum forum) {
        this.forum = forum;
    }

    @Override
    public Object handle(Request r) {
        synchronized (forum) {
            if ("uploadvideo".equals(r.iface())) {
                String id = r.param("materialid");
                if (!received.containsKey(id) || r.body().isEmpty()) {
                    return Forum.reply(1);
                }
                received.put(id, r.body().length());
                return Forum.reply(0);
            }
            if (forum.me(r) == null) {
                return Forum.reply(Forum.NOT_LOGGED_IN);
            }
            if (r.intParam("filesize", 0) <= 0) {
                return Forum.reply(1);
            }
            String id = String.valueOf(++lastId);
            received.put(id, 0);
            Map<String, Object> upload = new LinkedHashMap<String, Object>();
            upload.put("url", r.url("clientreq.php?interface=uploadvideo&materialid=" + id));
            upload.put("headers", java.util.Collections.singletonMap("Content-Type", "application/octet-stream"));
            Map<String, Object> material = new LinkedHashMap<String, Object>();
            material.put("materialId", id);
            material.put("fileId", "file" + id);
            material.put("uploadInfo", upload);
            Map<String, Object> m = Forum.reply(0);
            m.put("materialRsps", material);
            return m;
        }
    }

    /** The video of a thread as forum.json keeps it, for an uploaded material; null otherwise. */
    Map<String, Object> video(String materialId, int width, int height) {
        synchronized (forum) {
            Integer size = received.get(materialId);
            if (size == null || size == 0) {
                return null;
            }
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            v.put("viewvideo", 1);
            v.put("videourl", "video/" + materialId + ".mp4");
            v.put("videowidth", width);
            v.put("videoheight", height);
            v.put("videoimg", "img/video" + materialId + ".png");
            v.put("videoimgwidth", width);
            v.put("videoimgheight", height);
            return v;
        }
    }
}
