package unnamed;

import android.app.Activity;
import android.text.format.DateUtils;

import com.bumptech.glide.Glide;
import com.huawei.fans.bean.UploadUrlInfo;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Uploads a local picture to the server's "upload" interface: Glide decodes it, {@link BitmapUploadTarget}
 * compresses it and sends it as one multipart file part; the answer is an {@link UploadUrlInfo}. Also keeps the
 * count of pictures published today (forum preferences), which lowers how many more may be picked.
 */
public final class PicUploader {
    public static final String UPLOAD_ACTION = "upload";
    /** Pictures a user may publish in one day. */
    public static final int MAX_PICS_PER_DAY = 500;

    private PicUploader() {
    }

    /** Uploads the picture at path; the listener hears the steps and the outcome on the main thread. */
    public static void upload(PicItem item, Activity activity, String path, UploadListener<UploadUrlInfo> listener) {
        item.setUploadPath(path);
        listener.onUploadStep("上传到服务器-----图片加载------>" + path);
        Glide.with(activity).asBitmap().load(path)
                .listener(new BitmapUploadTarget(listener, path, UrlConfig.getUrl(UPLOAD_ACTION), item)).submit();
    }

    /** Uploads a picture that the post shows by its URL. */
    public static void uploadAsLink(PicItem item, Activity activity, String path, UploadListener<UploadUrlInfo> listener) {
        upload(item, activity, path, listener);
    }

    /** Uploads a picture that the post attaches by its id. */
    public static void uploadAsAttachment(PicItem item, Activity activity, String path, UploadListener<UploadUrlInfo> listener) {
        upload(item, activity, path, listener);
    }

    /** How many more pictures may be published today. */
    public static int getMaxPicCount() {
        return Math.max(0, MAX_PICS_PER_DAY - getTodayCount());
    }

    public static int getMaxPicsLimit() {
        return getMaxPicCount();
    }

    /** Adds the pictures of a published post to today's count. */
    public static void recordUploadCount(int count) {
        PrefsManager.ForumPrefs prefs = PrefsManager.getForumPrefs();
        prefs.putInt(PrefsManager.ForumPrefs.TODAY_UPLOAD_IMAGE_COUNT_KEY, getTodayCount() + count);
        prefs.putLong(PrefsManager.ForumPrefs.LAST_TIME_UPLOAD_IMAGE_COUNT_KEY, System.currentTimeMillis());
    }

    private static int getTodayCount() {
        PrefsManager.ForumPrefs prefs = PrefsManager.getForumPrefs();
        long last = prefs.getLong(PrefsManager.ForumPrefs.LAST_TIME_UPLOAD_IMAGE_COUNT_KEY, 0L);
        return DateUtils.isToday(last) ? prefs.getInt(PrefsManager.ForumPrefs.TODAY_UPLOAD_IMAGE_COUNT_KEY, 0) : 0;
    }

    /**
     * The compressed picture as the single part "file" of a multipart body (boundary "******", as the
     * {@link UploadCallback} headers say).
     */
    public static class ImagePart extends RequestBody {
        public static final String BOUNDARY = "******";
        public final String fileName;
        public final byte[] bytes;

        public ImagePart(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }

        private String header() {
            return "--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n";
        }

        private String footer() {
            return "\r\n--" + BOUNDARY + "--\r\n";
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("multipart/form-data;boundary=" + BOUNDARY);
        }

        @Override
        public long contentLength() {
            return header().getBytes().length + bytes.length + footer().getBytes().length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            sink.write(header().getBytes("UTF-8"));
            sink.write(bytes);
            sink.write(footer().getBytes("UTF-8"));
        }
    }

    /** The upload answer's handling, as for files. */
    public static class UploadCallback<T> extends ImageUploader.UploadCallback<T> {
        public UploadCallback(Class<T> type, int width, int height, UploadListener<T> callback) {
            super(type, width, height, callback);
        }

        public UploadCallback(Type type, int width, int height, UploadListener<T> callback) {
            super(type, width, height, callback);
        }
    }
}
