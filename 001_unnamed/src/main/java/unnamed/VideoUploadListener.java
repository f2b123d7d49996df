/*
 * Callbacks for a video upload flow: adding and deleting materials, with or without a server
 * response, plus start, progress and finish notices, upload task and mode updates, the loading
 * indicator, and cancel and reset. The interface itself fixes no order for these calls.
 */
package unnamed;

import com.huawei.fans.bean.forum.VideoMaterialInfo;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.bean.forum.VideoUploadStateInfo;
import com.huawei.hms.framework.network.upload.UploadTaskBean;

import java.util.Map;

public interface VideoUploadListener {

    void uploadMaterial(VideoMaterialInfo info);

    void onMaterialResponse(VideoUploadStateInfo.MaterialRsps data, Map<String, String> extras);

    void uploadMaterialWithResponse(VideoMaterialInfo info, VideoUploadStateInfo.MaterialRsps data);

    void deleteMaterial(VideoMaterialInfo info);

    void deleteMaterialWithResponse(VideoMaterialInfo info, VideoUploadStateInfo.MaterialRsps data);

    void start();

    void onProgress(int progress);

    void onFinish();

    void onUploadStart();

    void updateTaskBean(UploadTaskBean bean);

    void setMode(VideoMode mode);

    void showLoading();

    void hideLoading();

    void finish();

    void cancelAll();

    void resetState();
}
