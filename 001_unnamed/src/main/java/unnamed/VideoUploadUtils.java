package unnamed;

import android.os.AsyncTask;

import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.VideoMaterialInfo;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.bean.forum.VideoUploadStateInfo;

import java.io.File;

/**
 * Uploads a picked video: the file is hashed off the main thread, the server gives the upload
 * address for that material ("getvideouploadurl"), then VideoUploader sends the file. The listener
 * hears each step through BaseVideoUploader.
 */
public class VideoUploadUtils {

    public static void upload(BaseActivity activity, VideoMode videoMode, EmptyVideoUploadListener listener) {
        new Uploader(activity, videoMode, listener).start();
    }

    public static class Uploader extends BaseVideoUploader {

        public Uploader(BaseActivity activity, VideoMode videoMode, EmptyVideoUploadListener listener) {
            super(activity, videoMode, listener);
        }

        @Override
        public void onUploadStart() {
            showLoading();
            new MaterialTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        /** Asks the server where the material goes; the answer continues the upload. */
        @Override
        public void deleteMaterial(final VideoMaterialInfo material) {
            if (getActivity() == null) {
                return;
            }
            CircleApi.getVideoUploadUrl(getActivity(), material, new TypedCallback<VideoUploadStateInfo>() {
                @Override
                public void onSuccess(HttpResult<VideoUploadStateInfo> response) {
                    VideoUploadStateInfo body = response.body();
                    if (body != null && body.getResult() == 0 && body.getMaterialRsps() != null) {
                        deleteMaterialWithResponse(material, body.getMaterialRsps());
                    } else {
                        if (body != null) {
                            ErrorMessageHandler.handleDefault(body.getResult(), body.getMsg());
                        }
                        resetState();
                    }
                }

                @Override
                public void onError(HttpResult<VideoUploadStateInfo> response) {
                    super.onError(response);
                    resetState();
                }
            });
        }

        @Override
        public void uploadMaterialWithResponse(VideoMaterialInfo material, VideoUploadStateInfo.MaterialRsps response) {
            if (getActivity() == null || getVideoMode() == null) {
                return;
            }
            VideoUploader.upload(getVideoMode(), material, response, this);
        }
    }

    /** Reads the file's size and hashes; a missing file gives null, which cancels the upload. */
    public static class MaterialTask extends AsyncTask<Void, Void, VideoMaterialInfo> {
        public final Uploader uploader;
        public final String path;

        public MaterialTask(Uploader uploader) {
            this.uploader = uploader;
            this.path = uploader.getVideoMode() == null ? null : uploader.getVideoMode().getPath();
        }

        @Override
        public VideoMaterialInfo doInBackground(Void... voids) {
            File file = path == null ? null : new File(path);
            if (file == null || !file.isFile()) {
                return null;
            }
            return new VideoMaterialInfo(file.getName(), file.length(), HashUtils.getFileMd5(file),
                    HashUtils.getFileSha256(file));
        }

        @Override
        public void onPostExecute(VideoMaterialInfo material) {
            uploader.uploadMaterial(material);
        }
    }
}
