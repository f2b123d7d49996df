// Stand-in for the app server (a stub for tests and local runs): picture uploads of replies and posts.
package stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * upload: one multipart file part from a signed-in member; result 0 with the new attachment's aid and the url the
 * picture is served at (result 1 without a file part, 2 when not signed in). Read by the main app's PicUploader
 * (UploadUrlInfo), for reply pictures and published posts. The size of each uploaded picture is kept for the posts that
 * use it ({@link #size}).
 */
public final class AttachmentHandler implements ApiHandler {
    private final Forum forum;
    private long lastAid = 1000;
    /** Width and height of the uploaded pictures by aid. */
    private final Map<Long, int[]> sizes = new HashMap<Long, int[]>();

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
            try {
                // The multipart body is kept byte for byte (one char a byte).
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                        body.substring(data + 4, end).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
                if (image != null) {
                    sizes.put(aid, new int[] {image.getWidth(), image.getHeight()});
                }
            } catch (java.io.IOException e) {
                // not a picture: no size
            }
            Map<String, Object> m = Forum.reply(0);
            m.put("aid", aid);
            m.put("url", r.url("img/attach" + aid + ".jpg"));
            return m;
        }
    }

    /** Width and height of the picture uploaded as aid, or null. */
    int[] size(long aid) {
        synchronized (forum) {
            return sizes.get(aid);
        }
    }
}
