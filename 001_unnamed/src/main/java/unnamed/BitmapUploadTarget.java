/*
 * Glide listener that takes a loaded bitmap, compresses it, and uploads the bytes with an HTTP
 * request built by HttpRequest2. A failed load, a 0x0 bitmap, or failed compression all call
 * callback.onUploadFailed with the same arguments. Progress messages go to callback.onUploadStep.
 * The server response is handled by a PicUploader.UploadCallback that receives the same listener.
 * Both overrides return true, which tells Glide the event has been handled.
 */
package unnamed;

import android.graphics.Bitmap;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.bean.UploadUrlInfo;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;

public final class BitmapUploadTarget extends GlideListener<Bitmap> {
    public final UploadListener callback;
    public final String uploadKey;
    public final String url;

    public  final PicItem picItem;

    public BitmapUploadTarget(UploadListener callback, String uploadKey, String url, PicItem picItem) {
        this.callback = callback;
        this.uploadKey = uploadKey;
        this.url = url;
        this.picItem = picItem;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        callback.onUploadFailed(false, true, false, null, null);
        return true;
    }

    /**
     * 压缩加载到的图片并上传到服务器。
     */
    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The load counts as failed only when both dimensions are zero; a bitmap with just one
        // zero side continues to compression.
        if (width == 0 && height == 0) {
            //代表下载到bitmap解析失败
            callback.onUploadFailed(false, true, false, null, null);
            return true;
        }
        callback.onUploadStep("上传到服务器-----图片压缩数据获取------>");
        // A null result means compression failed, and the upload is abandoned.
        byte[] bytes = BitmapUtils.compressForUpload(bitmap);
        if (bytes == null) {
            callback.onUploadStep("上传到服务器-----图片压缩数据获取------>失败");
            callback.onUploadFailed(false, true, false, null, null);
            return true;
        }
        callback.onUploadStep("上传到服务器-----图片压缩数据获取------>成功");
        // The multipart file name is the last path segment of uploadKey.
        PicUploader.ImagePart params = new PicUploader.ImagePart(FileUtils2.getLastPathSegment(uploadKey), bytes);
        // The handler receives the decoded bitmap's width and height, not the dimensions of the
        // compressed bytes.
        PicUploader.UploadCallback GlideResponseHandler = new PicUploader.UploadCallback<>(
                UploadUrlInfo.class, width, height, callback);
        // A filehash parameter, computed from the compressed bytes, is appended to the URL, and
        // the request is tagged with picItem.
        HttpRequest2
                .delete(RequestSigner.appendParam(url, "filehash", RequestSigner.fileHash(bytes)))
                .upRequestBody(params).tag(picItem).execute(GlideResponseHandler);
        return true;
    }
}
