package unnamed;

import com.huawei.fans.bean.forum.VideoUploadStateInfo;
import com.huawei.hms.framework.network.upload.UploadException;
import com.huawei.hms.framework.network.upload.UploadTaskBean;
import com.huawei.hms.framework.network.upload.UploadTaskHandler;

/**
 * Passes what the upload manager reports for one video file on to the upload listener; on success
 * the material answer of the server stands for the uploaded video.
 */
public class VideoUploadTask implements UploadTaskHandler {
    public final VideoUploadListener listener;
    public final VideoUploadStateInfo.MaterialRsps materialRsps;

    public VideoUploadTask(VideoUploadListener listener, VideoUploadStateInfo.MaterialRsps materialRsps) {
        this.listener = listener;
        this.materialRsps = materialRsps;
    }

    @Override
    public void onProgress(UploadTaskBean task, int progress) {
        listener.updateTaskBean(task);
        listener.onProgress(progress);
    }

    @Override
    public void onSuccess(UploadTaskBean task) {
        listener.onMaterialResponse(materialRsps, task.getLogInfo());
        listener.hideLoading();
    }

    @Override
    public void onException(UploadTaskBean task, UploadException e) {
        Logger5.error(e);
        listener.resetState();
    }
}
