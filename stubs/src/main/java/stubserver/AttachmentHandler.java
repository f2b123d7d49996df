// Stand-in for the app server (a stub for tests and local runs): picture uploads of replies and posts.
package stubserver;

import java.util.Map;

/**
 * upload: one multipart file part from a signed-in member; result 0 with the new attachment's aid and the url the
 * picture is served at (result 1 without a file part, 2 when not signed in). Read by the main app's PicUploader
 * (UploadUrlInfo), for reply pictures and published posts.
 */
public final class AttachmentHandler implements ApiHandler {
    private final Forum forum;
    private long lastAid = 1000;

    AttachmentHandler(Forum forum) {
        this.forum = forum;
    }

    @Override
    public Object handle(Request r) {
        synchronized (forum) {
            if (forum.me(r) == null) {
                return Forum.reply(Forum.NOT_LOGGED_IN);
            }
            String body = r.body();
            int part = body.indexOf("Content-Disposition: form-data");
            int data = body.indexOf("\r\n\r\n", part);
            int end = body.lastIndexOf("\r\n--");
            if (part < 0 || data < 0 || end <= data + 4 || !body.substring(part, data).contains("filename=")) {
                return Forum.reply(1);
            }
            long aid = ++lastAid;
            Map<String, Object> m = Forum.reply(0);
            m.put("aid", aid);
            m.put("url", r.url("img/attach" + aid + ".jpg"));
            return m;
        }
    }
}
